/*
 * Immutable holder for a review card: id, question, answer, deck number and category, all fixed at
 * construction.
 */
package model;

/** A due card of the review session. */
public final class CardRecord {
    public final int id;
    public final String question;
    public final String answer;
    public final int deck;
    public final String category;

    public CardRecord(int id, String question, String answer, int deck, String category) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.deck = deck;
        this.category = category;
    }
}
