/*
 * Plays one audio track and shows its text. onCreate plays a copy stored on external storage when
 * one exists. Otherwise it streams a remote file and shows a dialog offering to save that file
 * with DownloadManager. The MediaPlayer is prepared asynchronously behind a non-cancelable loading
 * dialog; once prepared, it starts playing and runs mRunnable, which keeps the seek bar and time
 * labels current. The public View methods control playback, and onBackPressed and onDestroy
 * release the player.
 */
package ralvivan.dhammamp3.mm;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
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

public class P1 extends AppCompatActivity {
    /**
     * Dialog id handled by onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    private MediaPlayer mediaPlayer;
    private ProgressDialog pDialog;
    /**
     * Track length in milliseconds, reread on every tick of mRunnable.
     */
    int mDuration;
    private SeekBar seekBar;
    /**
     * Data source for the player: the local file path when the stored copy exists, otherwise the
     * remote download address.
     */
    String audioFile;
    Toolbar tb;
    ImageButton imb;

    TextView currentTime;
    /**
     * Created on the thread running onCreate, so mRunnable is posted back to the main thread and
     * may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Refreshes the seek bar and both time labels, then reschedules itself every 10 ms until the
     * screen is destroyed. It skips the update while mediaPlayer is null.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // Duration and max are reread each tick, so the bar stays scaled to the track
                // length in milliseconds.
                mDuration = mediaPlayer.getDuration();
                seekBar.setMax(mDuration);
                TextView totalTime = findViewById(R.id.totalTime);
                totalTime.setText(getTimeString(mDuration));
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(mCurrentPosition);
                currentTime = findViewById(R.id.currentTime);
                currentTime.setText(getTimeString(mCurrentPosition));
                // The listener seeks only on user drags. The fromUser check keeps the setProgress
                // call above from feeding back into seekTo.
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
            // Reposts even while mediaPlayer is null, so the loop runs on until onDestroy removes
            // it.
            mHandler.postDelayed(this, 10);
        }
    };

    /**
     * Chooses the audio source, starts preparing it, then sets up the toolbar and text.
     * setContentView must come before the toolbar and text lookups, which would otherwise find no
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imb = findViewById(R.id.play);
        audioFile = "https://drive.google.com/uc?export=download&id=FILE_ID";
       File f = new File("/storage/emulated/0/APG\u1015\u101b\u102d\u1010\u103a\u1014\u103e\u1004\u1037\u103a\u1002\u102b\u1011\u102c\u1010\u1031\u102c\u103a/01\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038(APG).mp3");
        // A stored copy at this fixed path is played directly, and no download is offered.
        if(f.exists()) {
            audioFile = f.toString();
        }
        else{
            audioFile = "https://drive.google.com/uc?export=download&id=FILE_ID";
            // Full-screen, untitled, transparent dialog. Its first button enqueues a download of
            // the remote file; its second only closes the dialog. Either way, the remote stream is
            // still prepared below.
            final Dialog alertDialog = new Dialog(P1.this);
            alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

            alertDialog.setContentView(R.layout.alert_payate_gartar);

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv = alertDialog.findViewById(R.id.alert_tv);

            tv.setText("\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038");
            ImageView iv = alertDialog.findViewById(R.id.alert_image);
            iv.setImageResource(R.drawable.logo);
            alertDialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(audioFile);
                    alertDialog.dismiss();
                }
            });
            alertDialog.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        mediaPlayer = new MediaPlayer();

        try {
            // setDataSource takes either the file path or the URL. prepareAsync returns at once,
            // and onPrepared or onError fires later.
            mediaPlayer.setDataSource(audioFile);
            mediaPlayer.prepareAsync();

            // Non-cancelable, so the user waits until onPrepared or onError dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.show();
            setContentView(R.layout.textview);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The seek bar is looked up here because the layout is set by now, and
                    // mRunnable needs it before its first tick.
                    mediaPlayer.start();
                    seekBar = findViewById(R.id.seekBar);
                    mRunnable.run();
                    progressDialog.dismiss();
                }
            });
            // A stream that fails to prepare closes the loading dialog and shows the not-found message.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    progressDialog.dismiss();
                    Toast.makeText(P1.this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // a completion listener.
                    return true;
                }
            });

        } catch (IOException e) {
            // A bad data source ends the screen at once, and the return skips the toolbar and text
            // setup.
            finish();
            Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        tb = findViewById(R.id.toolbar);
        tb.setTitle("\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038");
        setSupportActionBar(tb);
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        TextView tv = findViewById(R.id.tv1);
        tv.setText("\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038");
        TextView textView = findViewById(R.id.tv2);
        // Reads the asset p0.txt into a buffer sized by available() and shows it with the platform
        // default charset. A read failure leaves the view empty.
        try {
            InputStream is = getAssets().open("p0.txt");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            textView.setText(new String(buffer));
        } catch (IOException e) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation stops playback and closes the screen; onDestroy then releases the player.
        if (id == android.R.id.home) {
            mediaPlayer.stop();
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * play, pause, stop, seekForward and seekBackward take a View, the signature used for layout
     * click handlers. Each assumes mediaPlayer is still set.
     */
    public void play(View view) {
        mediaPlayer.start();
    }

