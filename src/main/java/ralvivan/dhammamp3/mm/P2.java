package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P2 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1019\u1004\u103a\u1039\u1002\u101c\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P2_FILE_ID";
        textAsset = "p1.txt";
    }
}
