/*
 * Opens the allleitnercards_class screen for one CardGroup row of LeitnerInfoAdapter, passing the
 * group's key as "esm" and its keyEn as "esmen".
 */
package app.flashcard;

import android.content.Intent;
import android.view.View;

import com.example.bist.allleitnercards_class;

import app.model.CardGroup;

public final class AllCardsClickListener implements View.OnClickListener {
    public final LeitnerInfoAdapter adapter;
    public final CardGroup item;

    public AllCardsClickListener(LeitnerInfoAdapter adapter, CardGroup item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The intent is built with the adapter's context but started from the clicked view's
        // context.
        Intent intent = new Intent(adapter.context, allleitnercards_class.class);
        intent.putExtra("esm", item.key);
        intent.putExtra("esmen", item.keyEn);
        view.getContext().startActivity(intent);
    }
}