    public void pause(View view) {
        mediaPlayer.pause();
    }

    /**
     * Builds a horizontal 0 to 100 progress dialog for id progress_bar_type and pauses playback.
     * Other ids get null.
     */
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

    /**
     * Rewinds and pauses instead of calling MediaPlayer.stop, so the player stays prepared and
     * play restarts from the beginning.
     */
    public void stop(View view) {
        mediaPlayer.seekTo(0);
        mediaPlayer.pause();
    }

    /**
     * Example: at 118000 ms of a 120000 ms track, 123000 is past the end, so playback jumps to
     * 120000.
     */
    public void seekForward(View view) {
        int seekForwardTime = 5000; // 5000 milliseconds
        int currentPosition = mediaPlayer.getCurrentPosition();
        // check if seekForward time is lesser than song duration
        if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
            // forward song
            mediaPlayer.seekTo(currentPosition + seekForwardTime);
        } else {
            // forward to end position
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }

    }

    /**
     * Example: at 3000 ms, 3000 minus 5000 is negative, so playback jumps to 0.
     */
    public void seekBackward(View view) {
        // get current song position
        int seekBackwardTime = 5000; //5000 milliseconds
        int currentPosition = mediaPlayer.getCurrentPosition();
        // check if seekBackward time is greater than 0 sec
        if (currentPosition - seekBackwardTime >= 0) {
            // backward song
            mediaPlayer.seekTo(currentPosition - seekBackwardTime);
        } else {
            // backward to starting position
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Reset and release happen here and mediaPlayer becomes null, so the null check in onDestroy
     * skips a second release.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer != null) {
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
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Splits milliseconds into two-digit hours, minutes and seconds. For example, 3725000 gives 1
     * hour, 2 minutes and 5 seconds, so 01:02:05. Hours above 99 print with more digits.
     */
    private String getTimeString(long millis) {
        final StringBuffer buf = new StringBuffer();
        final long hours = millis / (1000 * 60 * 60);
        final long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        final long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * Saves url under the external storage root, using the folder and file name that onCreate
     * checks. When that root is /storage/emulated/0, a finished download is played locally on a
     * later open.
     */
    public void download(String url) {
    // Any exception while building or enqueuing the request is shown in a toast instead of
    // crashing the screen.
    try {
        String destination =  Environment.getExternalStorageDirectory() + File.separator + "APG\u1015\u101b\u102d\u1010\u103a\u1014\u103e\u1004\u1037\u103a\u1002\u102b\u1011\u102c\u1010\u1031\u102c\u103a" + File.separator;
        File file = new File(destination);
        // Creates the folder when missing, so DownloadManager has a place to write.
        if(!file.exists())
            file.mkdir();
        String fileName = "/01\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038(APG).mp3";
            destination += fileName;
            final Uri uri = Uri.parse("file://" + destination);

            //set downloadmanager
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationUri(uri);
            // The notification stays visible during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //downloading gets started here
            ((DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();
        } catch (final Exception ex) {
            Toast.makeText(this, "Download Failed: " + ex.toString(), Toast.LENGTH_SHORT).show();
        }

}
}
