package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P6 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1019\u1031\u102c\u101b\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P6_FILE_ID";
        textAsset = "p5.txt";
    }
}
