package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class GoneTaw extends P9 {
    {
        // The instance initializer runs while the activity is constructed, before any of P9's
        // lifecycle methods read these fields.
        title = "\u1002\u102f\u100f\u103a\u1010\u1031\u102c\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=GONETAW_FILE_ID";
        textAsset = "gonetaw.txt";
    }
}
