package app.payment.model

/** A saved bank card of the payer (getCards/byAuthority), listed by the card picker (key_cards JSON). */
class Card(
    val pan: String,
    val mask: String,
    val month: String,
    val year: String,
    val bankName: String,
    val issuerImage: String,
)
