/*
 * Checks the recording screens under Robolectric's media player shadow: the menu opening each
 * player, the download prompt when no local copy exists, playback with seeking and stopping,
 * release on leaving, and the not-found path when the source fails. open registers the recording's
 * length and preparation delay for an address before the screen exists, captures the MediaPlayer
 * it creates, and keeps the controller so tests can drive the lifecycle.
 */
package ralvivan.dhammamp3.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * 3,725,000 ms is 3,725 s, or 1 h 2 min 5 s, which the screen shows as 01:02:05.
     */
    static final int DURATION = 3_725_000;
    static final String P1_URL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    static final String P2_URL = "https://drive.google.com/uc?export=download&id=P2_FILE_ID";
    MediaPlayer player;
    ActivityController<? extends Activity> controller;

    <T extends Activity> T open(Class<T> screen, String url, int preparationDelay) {
        // Must run before setup, because the screen's onCreate already hands this address to a new
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, preparationDelay));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        ActivityController<T> opened = Robolectric.buildActivity(screen).setup();
        controller = opened;
        return opened.get();
    }

    @Test
    public void menuButtonsOpenTheTwelvePlayers() {
        PayatGyi11 menu = Robolectric.buildActivity(PayatGyi11.class).setup().get();
        int[] buttons = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Removing every 1 from P1's full name leaves the package plus P, so button i + 1 must
            // open classes P1 to P12 in turn.
            assertEquals(P1.class.getName().replace("1", "") + (i + 1), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutLocalCopyThePromptDownloadsIntoTheFolder() {
        Object[][] players = {
                {P1.class, P1_URL, "\u1015\u101b\u102d\u1010\u103a\u1014\u102d\u1012\u102b\u1014\u103a\u1038", "01"},
                {P2.class, P2_URL, "\u1019\u1004\u103a\u1039\u1002\u101c\u101e\u102f\u1010\u103a", ""}};
        for (Object[] p : players) {
            Activity screen = open((Class<? extends Activity>) p[0], (String) p[1], 0);
            // The prompt is the second-newest dialog; one more dialog is shown after it.
            Dialog prompt = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
            assertEquals(p[2], ((TextView) prompt.findViewById(R.id.alert_tv)).getText().toString());
            prompt.findViewById(R.id.btn1).performClick();
            assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
            ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
            DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
            // The saved file is the prefix, then the title, then (APG).mp3: 01 plus the title for
            // P1, the bare title for P2.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/" + p[3] + p[2] + "(APG).mp3"));
            assertEquals(p[1], shadowOf(request).getUri().toString());
        }
    }

    @Test
    public void playerPlaysSeeksWithinTheRecordingAndStops() {
        P2 screen = open(P2.class, P2_URL, 0);
        // With no preparation delay, idling the main looper lets preparation finish and playback
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals("\u1019\u1004\u103a\u1039\u1002\u101c\u101e\u102f\u1010\u103a", ((TextView) screen.findViewById(R.id.tv2)).getText().toString().trim());
        assertEquals("01:02:05", ((TextView) screen.findViewById(R.id.totalTime)).getText());
        assertEquals("\u1019\u1004\u103a\u1039\u1002\u101c\u101e\u102f\u1010\u103a", screen.getSupportActionBar().getTitle());

        ShadowMediaPlayer shadow = shadowOf(player);
        shadow.setCurrentPosition(3000);
        // Seeking back from 3 s stops at 0 instead of going negative.
        screen.seekBackward(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getCurrentPosition());
        shadow.setCurrentPosition(10_000);
        screen.seekBackward(null);
        // From 10 s one step back lands at 5 s; 20 ms of idling lets the periodic update write
        // 00:00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("00:00:05", ((TextView) screen.findViewById(R.id.currentTime)).getText());
        shadow.setCurrentPosition(DURATION - 2000);
        // Two seconds before the end, a forward step stops at the recording's length.
        screen.seekForward(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DURATION, player.getCurrentPosition());

        screen.stop(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        // Stop also rewinds, so play starts over from 0.
        assertEquals(0, player.getCurrentPosition());
        screen.findViewById(R.id.play).performClick();
        assertTrue(player.isPlaying());

        // Up both stops the player and finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingAPlayerFreesItAndEndsTheRefresh() {
        for (Class<? extends Activity> screen : List.of(P1.class, P2.class)) {
            open(screen, screen == P1.class ? P1_URL : P2_URL, 0);
            shadowOf(controller.get()).clickMenuItem(android.R.id.home);
            // After destroy the player must be released, reaching END.
            controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Zero here means no task is left queued, so the periodic time update has stopped.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void aSourceThatFailsShowsNotFoundInsteadOfHanging() {
        for (Class<? extends Activity> screen : List.of(P1.class, P2.class)) {
            String url = screen == P1.class ? P1_URL : P2_URL;
            ShadowToast.reset();
            // A 60-second preparation delay keeps the loading dialog up until the error is raised.
            open(screen, url, 60_000);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // The error must dismiss the loading dialog and toast file_not_found instead of
            // waiting for preparation.
            shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            assertFalse(loading.isShowing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());

            ShadowToast.reset();
            // An exception on this source makes opening it fail at once; the new screen must
            // finish itself with the same toast.
            ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("cannot open"));
            assertTrue(Robolectric.buildActivity(screen).setup().get().isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
        }
    }
}
