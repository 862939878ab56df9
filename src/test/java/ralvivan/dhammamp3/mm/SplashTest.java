/*
 * Checks SplashScreeenActivity against an update feed served through WithFeed: the update dialog
 * and its link, the offline message followed by a delayed start of MainActivity, the skip button,
 * and JSONDownloader's empty result when no server answers.
 */
package ralvivan.dhammamp3.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends WithFeed {
    /**
     * versionCode is filled in per test; 4 is the value these tests use to bring up the update
     * dialog.
     */
    static final String UPDATE = "{\"appname\":\"app\",\"msg\":\"Please update\",\"versionCode\":\"%s\",\"link\":\"https://example.org/app\"}";

    @Test
    public void newerVersionShowsUpdateDialogWhoseUpdateOpensTheLink() throws Exception {
        post("UPDATE", String.format(UPDATE, "4"));
        SplashScreeenActivity splash = Robolectric.buildActivity(SplashScreeenActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());

        // The positive button must open the update link and finish the splash, starting nothing
        // else.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/app", intent.getDataString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkShowsMessageThenOpensFeedAfterTheDelay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the splash take its offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreeenActivity splash = Robolectric.buildActivity(SplashScreeenActivity.class).setup().get();
        // A second splash that will be skipped, to check that its pending delayed start is
        // dropped.
        ActivityController<SplashScreeenActivity> skipped = Robolectric.buildActivity(SplashScreeenActivity.class).setup();
        TextView tv = splash.findViewById(R.id.tv);
        TextView skippedTv = skipped.get().findViewById(R.id.tv);
        // Both screens show the offline message once their checks complete.
        waitFor(() -> tv.getText().length() > 0 && skippedTv.getText().length() > 0);
        assertTrue(tv.getText().toString().startsWith("\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a"));
        // Nothing starts before the delay ends.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Skipping before the delay opens the feed once, not again when the delay ends.
        skipped.get().findViewById(R.id.skip).performClick();
        skipped.pause().stop().destroy();
        // Started intents are read through one shared record, so the skipped screen's start shows
        // up here.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A real sleep of 7.2 s outlasts the delay: the first splash starts MainActivity once, and
        // the destroyed skipped splash adds no second start.
        Thread.sleep(7200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipOpensFeedAtOnceAndDropsTheFeedStillLoading() throws Exception {
        post("UPDATE", String.format(UPDATE, "4"));
        PausedExecutorService download = new PausedExecutorService();
        // Holds AsyncTask work in a paused executor so the feed download cannot finish before skip
        // is pressed.
        ShadowPausedAsyncTask.overrideExecutor(download);
        ActivityController<SplashScreeenActivity> splash = Robolectric.buildActivity(SplashScreeenActivity.class).setup();
        splash.get().findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy();
        // Lets the held download finish after the splash is destroyed, then delivers its result on
        // the main looper; no update dialog and no second start may follow.
        download.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void downloadGivesEmptyTextWhenNothingAnswers() {
        // With the test server stopped the connection fails, and download's catch turns that into
        // the empty string.
        server.stop(0);
        assertEquals("", JSONDownloader.download("http://sample-blog.example/feeds/posts/default?alt=json"));
    }
}
