/*
 * Reads a JSON list of cards from the "key_cards" argument, parses it with Gson and shows it in
 * recycler_view through CardAdapter. The user's choice goes to onCardSelected. That field is read
 * once, in onViewCreated, so it must be set before the view is created. A missing or empty list
 * closes the sheet at once. viewCache keeps looked-up views by id and is cleared in onDestroyView.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.Card;

import com.example.bist.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CardIssuerSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found under getView(), and is created on first use.
     */
    public HashMap viewCache;
    /**
     * Passed to the adapter in onViewCreated, so a later assignment does not reach the list shown.
     */
    public Function1<? super Card, Unit> onCardSelected;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Views from the destroyed hierarchy must not be reused when a new view is created.
            hashMap.clear();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ArrayList cards = null;
        Bundle arguments = getArguments();
        String json;
        List list;
        // No arguments, no "key_cards" string or a null parse result each leave cards null.
        // CardListTypeToken makes Gson read the elements as Card.
        if (arguments != null && (json = arguments.getString("key_cards")) != null
                && (list = (List) new GsonBuilder().create().fromJson(json, new CardListTypeToken().getType())) != null) {
            // The parsed list is copied because CardAdapter takes an ArrayList.
            cards = new ArrayList(list);
        }
        // An empty list is handled like a missing one: dismiss() runs and no adapter is set.
        if (cards == null || cards.isEmpty()) {
            dismiss();
            return;
        }
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The id is boxed to an Integer key, the same type that put stores.
        View cachedView = (View) this.viewCache.get(R.id.recycler_view);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(R.id.recycler_view);
                this.viewCache.put(R.id.recycler_view, cachedView);
            }
        }
        RecyclerView recyclerView = (RecyclerView) cachedView;
        // Stays null when getView() gave no root, and in that case no adapter is set.
        if (recyclerView != null) {
            recyclerView.setAdapter(new CardAdapter(this, cards, this.onCardSelected));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_sheet_card_issuer, viewGroup, false);
    }
}
