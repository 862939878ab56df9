package ralvivan.dhammamp3.mm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the feed stand-in from stubs/ over a folder of posts and points feed.server at it.
 */
public abstract class WithFeed {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    /** The folder the stand-in serves; the start test serves the sample posts. */
    Path posts() {
        return folder.getRoot().toPath();
    }

    @Before
    public void startFeed() throws IOException {
        server = FeedServer.start(posts(), 0);
        System.setProperty("feed.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopFeed() {
        server.stop(0);
        System.clearProperty("feed.server");
    }

    void post(String title, String content) throws IOException {
        Files.writeString(posts().resolve(title), content);
    }

    /** Lets background work finish and the main looper run what it posts, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
