/*
 * A menu screen that lists twelve recordings under a toolbar title and opens the screen for the
 * one tapped. Each button id from b1 to b12 maps to the activity P1 to P12, and the toolbar's up
 * arrow closes the menu.
 */
package ralvivan.dhammamp3.mm;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
    }
    /**
     * One handler for every button, chosen by view id. Each activity it starts opens above this
     * menu, so going back returns here; an id not listed does nothing.
     */
    public void Click(View v){
        switch (v.getId()){
            case R.id.b1:
                startActivity(new Intent(this,P1.class));
                break;
            case R.id.b2:
                startActivity(new Intent(this,P2.class));
                break;
            case R.id.b3:
                startActivity(new Intent(this,P3.class));
                break;
            case R.id.b4:
                startActivity(new Intent(this,P4.class));
                break;
            case R.id.b5:
                startActivity(new Intent(this,P5.class));
                break;
            case R.id.b6:
                startActivity(new Intent(this,P6.class));
                break;
            case R.id.b7:
                startActivity(new Intent(this,P7.class));
                break;
            case R.id.b8:
                startActivity(new Intent(this,P8.class));
                break;
            case R.id.b9:
                startActivity(new Intent(this,P9.class));
                break;
            case R.id.b10:
                startActivity(new Intent(this,P10.class));
                break;
            case R.id.b11:
                startActivity(new Intent(this,P11.class));
                break;
            case R.id.b12:
                startActivity(new Intent(this,P12.class));
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The case has no break, so after finish() control reaches the super call, whose
                // result is returned.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
