/*
 * Immutable holder for one listed Leitner card: id, question, answer, category table name and box
 * number, all fixed when the constructor runs.
 */
package app.model;

/** A card of the Leitner box as listed: tableName holds its category, box its deck. */
public final class CardItem {
    public final int id;
    public final String question;
    public final String answer;
    public final String tableName;
    public final int box;

    public CardItem(int id, String question, String answer, String tableName, int box) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.tableName = tableName;
        this.box = box;
    }
}
