package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P11 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1017\u1031\u102c\u1007\u1039\u1008\u1004\u103a\u1039\u1002\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P11_FILE_ID";
        textAsset = "p10.txt";
    }
}
