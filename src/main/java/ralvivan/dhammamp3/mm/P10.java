package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P10 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1021\u1004\u103a\u1039\u1002\u102f\u101c\u102d\u1019\u102c\u101c\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P10_FILE_ID";
        textAsset = "p9.txt";
    }
}
