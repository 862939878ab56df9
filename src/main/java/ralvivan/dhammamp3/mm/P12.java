package ralvivan.dhammamp3.mm;

/**
 * Player screen for one recording: P9's screen with its own title, address and text.
 */
public class P12 extends P9 {
    {
        // Set during construction, before P9's lifecycle methods read these fields.
        title = "\u1015\u102f\u1017\u1039\u1017\u100f\u103e\u101e\u102f\u1010\u103a";
        audioUrl = "https://drive.google.com/uc?export=download&id=P12_FILE_ID";
        textAsset = "p11.txt";
    }
}
