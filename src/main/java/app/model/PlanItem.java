/*
 * Immutable holder for a plan offered by the server; prices are kept as strings, so no arithmetic
 * is done on them here, and all six fields are fixed when the constructor runs.
 */
package app.model;

/** One plan on offer: id, name, options, price, discount price and price id from the server. */
public final class PlanItem {
    public final int id;
    public final String title;
    public final String subtitle;
    public final String price;
    public final String freePrice;
    public final String suffix;

    public PlanItem(int id, String title, String subtitle, String price, String freePrice, String suffix) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.freePrice = freePrice;
        this.suffix = suffix;
    }
}
