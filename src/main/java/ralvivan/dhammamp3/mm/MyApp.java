/*
 * Replaces the app-wide SERIF typeface with a bundled font at application start.
 */
package ralvivan.dhammamp3.mm;

import android.app.Application;

public class MyApp extends Application {
    @Override
     public void onCreate() {
        TypefaceUtils.overrideFont(getApplicationContext(), "SERIF", "font/mm3.ttf");
        super.onCreate();
  }
}
