/*
 * Shows a toolbar titled Video above a VideoView that streams one fixed address and starts playing
 * on open, with a MediaController for pausing and seeking; the up arrow closes the screen.
 */
package ralvivan.dhammamp3.mm;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Streams the app's video with the standard media controls.
 */
public class Video extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Toolbar tb = findViewById(R.id.toolbar);
        tb.setTitle("Video");
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        VideoView videoView = findViewById(R.id.video);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the controller bar over the video when it appears.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse("https://drive.google.com/uc?export=download&id=VIDEO_FILE_ID"));
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
