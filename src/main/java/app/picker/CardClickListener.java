/*
 * Handles a click on one card row. It passes the matching card to the adapter's onCardClick, or
 * null for the leading "nothing" row, and then dismisses the sheet.
 */
package app.picker;

import android.view.View;

import app.payment.model.Card;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardClickListener implements View.OnClickListener {
    public final CardAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CardAdapter cardAdapter = this.adapter;
        Function1<Card, Unit> onCardClick = cardAdapter.onCardClick;
        if (onCardClick != null) {
            onCardClick.invoke(this.position == 0 ? null : cardAdapter.cards.get(this.position - 1));
        }
        // The sheet closes even when no callback is set.
        cardAdapter.bottomSheet.dismiss();
    }

    public CardClickListener(CardAdapter cardAdapter, int position) {
        this.adapter = cardAdapter;
        this.position = position;
    }
}
