/*
 * Opens the memorizedcards screen for one CardGroup row of LeitnerInfoAdapter, with the group's
 * key as "esm" and keyEn as "esmen", the same extras AllCardsClickListener sends.
 */
package app.flashcard;

import android.content.Intent;
import android.view.View;

import com.example.bist.memorizedcards;

import app.model.CardGroup;

public final class MemorizedCardsClickListener implements View.OnClickListener {
    public final LeitnerInfoAdapter adapter;
    public final CardGroup item;

    public MemorizedCardsClickListener(LeitnerInfoAdapter adapter, CardGroup item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The intent is built on the adapter's context and started on the clicked view's context.
        Intent intent = new Intent(adapter.context, memorizedcards.class);
        intent.putExtra("esm", item.key);
        intent.putExtra("esmen", item.keyEn);
        view.getContext().startActivity(intent);
    }
}
