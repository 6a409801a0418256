/*
 * Immutable holder whose count is already text, so the category loaders format the sum of due
 * cards first; name holds the matched code.
 */
package app.items;

/** A Leitner category row: its title, the number of cards due, and its subject code (name). */
public final class LeitnerCategoryItem {
    public final String title;
    public final String count;
    public final String name;

    public LeitnerCategoryItem(String title, String count, String name) {
        this.title = title;
        this.count = count;
        this.name = name;
    }
}
