/*
 * Immutable holder for a course row's int image and name, fixed at construction.
 */
package app.model;

/** One course row: its icon and title. */
public final class CourseItem {
    public final int image;
    public final String name;

    public CourseItem(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
