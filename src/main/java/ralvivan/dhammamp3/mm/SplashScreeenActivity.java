/*
 * A splash screen that fetches a JSON feed in the background as soon as it is created and shows an
 * animated skip label. When the fetch returns, processJSON checks for a network. Without one, it
 * shows a message and schedules a Timer to open MainActivity after Delay. With one, it looks for
 * the feed entry titled UPDATE, whose content holds JSON with msg, versionCode and link. It shows
 * a non-cancelable update dialog when the feed's version is above the built-in 3, and opens
 * MainActivity otherwise. Skip opens MainActivity at any point, and onDestroy cancels the task and
 * the timer.
 */
package ralvivan.dhammamp3.mm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class SplashScreeenActivity extends AppCompatActivity {

    /**
     * Milliseconds the offline path waits before opening MainActivity: 7000 is 7 seconds.
     */
    long Delay = 7000;
    Timer RunSplash;
    /**
     * Kept so that onDestroy can cancel it; a cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so processJSON does not run.
     */
    AsyncTask<String,Void,String> downloadTask;
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Started before super.onCreate, but onPostExecute runs on the main thread only after
        // onCreate returns, so the layout is in place before processJSON reads views.
        downloadTask = new DownloadTask().execute("https://app-feed.example/feeds/posts/default?alt=json");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screeen);

        TextView tvSkip = findViewById(R.id.skip);
        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.wel);
        zoom.reset();
        tvSkip.clearAnimation();
        tvSkip.startAnimation(zoom);

    }

    /**
     * Finishing keeps back from returning to the splash.
     */
    public void onClickSkip(View v){
        startActivity(new Intent(SplashScreeenActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is left (skip, back) drops the feed result and the timer, so neither opens
        // a screen from it.
        downloadTask.cancel(true);
        if (RunSplash != null) {
            RunSplash.cancel();
        }
        super.onDestroy();
    }

    private class DownloadTask extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; params[0] is the feed URL passed to execute().
            return JSONDownloader.download(params[0]);
        }

        @Override
        public void onPostExecute(String result){

            // onPostExecute runs on the main thread, so processJSON may update views and show
            // dialogs.
            processJSON(result);
        }
    }

    private void processJSON(String result){

        // Connectivity is checked only once the fetch has returned, and the offline path ignores
        // the result.
        if(!NetTest()) {
            Animation zoom = AnimationUtils.loadAnimation(this, R.anim.wel);
            zoom.reset();
            TextView textView = findViewById(R.id.tv);
            textView.setText("\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u1016\u103d\u1004\u103a\u1037\u200c\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1014\u1031\u1015\u102b\u101e\u100a\u103a....");
            GifImageView img = findViewById(R.id.welcome);
            img.clearAnimation();
            img.startAnimation(zoom);

            RunSplash = new Timer();

            // The TimerTask runs on the Timer's own background thread, and startActivity and
            // finish are called from there.
            TimerTask ShowSplash = new TimerTask() {
                @Override
                public void run() {
                    //Start MainActivity
                    startActivity(new Intent(SplashScreeenActivity.this, MainActivity.class));
                    finish();
                }

            };

            RunSplash.schedule(ShowSplash, Delay);
        }else{
            Animation zoom = AnimationUtils.loadAnimation(this, R.anim.wel);
            zoom.reset();
            GifImageView img = findViewById(R.id.welcome);
            img.clearAnimation();
            img.startAnimation(zoom);

            try {
                // Expects root.feed.entry[], where each entry has title.$t and content.$t. A
                // missing key throws a JSONException, which the empty catch below absorbs, ending
                // the scan.
                JSONObject jsonRoot = new JSONObject(result);
                JSONObject jsonObj = jsonRoot.getJSONObject("feed");
                JSONArray entries = jsonObj.getJSONArray("entry");
                JSONObject entry;
                for (int i = 0; i < entries.length(); i++) {
                    entry = entries.getJSONObject(i);
                    JSONObject titleObject = entry.getJSONObject("title");
                    String title = titleObject.getString("$t");
                    if (title.equals("UPDATE")) {
                        JSONObject contentObject = entry.getJSONObject("content");
                        String content = contentObject.getString("$t");
                        // The content is HTML; Html.fromHtml removes the markup and decodes
                        // entities, leaving JSON text to parse. The appname key must be present,
                        // or getString throws, but its value is not kept.
                        JSONObject update = new JSONObject(Html.fromHtml(content).toString());
                        update.getString("appname");
                        String msg = update.getString("msg");
                        String latestVersionCode = update.getString("versionCode");
                        final String link = update.getString("link");


                        // Compared with the feed's versionCode. For example, "4" gives 3 < 4 and
                        // shows the dialog, while "3" opens MainActivity.
                        int versionCode = 3;

                        if (versionCode < Integer.parseInt(latestVersionCode)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            // Setting Dialog Title
                            alertDialog.setTitle("App Update!");
                            // Setting Dialog Message
                            alertDialog.setMessage(msg);
                            // Setting Cancelable
                            alertDialog.setCancelable(false);
                            // Setting Icon to Dialog
                            alertDialog.setIcon(R.drawable.logo);
                            // Setting Positive "Yes" Button
                            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the link in whichever app handles ACTION_VIEW. Both
                                    // buttons then finish the splash without opening MainActivity.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    startActivity(intent);
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            // Setting Negative "NO" Button
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            // Showing Alert Message
                            alertDialog.show();

                            // Ends the scan at the first UPDATE entry.
                            break;

                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                            break;
                        }
                    }

                }


            } catch (JSONException e) {
            }

        }
    }

    /**
     * Returns true when an active network is reported, without checking that it is connected or
     * that it reaches the feed.
     */
    private boolean NetTest(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }
}
