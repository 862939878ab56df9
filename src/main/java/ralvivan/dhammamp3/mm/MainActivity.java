/*
 * Shows a grid of posts for one of 25 groups, filtered out of a single blog JSON feed. A
 * navigation click sets current, the index shared by the parallel arrays groups, titles and
 * images, and then most clicks call refresh. getFeedAddress uses current to set the header title
 * and image before returning the feed address. processJson uses current to keep only the feed
 * entry whose title equals groups[current], turning that entry's embedded movies list into
 * PostItem objects. The About and Facebook items open other screens and skip the reload.
 */
package ralvivan.dhammamp3.mm;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends JSONFeedActivity{
 /**
  * Feed entry titles to match, one per group index; index i pairs with titles[i] and images[i], so
  * all three arrays must keep the same length and order.
  */
 String [] groups = {
         "Dama1",
         "Dama2",
         "Dama3",
         "Dama4",
         "Dama5",
         "Dama6",
         "Dama7",
         "Dama8",
         "Dama9",
         "Dama10",
         "Dama11",
         "Dama12",
         "Dama13",
         "Dama14",
         "Dama15",
         "Dama16",
         "Dama17",
         "Dama18",
         "Dama19",
         "Dama20",
         "Dama21",
         "Dama22",
         "Dama23",
         "Dama24",
         "Dama25"
 };
 /**
  * Header text that getFeedAddress shows for each group index, read by position in the same order
  * as groups.
  */
 String [] titles = {
         "\u1015\u101b\u102d\u1010\u103a/\u1015\u100c\u102c\u1014\u103a\u1038/\u1019\u1031\u1010\u1039\u1010\u102c\u1015\u102d\u102f\u1037",
         "\u1019\u102d\u102f\u1038\u1000\u102f\u1010\u103a\u1006\u101b\u102c\u1010\u1031\u102c\u103a\u1000\u103c\u102e\u1038(\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u1026\u1038\u101e\u102f\u1014\u1014\u1039\u1013(\u1013\u1019\u1039\u1019\u101b\u1036\u101e\u102e)\u1029\u1005\u1010\u1031\u1038\u101c\u103b\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038",
         "\u1026\u1038\u1003\u1031\u102c\u101e\u102d\u1010(\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u200b\u1026\u1038\u1007\u1014\u102d\u1010\u102c\u101c\u101e\u1004\u103a\u1039\u1000\u102c\u101b(\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u1006\u1004\u103a\u1016\u103c\u1030\u1000\u103b\u103d\u1014\u103a\u1038\u1006\u101b\u102c\u1010\u1031\u102c\u103a(\u1019\u102d\u102f\u1038\u1000\u102f\u1010\u103a\u1021\u1016\u103d\u1032\u1037\u1001\u103b\u102f\u1015\u103a\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u1000\u103b\u102d\u102f\u1000\u1039\u1000\u200c\u101c\u1031\u102c\u1037\u1006\u101b\u102c\u1010\u1031\u102c\u103a(\u1021\u1011\u102d\u102f\u1004\u103a\u1010\u101b\u102c\u1038)",
         "\u1011\u1030\u1038\u1000\u103c\u102e\u1038\u1006\u101b\u102c\u1010\u1031\u102c\u103a(\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u1021\u101b\u103e\u1004\u103a\u1015\u100a\u102c\u101d\u101b(\u1013\u1019\u1039\u1019\u1012\u1030\u1010)",
         "\u1019\u103c\u1031\u102c\u1000\u103a\u1026\u1038\u1006\u101b\u102c\u1010\u1031\u102c\u103a(\u101e\u102e\u1015\u1031\u102b\u1010\u101b\u102c\u1038\u1005\u1001\u1014\u103a\u1038)",
         "\u1012\u1031\u102b\u1000\u103a\u1010\u102c\u1015\u100a\u102d\u101e\u101b",
         "\u1019\u101f\u102c\u1017\u1031\u102c\u1013\u102d\u1019\u103c\u102d\u102f\u1004\u103a\u1006\u101b\u102c\u1010\u1031\u102c\u103a",
         "\u1017\u1014\u103a\u1038\u1019\u1031\u102c\u103a\u1006\u101b\u102c\u1010\u1031\u102c\u103a",
         "\u1021\u101b\u103e\u1004\u103a\u1015\u102f\u100a\u102c\u1014\u1014\u1039\u1012(\u1021\u101c\u102f\u1015\u103a\u1015\u1031\u1038)",
         "\u1012\u1031\u102b\u1000\u103a\u1010\u102c\u1014\u1014\u1039\u1012\u102c\u1019\u102c\u101c\u102c\u1018\u102d\u101d\u1036\u101e(\u1015\u102b\u1019\u1031\u102c\u1000\u1039\u1001\u1001\u103b\u102f\u1015\u103a)",
         "\u1026\u1038\u1005\u1014\u1039\u1012\u102d\u1019\u102c(\u1021\u1031\u102c\u1004\u103a\u101c\u1036\u101e\u1032\u1021\u1004\u103a\u1038\u1002\u1030\u1006\u101b\u102c\u1010\u1031\u102c\u103a)",
         "\u1026\u1038\u1009\u102c\u100f\u102d\u103f\u101b(\u101e\u102e\u1010\u1002\u1030\u1006\u101b\u102c\u1010\u1031\u102c\u103a\u1000\u103c\u102e\u1038)",
         "\u1026\u1038\u1025\u1010\u1039\u1010\u1019(\u101e\u1005\u1039\u1005\u102c\u101b\u103d\u103e\u1031\u101b\u100a\u103a)",
         "\u200b\u1010\u1031\u102c\u1004\u103a\u1038\u1006\u102d\u102f\u1011\u102c\u1038\u101e\u1031\u102c\u1010\u101b\u102c\u1038\u1010\u1031\u102c\u103a\u1019\u103b\u102c\u1038",
         "\u1015\u1032\u1001\u1030\u1038\u1006\u101b\u102c\u1010\u1031\u102c\u103a \u1018\u1012\u1039\u1012\u1014\u1039\u1010\u1010\u1031\u1007\u1031\u102c\u101e\u102c\u101b",
         "\u1026\u1038\u1000\u1031\u102c\u101d\u102d\u1012(\u1019\u1007\u1039\u1007\u102d\u1019\u1002\u102f\u100f\u103a\u101b\u100a\u103a)",
         "\u1019\u1014\u1031\u102c\u1019\u101a\u1006\u101b\u102c\u1010\u1031\u102c\u103a\u1021\u101b\u103e\u1004\u103a\u1014\u1014\u1039\u1012\u102d\u101a",
         "\u1021\u1031\u102c\u1000\u103a\u1005\u1016\u102d\u102f\u1037\u1006\u101b\u102c\u1010\u1031\u102c\u103a \u1021\u101b\u103e\u1004\u103a\u1013\u1019\u1039\u1019\u101e\u102c\u1019\u102d",
         "\u1000\u1014\u103a\u1015\u1010\u103a\u101c\u100a\u103a\u1006\u101b\u102c\u1010\u1031\u102c\u103a \u1026\u1038\u1014\u1014\u1039\u1012\u102c\u1019\u1025\u1039\u1007\u1030\u101e\u102c",
         "\u1012\u101a\u103a\u1021\u102d\u102f\u1038\u1006\u101b\u102c\u1010\u1031\u102c\u103a\u1026\u1038\u101e\u102f\u1019\u1004\u103a\u1039\u1002\u101c"
 };
 /**
  * Header drawable for each group index, read by position in getFeedAddress alongside titles.
  */
 int[] images = {
         R.drawable.movie1,
         R.drawable.movie2,
         R.drawable.movie3,
         R.drawable.movie4,
         R.drawable.movie5,
         R.drawable.movie6,
         R.drawable.movie7,
         R.drawable.movie8,
         R.drawable.movie9,
         R.drawable.movie10,
         R.drawable.movie11,
         R.drawable.movie12,
         R.drawable.movie13,
         R.drawable.movie14,
         R.drawable.movie15,
         R.drawable.movie16,
         R.drawable.movie17,
         R.drawable.movie8,
         R.drawable.movie19,
         R.drawable.movie1,
         R.drawable.movie2,
         R.drawable.movie3,
         R.drawable.movie4,
         R.drawable.movie5,
         R.drawable.movie6
 };
    /**
     * Selected group index into groups, titles and images. It starts at 0, so the first load shows
     * the first group, and it must stay within 0 to 24 or the array reads throw.
     */
    int current = 0;
    /**
     * Routes a navigation menu click. About and Facebook start another screen and return without
     * reloading. Every other id either selects a group index or starts another screen, and the
     * feed is then reloaded.
     */
    @Override
    public void _Options_Menu_Click(MenuItem item){
        //Navigation Drawer
        int menuId = item.getItemId();
        if (menuId == R.id.menu_about) {
            startActivity(new Intent(this,About.class));
        }
        else if (menuId == R.id.navigation_item_facebook) {
            // Facebook.getOpenFacebookIntent builds the Intent from an app profile URI and a web
            // address.
            Intent fbIntent = Facebook.getOpenFacebookIntent(this,"fb://profile/100000000000000", "https://www.facebook.com/sample.profile/");
            startActivity(fbIntent);
        }else {
            // Ids d1 to d18 map to indexes 0 to 17, taungso takes 18, and d20 to d25 take 19 to
            // 24. For example, d21 sets current to 20, so the entry titled Dama21 is shown.
            if (menuId == R.id.d1) {
                current = 0;
            } else if (menuId == R.id.d2) {
                current = 1;
            } else if (menuId == R.id.d3) {
                current = 2;
            } else if (menuId == R.id.d4) {
                current = 3;
            } else if (menuId == R.id.d5) {
                current = 4;
            } else if (menuId == R.id.d6) {
                current = 5;
            } else if (menuId == R.id.d7) {
                current = 6;
            } else if (menuId == R.id.d8) {
                current = 7;
            } else if (menuId == R.id.d9) {
                current = 8;
            } else if (menuId == R.id.d10) {
                current = 9;
            } else if (menuId == R.id.d11) {
                current = 10;
            } else if (menuId == R.id.d12) {
                current = 11;
            } else if (menuId == R.id.d13) {
                current = 12;
            } else if (menuId == R.id.d14) {
                current = 13;
            } else if (menuId == R.id.d15) {
                current = 14;
            } else if (menuId == R.id.d16) {
                current = 15;
            } else if (menuId == R.id.d17) {
                current = 16;
            } else if (menuId == R.id.d18){
                current = 17;
            }else if (menuId == R.id.taungso) {
                current = 18;
            }
            else if (menuId == R.id.d20){
                current = 19;
            }
            else if (menuId == R.id.d21){
                current = 20;
            }
            else if (menuId == R.id.d22){
                current = 21;
            }
            else if (menuId == R.id.d23){
                current = 22;
            }
            else if (menuId == R.id.d24){
               current = 23;
            }
            else if (menuId == R.id.d25){
                current = 24;
            }
            else if (menuId == R.id.download){
                startActivity(new Intent(this,Video.class));
            }
            else if (menuId == R.id.book) {
                startActivity(new Intent(this,PayatGyi11.class));
            }
            else if (menuId == R.id.gonetaw){
                startActivity(new Intent(this,GoneTaw.class));
            }
            else if (menuId == R.id.gartar){
                startActivity(new Intent(this,GartTar14.class));
            }
            // Reload data after a navigation menu item is clicked
            refresh();
        }
    }
    /**
     * Rebuilds posts from the raw feed text. The list is replaced first, so posts from the
     * previous group never mix with the new ones, even when parsing fails.
     */
    @Override
    public void processJson(String result) {
        posts = new ArrayList<JSONFeedActivity.PostItem>();

        // 1: convert unicode to zawgyi, 2: convert zawgyi to unicode
        switch (currentFont) {
            case 1:
                result = FontConverter.uni2zg(result);
                break;
            case 2:
                result = FontConverter.zg2uni(result);
                break;
        }

        // A JSONException anywhere ends parsing silently. Posts added before it stay in the list,
        // and no error is shown.
        try {

            JSONObject objResult = new JSONObject(result);
            // Expects the shape feed.entry, an array of entries whose text fields sit under the
            // key $t.
            JSONArray objs = objResult.getJSONObject("feed").getJSONArray("entry");
            PostItem post;
            for (int i = 0; i < objs.length(); i++) {
                JSONObject obj = objs.getJSONObject(i);

                String temp = obj.getJSONObject("title").getString("$t");
                // Only entries whose title exactly equals groups[current] are used. If several
                // match, all their posts are appended in feed order; if none matches, the list
                // stays empty.
                if(temp.equals(groups[current])) {
                    //Parsing embedded json
                    String contents = obj.getJSONObject("content").getString("$t");
                    // The entry content holds JSON escaped as HTML, so Html.fromHtml turns it back
                    // into plain JSON text before parsing. The decoded object must contain a
                    // movies array.
                    JSONObject objDecoded = new JSONObject(Html.fromHtml(contents).toString());
                    JSONArray objsDecoded = objDecoded.getJSONArray("movies");
                    for (int j = 0; j < objsDecoded.length(); j++) {
                        // Each movie needs title, link, image and desc. A missing key throws
                        // JSONException, which stops all further parsing, including later entries.
                        post = new PostItem();
                        post.title = objsDecoded.getJSONObject(j).getString("title");
                        post.link = objsDecoded.getJSONObject(j).getString("link");
                        post.thumbnailUrl = objsDecoded.getJSONObject(j).getString("image");
                        post.desc = objsDecoded.getJSONObject(j).getString("desc");
                        addItem(post);
                    }
                }

            }

        } catch (JSONException e) {
        }
    }
    //JSON feed address of the blog
    @Override
    public String getFeedAddress() {
        // Sets the header from current each time the address is requested, so the title and image
        // follow the group chosen in the menu.
        setTitleText(titles[current]);
        setTitleImage(images[current]);
        return "http://sample-blog.example/feeds/posts/default?alt=json";
    }
    //Show the posts in a grid
    @Override
    public boolean useGridLayout() {
        return true;
    }
}
