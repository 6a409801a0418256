/*
 * Holds the generic type List<? extends Card> so that Gson can build card lists.
 */
package app.picker;

import app.payment.model.Card;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CardListTypeToken extends TypeToken<List<? extends Card>> {}
