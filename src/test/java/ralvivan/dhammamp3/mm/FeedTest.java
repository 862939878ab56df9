/*
 * Drives MainActivity under Robolectric against feeds given through WithFeed's post, checking the
 * posts shown, the group switch from the drawer, the font cycle and its persistence, and the
 * screens the drawer opens. movies builds the feed text, open starts a fresh MainActivity whose
 * onCreate begins loading, and shown waits for that load before reading row titles.
 */
package ralvivan.dhammamp3.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends WithFeed {
    static String movies(String... titles) {
        StringBuilder json = new StringBuilder("{\"movies\":[");
        // Each entry's link ends in its title's length, so four gives /4, and its empty image
        // makes the row show the logo.
        for (String title : titles) {
            // The prefix is 11 characters long, so a length above 11 means an entry is already
            // written and the next one needs a comma before it.
            json.append(json.length() > 11 ? "," : "").append("{\"title\":\"").append(title)
                    .append("\",\"link\":\"https://example.org/").append(title.length())
                    .append("\",\"image\":\"\",\"desc\":\"d\"}");
        }
        return json + "]}";
    }

    MainActivity main;
    RecyclerView list;

    List<String> shown(int count) throws InterruptedException {
        // Both the row views and the posts list must reach count, since rows are laid out only
        // after notifyDataSetChanged.
        waitFor(() -> list.getChildCount() == count && main.posts.size() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    void open() {
        // setup runs onCreate through resume, so the feed request has already started when this
        // returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.list);
    }

    void choose(int id) {
        NavigationView nav = main.findViewById(R.id.nav);
        // performIdentifierAction fires the drawer's listener, which closes the drawer and passes
        // the item to _Options_Menu_Click.
        nav.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void showsTheGroupsMoviesAndReloadsForTheChosenGroup() throws Exception {
        post("Dama1", movies("one", "two", "three"));
        post("Dama2", movies("four"));
        open();
        assertEquals(List.of("one", "two", "three"), shown(3));
        assertEquals(main.titles[0], main.getSupportActionBar().getTitle());
        ImageView header = main.findViewById(R.id.title_image);
        assertEquals(R.drawable.movie1, shadowOf(header.getDrawable()).getCreatedFromResId());

        // Switching to the second group reloads from Dama2, so the single row, the title and the
        // header image all change.
        choose(R.id.d2);
        assertEquals(List.of("four"), shown(1));
        assertEquals(main.titles[1], main.getSupportActionBar().getTitle());
        assertEquals(R.drawable.movie2, shadowOf(header.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/4", intent.getDataString());
    }

    @Test
    public void movieMissingAFieldKeepsTheOnesBeforeIt() throws Exception {
        // Builds one, two, an entry with only a title, then three; substring(11) strips three's
        // prefix so the text stays one array. Parsing stops at the incomplete entry, keeping the
        // two before it and dropping three.
        post("Dama1", movies("one", "two").replace("]}", ",{\"title\":\"x\"}," + movies("three").substring(11)));
        open();
        assertEquals(List.of("one", "two"), shown(2));
    }

    @Test
    public void zawgyiFontTurnsTheFeedIntoUnicodeAndIsKept() throws Exception {
        // Zawgyi and Unicode spellings of the word Myanmar.
        post("Dama1", movies("\u103b\u1019\u1014\u1039\u1019\u102c"));
        open();
        assertEquals(List.of("\u103b\u1019\u1014\u1039\u1019\u102c"), shown(1));
        Menu menu = main.toolbar.getMenu();
        // Two taps move currentFont from 0 through 1 to 2.
        menu.performIdentifierAction(R.id.font, 0);
        menu.performIdentifierAction(R.id.font, 0);
        assertEquals("Font: Zawgyi to Unicode", menu.findItem(R.id.font).getTitle());
        // Waits for the refresh the tap started to replace the title with its Unicode form.
        waitFor(() -> main.currentFont == 2 && list.getChildCount() == 1
                && "\u1019\u103c\u1014\u103a\u1019\u102c".equals(main.posts.get(0).title));
        assertEquals(List.of("\u1019\u103c\u1014\u103a\u1019\u102c"), shown(1));

        // A fresh MainActivity reads the saved choice back from its preferences.
        open();
        assertEquals(2, main.currentFont);
    }

    @Test
    public void drawerOpensTheOtherScreens() {
        open();
        int[] items = {R.id.menu_about, R.id.download, R.id.book, R.id.gonetaw, R.id.gartar};
        Class<?>[] screens = {About.class, Video.class, PayatGyi11.class, GoneTaw.class, GartTar14.class};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Without the app's package installed, the intent carries the web address.
        choose(R.id.navigation_item_facebook);
        assertEquals("https://www.facebook.com/sample.profile/", shadowOf(main).getNextStartedActivity().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the package exists, the same item yields the app's own URI instead.
        shadowOf(main.getPackageManager()).installPackage(facebook);
        choose(R.id.navigation_item_facebook);
        assertEquals("fb://profile/100000000000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsItsTextAndVideoStreamsItsAddress() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about)).getText().toString());
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        assertEquals("https://drive.google.com/uc?export=download&id=VIDEO_FILE_ID",
                shadowOf((VideoView) video.findViewById(R.id.video)).getVideoURIString());
    }
}
