/*
 * Immutable holder of three strings; the date stays text and is never parsed here.
 */
package app.items;

/** One active share: its name, expiry date and token. */
public final class ShareItem {
    public final String name;
    public final String date;
    public final String token;

    public ShareItem(String name, String date, String token) {
        this.name = name;
        this.date = date;
        this.token = token;
    }
}
