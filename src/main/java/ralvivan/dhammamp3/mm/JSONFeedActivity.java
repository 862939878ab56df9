/*
 * Runs a feed screen whose address, parsing and drawer actions come from a subclass. onCreate
 * wires the drawer and a RecyclerView adapter that reads the shared posts field, loads the stored
 * font choice, then calls refresh. refresh downloads on a worker thread, hands the text to
 * processJson on the UI thread and redraws the list. The font menu item cycles currentFont, saves
 * it and refreshes, while drawer items go to _Options_Menu_Click once the drawer closes.
 */
package ralvivan.dhammamp3.mm;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A screen that shows the posts of a JSON feed in a list or grid, under a toolbar with a header
 * image, with a navigation drawer. Subclasses give the address, parse the feed into posts and
 * handle the drawer's items.
 */
public abstract class JSONFeedActivity extends AppCompatActivity {
    /**
     * The post fields, under the name subclasses use.
     */
    public static class PostItem extends ralvivan.dhammamp3.mm.PostItem {
    }

    /**
     * The posts shown. processJson may replace the list; the adapter reads this field each time.
     */
    public ArrayList<PostItem> posts = new ArrayList<PostItem>();
    /**
     * 0 leaves the feed text as sent, 1 converts Unicode to Zawgyi, 2 Zawgyi to Unicode. Kept in
     * the preferences and chosen from the options menu.
     */
    public int currentFont;

    Toolbar toolbar;
    ImageView titleImage;
    DrawerLayout drawer;
    /**
     * Set in onCreate before refresh is called; onPostExecute calls notifyDataSetChanged on it, so
     * a refresh started before this is assigned would fail.
     */
    RecyclerView.Adapter<PostHolder> adapter;

    public abstract void processJson(String result);

    public abstract String getFeedAddress();

    public abstract boolean useGridLayout();

    /**
     * Called for each drawer item after the drawer closes; the toolbar's font item is handled here
     * and never reaches it.
     */
    public abstract void _Options_Menu_Click(MenuItem item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_feed);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleImage = findViewById(R.id.title_image);

        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView nav = findViewById(R.id.nav);
        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawer.closeDrawers();
                _Options_Menu_Click(item);
                return true;
            }
        });

        RecyclerView list = findViewById(R.id.list);
        // Grid mode lays posts out two per row; otherwise they go one per row in a vertical list.
        list.setLayoutManager(useGridLayout() ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<PostHolder>() {
            @Override
            public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item, parent, false));
            }

            @Override
            public void onBindViewHolder(PostHolder holder, int position) {
                // Position indexes the current posts field, which getItemCount also reads, so a
                // list that processJson replaces is picked up on the next notify.
                final PostItem post = posts.get(position);
                holder.title.setText(post.title);
                // An empty thumbnail address shows the logo directly; otherwise Picasso loads the
                // image with the logo as placeholder until it arrives.
                if (post.thumbnailUrl.isEmpty()) {
                    holder.thumbnail.setImageResource(R.drawable.logo);
                } else {
                    Picasso.with(JSONFeedActivity.this).load(post.thumbnailUrl).placeholder(R.drawable.logo).into(holder.thumbnail);
                }
                // Each bind sets a fresh listener capturing this post, so a recycled holder opens
                // the link of the post it now shows, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.link)));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return posts.size();
            }
        };
        list.setAdapter(adapter);

        // Read before refresh so the first load already has the stored font choice; with no saved
        // value it is 0.
        currentFont = getPreferences(MODE_PRIVATE).getInt("currentFont", 0);
        refresh();
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        PostHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
        }
    }

    public void addItem(PostItem post) {
        posts.add(post);
    }

    public void setTitleText(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
    }

    /**
     * Asks for the address on the UI thread, downloads it off the UI thread, then parses it and
     * shows the new posts.
     */
    public void refresh() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs off the UI thread; on failure the text is empty and processJson receives
                // that empty string.
                return JSONDownloader.download(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                processJson(result);
                adapter.notifyDataSetChanged();
            }
        }.execute(getFeedAddress());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title is the fonts array entry at currentFont, so the array needs entries for each
        // index 0 to 2.
        menu.add(Menu.NONE, R.id.font, Menu.NONE, getResources().getStringArray(R.array.fonts)[currentFont]);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.font) {
            // Cycles 0, 1, 2, 0: two taps from 0 reach 2, the Zawgyi to Unicode setting.
            currentFont = (currentFont + 1) % 3;
            // getPreferences keys the value to this activity class and apply writes it in the
            // background, so the same screen reopened reads it back.
            getPreferences(MODE_PRIVATE).edit().putInt("currentFont", currentFont).apply();
            item.setTitle(getResources().getStringArray(R.array.fonts)[currentFont]);
            // Reloads the feed so the list is rebuilt under the new setting.
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
