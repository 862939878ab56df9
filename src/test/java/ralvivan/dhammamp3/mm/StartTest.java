package ralvivan.dhammamp3.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, on the sample feed in stubs/posts: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithFeed {
    @Override
    Path posts() {
        return Paths.get("stubs/posts");
    }

    @Test
    public void launcherOpensSplashThenFeedInAssetFont() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreeenActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("font/mm3.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());

        SplashScreeenActivity splash = Robolectric.buildActivity(SplashScreeenActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        System.out.println("Feed screen: " + main.toolbar.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
