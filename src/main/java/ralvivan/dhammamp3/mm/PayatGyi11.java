package ralvivan.dhammamp3.mm;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Menu screen with twelve buttons, each opening one of P1 to P12.
 */
public class PayatGyi11 extends AppCompatActivity {
    Toolbar tb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payat_gyi11);
        tb = findViewById(R.id.toolbar);
        tb.setTitle("\u1015\u101b\u102d\u1010\u103a\u1000\u103c\u102e\u1038(\u1041\u1041)\u101e\u102f\u1010\u103a");
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button b1 = findViewById(R.id.b1);
        Button b2 = findViewById(R.id.b2);
        Button b3 = findViewById(R.id.b3);
        Button b4 = findViewById(R.id.b4);
        Button b5 = findViewById(R.id.b5);
        Button b6 = findViewById(R.id.b6);
        Button b7 = findViewById(R.id.b7);
        Button b8 = findViewById(R.id.b8);
        Button b9 = findViewById(R.id.b9);
        Button b10 = findViewById(R.id.b10);
        Button b11 = findViewById(R.id.b11);
        Button b12 = findViewById(R.id.b12);

    }
    /**
     * The button id picks the target screen, for example b9 opens P9. Ids not listed are ignored.
     */
    public void Click(View v){
        switch (v.getId()){
            case R.id.b1:
                // Each case starts a new activity and leaves this one on the back stack, so back
                // returns here.
                Intent i = new Intent(this,P1.class);
                startActivity(i);
                break;
            case R.id.b2:
                Intent i2 = new Intent(this,P2.class);
                startActivity(i2);
                break;
            case R.id.b3:
                Intent i3 = new Intent(this,P3.class);
                startActivity(i3);
                break;
            case R.id.b4:
                Intent i4 = new Intent(this,P4.class);
                startActivity(i4);
                break;
            case R.id.b5:
                Intent i5 = new Intent(this,P5.class);
                startActivity(i5);
                break;
            case R.id.b6:
                Intent i6 = new Intent(this,P6.class);
                startActivity(i6);
                break;
            case R.id.b7:
                Intent i7 = new Intent(this,P7.class);
                startActivity(i7);
                break;
            case R.id.b8:
                Intent i8 = new Intent(this,P8.class);
                startActivity(i8);
                break;
            case R.id.b9:
                Intent i9 = new Intent(this,P9.class);
                startActivity(i9);
                break;
            case R.id.b10:
                Intent i10 = new Intent(this,P10.class);
                startActivity(i10);
                break;
            case R.id.b11:
                Intent i11 = new Intent(this,P11.class);
                startActivity(i11);
                break;
            case R.id.b12:
                Intent i12 = new Intent(this,P12.class);
                startActivity(i12);
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // There is no break, so execution falls through to super for the home item too.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
