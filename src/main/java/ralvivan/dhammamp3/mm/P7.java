package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P7 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u101d\u100b\u1039\u100b\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P7_FILE_ID";
        textAsset = "p6.txt";
    }
}
