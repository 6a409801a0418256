/*
 * Gathers what the app's network and storage code reads: three addresses, a keystore alias and the
 * backend's action words. INSTANCE and Companion are the same single object, so Java and Kotlin
 * call sites share it, and none of its methods hold state.
 */
package model;

/**
 * The backend's address and the words of its protocol. The address is a setting, the system
 * property "bist.api", which points at this machine unless it is set otherwise; so are the
 * payment gateway's address ("bist.gateway") and the callback URL it returns to ("bist.callback").
 */
public final class Keys {
    public static final Keys INSTANCE = new Keys();
    public static final Keys Companion = INSTANCE;

    /** The one URL that every backend action is posted to. */
    public String apiUrl() {
        // Read again on every call and never cached, so a property set later, as AddNewCardTest
        // does in setUp, takes effect on the next request.
        return System.getProperty("bist.api", "http://127.0.0.1:8765/");
    }

    /** The payment gateway's base URL (its request, pay page and verify paths lie under it). */
    public String gateway() {
        return System.getProperty("bist.gateway", "http://127.0.0.1:8766/");
    }

    /** Where the gateway sends the payer back, with "Authority" and "Status". */
    public String callback() {
        return System.getProperty("bist.callback", "http://127.0.0.1:8765/v2/zarinredirect.php");
    }

    /** The alias of the AES key in the Android keystore that encrypts prefs "leitner". */
    public String keyAlias() {
        return "bist";
    }

    /** The backend's action words, sent as the form field "param". */
    public String login() {
        return "login";
    }

    public String verifycode() {
        return "verifycode";
    }

    public String pdfsource() {
        return "pdfsource";
    }
}
