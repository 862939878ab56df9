package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P5 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1001\u1014\u1039\u1013\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P5_FILE_ID";
        textAsset = "p4.txt";
    }
}
