package ralvivan.dhammamp3.mm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the Facebook page in the Facebook app when it is installed, else in the browser.
 */
public class Facebook {
    /**
     * appUri is used only when the Facebook app is installed. Otherwise webUrl is used, so each
     * caller has to supply both addresses.
     */
    public static Intent getOpenFacebookIntent(Context context, String appUri, String webUrl) {
        try {
            // This is only a presence check. getPackageInfo throws NameNotFoundException when the
            // package is absent, and that selects the web address.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        }
    }
}
