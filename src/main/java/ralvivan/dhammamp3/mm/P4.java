package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P4 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1019\u1031\u1010\u1039\u1010\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P4_FILE_ID";
        textAsset = "p3.txt";
    }
}
