/*
 * Immutable holder for a grade tile: a kind string, an int image and a name, all fixed at
 * construction.
 */
package app.model;

/** One grade tile of the course browser: its kind ("gambegam"/"soalat"), logo and name. */
public final class CategoryItem {
    public final String kind;
    public final int image;
    public final String name;

    public CategoryItem(String kind, int image, String name) {
        this.kind = kind;
        this.image = image;
        this.name = name;
    }
}
