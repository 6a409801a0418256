/*
 * Immutable pair of a header and its body text, both fixed at construction.
 */
package app.items;

/** One entry of the rules and about-us lists: a header and its text. */
public final class RuleItem {
    public final String header;
    public final String text;

    public RuleItem(String header, String text) {
        this.header = header;
        this.text = text;
    }
}
