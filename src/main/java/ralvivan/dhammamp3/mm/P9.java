/*
 * Plays one audio recording with a seek bar, elapsed and total time labels, and a text asset shown
 * below it. At creation it looks for a saved copy in a fixed folder on shared storage, named from
 * title plus "(APG).mp3". If the copy exists it plays that path; otherwise it streams audioUrl and
 * offers a dialog that queues a DownloadManager download into the same folder, so a later visit
 * finds the copy. The player is prepared asynchronously behind a loading dialog, and onPrepared
 * starts playback and the repeating mRunnable refresh on mHandler. The button handlers play,
 * pause, stop and seek by 5 seconds on the shared mediaPlayer; back and onDestroy release it and
 * set it to null.
 */
package ralvivan.dhammamp3.mm;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class P9 extends AppCompatActivity {
    /**
     * Set to null once released in onBackPressed or onDestroy, and the null checks there and in
     * mRunnable stop a released player from being touched again.
     */
    private MediaPlayer mediaPlayer;
    Toolbar tb;
    TextView currentTime;
    ImageButton imb;
    /**
     * Starts as the stream URL and is replaced by the local path when a saved copy exists; the
     * same value goes to setDataSource and to download().
     */
    String audioFile;
    /**
     * Duration in milliseconds as last read by mRunnable, used as the seek bar's maximum.
     */
    int mDuration;
    /**
     * What this screen plays: subclasses for the other recordings set their own values. The file
     * name is the title followed by (APG).mp3.
     */
    String title = "\u1021\u102c\u100b\u102c\u1014\u102c\u100b\u102d\u101a\u101e\u102f\u1010\u103a";
    String audioUrl = "https://drive.google.com/uc?export=download&id=AUDIO_FILE_ID";
    String textAsset = "p8.txt";

    /**
     * The dialog id that onCreateDialog maps to the horizontal progress dialog.
     */
    public static final  int progress_bar_type = 0;
    private ProgressDialog pDialog;

    private SeekBar seekBar;
    /**
     * Created during field initialisation on the main thread, so it runs mRunnable on the UI
     * thread, where the runnable may update views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imb = findViewById(R.id.play);

        audioFile = audioUrl;
        // A hard-coded path; download() builds its folder from
        // Environment.getExternalStorageDirectory() with the same folder name, and the file name
        // below must match the one download() writes for a saved copy to be found.
        String root = "/storage/emulated/0/APG\u1015\u101b\u102d\u1010\u103a\u1014\u103e\u1004\u1037\u103a\u1002\u102b\u1011\u102c\u1010\u1031\u102c\u103a/";
        String fileName = title + "(APG).mp3";
        File file = new File(root,fileName);

        if (file.exists()){

            audioFile = file.toString();

        }else {
            audioFile = audioUrl;
            final Dialog alertDialog = new Dialog(this);
            // Window features must be requested before setContentView on the next lines, or the
            // window rejects the request.
            alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            alertDialog.setContentView(R.layout.alert_payate_gartar);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv = alertDialog.findViewById(R.id.alert_tv);
            tv.setText(title);
            ImageView imgview = alertDialog.findViewById(R.id.alert_image);
            imgview.setImageResource(R.drawable.logo);
            alertDialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch runs only when no local copy exists, so audioFile is still the
                    // URL here; streaming playback goes on while the download runs.
                    download(audioFile);
                    alertDialog.dismiss();

                }
            });
            alertDialog.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Declining only closes the dialog; the recording still streams.
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        mediaPlayer = new MediaPlayer();
        try{
            mediaPlayer.setDataSource(audioFile);
            // prepareAsync returns at once. The listeners set below still catch its result,
            // because MediaPlayer posts its events to the looper of the thread that created it,
            // and that main thread is busy with onCreate.
            mediaPlayer.prepareAsync();

            // Not cancelable, so the user waits until onPrepared or onError dismisses it.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            // Layout views used below and in mRunnable exist only after this call.
            setContentView(R.layout.textview);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.start();
                    seekBar = findViewById(R.id.seekBar);
                    // The first tick runs immediately and then reposts itself; seekBar must be
                    // assigned first, since run() dereferences it.
                    mRunnable.run();

                    dialog.dismiss();
                }
            });
            // A stream that fails to prepare closes the loading dialog and shows the not-found message.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    dialog.dismiss();
                    Toast.makeText(P9.this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
        }catch(IOException e){

            // finish() does not end onCreate, so the return skips the toolbar and text setup for a
            // screen that is closing.
            finish();
            Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;

        }


        tb=findViewById(R.id.toolbar);
        tb.setTitle(title);
        // This must come before getSupportActionBar, which returns the action bar backed by this
        // toolbar.
        setSupportActionBar(tb);

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        TextView tv_title = findViewById(R.id.tv1);
        tv_title.setText(title);
        TextView tv2 = findViewById(R.id.tv2);

        // Load the text shown below the player from assets
        try {
            // The whole asset is read in one pass, sized by available(). If the open or read
            // throws an IOException, the empty catch leaves tv2 showing its layout text.
            InputStream is = getAssets().open(textAsset);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Decoded with the platform default charset, which is UTF-8 on Android.
            String msg = new String(buffer);
            tv2.setText(msg);
        }catch(IOException e){
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The case has no break, so after finish() control reaches the super call, whose result is
        // returned.
        switch(item.getItemId()){
            case android.R.id.home:
                // stop() ends playback at once; onDestroy releases the player.
                mediaPlayer.stop();
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    public void play(View v){
        // Resumes from the current position, including after stop(), which leaves the player at 0.
        mediaPlayer.start();
    }

    public void pause(View v){
        mediaPlayer.pause();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("loading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                mediaPlayer.pause();
                return pDialog;
            default:
                return null;
        }
    }

    public void stop(View v){
        // Rewinding and pausing, rather than calling MediaPlayer.stop(), keeps the player
        // prepared, so play() can start it again without a new prepare.
        mediaPlayer.seekTo(0);
        mediaPlayer.pause();
    }

    /**
     * The jump is clamped to the end. For example, at 118000 of 120000 ms, 123000 exceeds the
     * duration, so it seeks to 120000.
     */
    public void seekForward(View v){
        int currentPosition = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();

        // 5sec == 5000 millisec
        if(currentPosition+5000 <= duration){
            mediaPlayer.seekTo(currentPosition+5000);
        }else{
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }
    }

    /**
     * The jump is clamped to the start. For example, at 3000 ms, 3000 - 5000 is negative, so it
     * seeks to 0.
     */
    public void seekBackward(View v){
        int currentPosition = mediaPlayer.getCurrentPosition();

        if(currentPosition-5000 >= 0){
            mediaPlayer.seekTo(currentPosition-5000);
        }else{
            mediaPlayer.seekTo(0);
        }
    }

    @Override
    public  void onBackPressed(){

        // The activity is already finishing here. Releasing the player and setting it to null
        // makes onDestroy skip its own release.
        super.onBackPressed();

        if(mediaPlayer!=null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        // However the screen is left, the refresh loop ends and the player is freed.
        mHandler.removeCallbacks(mRunnable);
        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Refreshes the seek bar and time labels every 10 ms until the screen is destroyed. While the
     * player is null it does nothing.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // Re-read on every tick, so the bar's maximum tracks the duration once it is
                // known.
                mDuration = mediaPlayer.getDuration();
                //Set maximum time to seek bar
                seekBar.setMax(mDuration);
                TextView totalTime = findViewById(R.id.totalTime);
                totalTime.setText(getTimeString(mDuration));

                int mCurrentPosition = mediaPlayer.getCurrentPosition();

                seekBar.setProgress(mCurrentPosition);
                currentTime = findViewById(R.id.currentTime);
                currentTime.setText(getTimeString(mCurrentPosition));

                //Let the user seek the audio by dragging the bar
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mediaPlayer != null && fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                });
            }
            // Reposts itself even while the player is null, until onDestroy removes the callback.
            mHandler.postDelayed(this,10);
        }
    };

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example, 3725000 gives
     * 1 h, a remainder of 125000 that is 2 min, and 5000 that is 5 s, so "01:02:05"; hours above
     * 99 print more digits.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        final long hours = (millis / (1000 * 60 * 60));
        final long minutes = ((millis % (1000 * 60 * 60)) / (1000 * 60));
        final long seconds = (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));
        return buf.toString();

    }

    /**
     * Creates the folder with mkdir, which makes only the last level, and queues a DownloadManager
     * request for the source URI to title(APG).mp3 in it. The transfer runs in the system service,
     * so "Download Started" means only that it was queued; an exception from building or queuing
     * the request shows the failure toast.
     */
    public void download(String audioFile){

        try {

            String DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + "APG\u1015\u101b\u102d\u1010\u103a\u1014\u103e\u1004\u1037\u103a\u1002\u102b\u1011\u102c\u1010\u1031\u102c\u103a" + File.separator;
            File PathFile =new File(DIRECTORY);
            if (!PathFile.exists()){

                PathFile.mkdir();

            }
            Uri source = Uri.parse(audioFile); // audio file
            String destination = "file://" + DIRECTORY + "/" + title + "(APG)"
                    + ".mp3";
            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setDestinationUri(Uri.parse(destination));
            // show notification after finish downloading!
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);

            Toast.makeText(P9.this, "Download Started", Toast.LENGTH_SHORT).show();


        } catch (Exception e) {

            Toast.makeText(P9.this, "Download Failed: "+e.toString(), Toast.LENGTH_SHORT).show();

        }
    }

}
