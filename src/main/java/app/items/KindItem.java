/*
 * Immutable pair of a display name and an int image value, both fixed at construction.
 */
package app.items;

/** One course row of the math stream grid: its title and icon. */
public final class KindItem {
    public final String name;
    public final int image;

    public KindItem(String name, int image) {
        this.name = name;
        this.image = image;
    }
}
