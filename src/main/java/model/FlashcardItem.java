/*
 * Immutable holder for a lesson flashcard; purchased is an int flag rather than a boolean, and all
 * five fields are set once in the constructor.
 */
package model;

/** One flashcard of a lesson; purchased is 1 when the card's share is bought. */
public final class FlashcardItem {
    public final int id;
    public final String question;
    public final String answer;
    public final String category;
    public final int purchased;

    public FlashcardItem(int id, String question, String answer, String category, int purchased) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.category = category;
        this.purchased = purchased;
    }
}
