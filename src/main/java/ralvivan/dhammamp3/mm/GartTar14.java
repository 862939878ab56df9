package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class GartTar14 extends P9 {
    {
        // The instance initializer runs while the activity is constructed, before any of P9's
        // lifecycle methods read these fields.
        title = "\u1002\u102b\u1011\u102c \u1041\u1044 \u1015\u102f\u1012\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=GARTTAR14_FILE_ID";
        textAsset = "garttar14.txt";
    }
}
