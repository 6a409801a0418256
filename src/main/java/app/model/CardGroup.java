/*
 * Immutable pair of strings for a Leitner category row; both are set once in the constructor.
 */
package app.model;

/** A category row of the Leitner info list: its title (key) and its subject code (keyEn). */
public final class CardGroup {
    public final String key;
    public final String keyEn;

    public CardGroup(String key, String keyEn) {
        this.key = key;
        this.keyEn = keyEn;
    }
}
