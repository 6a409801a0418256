/*
 * Shows the cards as a RecyclerView list with one extra leading row that stands for choosing no
 * card. Adapter positions are shifted by one: position 0 is the "nothing" row, and position n
 * shows cards[n - 1]. Both row kinds inflate the same layout and are told apart by view type and
 * by the EmptyCardViewHolder subclass. Each bound row gets a CardClickListener that reports the
 * choice through onCardClick and dismisses bottomSheet.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.Card;
import extensions.Extensions;

import com.example.bist.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CardAdapter extends RecyclerView.Adapter {
    /**
     * The sheet that CardClickListener dismisses after any row is clicked.
     */
    public final BottomSheetDialogFragment bottomSheet;
    public final List<Card> cards;
    /**
     * May be null; CardClickListener checks it before calling.
     */
    public final Function1<Card, Unit> onCardClick;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        // Only position 0 gets an EmptyCardViewHolder, because getItemViewType gives it type 0.
        boolean isEmptyItem = holder instanceof EmptyCardViewHolder;
        View view = holder.itemView;
        if (isEmptyItem) {
            EmptyCardViewHolder emptyCardViewHolder = (EmptyCardViewHolder) holder;
            // The empty row sets only its text and font; its issuerImage is left as inflated.
            emptyCardViewHolder.maskText.setText(view.getContext().getString(R.string.zalrodor_sdk_mpg_nothing));
            emptyCardViewHolder.maskText.setTypeface(Extensions.loadFont(2, view.getContext()));
        } else {
            // Subtract one to skip the leading "nothing" row, so position 1 shows cards[0].
            Card card = this.cards.get(position - 1);
            Extensions.loadImage(holder.issuerImage, card.getIssuerImage(), false);
            // The lookbehind splits after every fourth character, so "1234567812345678" becomes
            // "1234-5678-1234-5678" and "123456" becomes "1234-56".
            holder.maskText.setText(String.join("-", card.getMask().split("(?<=\\G.{4})")));
        }
        // The listener keeps the bind-time position, which it later maps back to a card.
        view.setOnClickListener(new CardClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.viewholder_card, recyclerView, false);
        // Any type other than 0 gets a plain card holder.
        if (viewType != 0) {
            return new CardViewHolder(inflate);
        }
        return new EmptyCardViewHolder(inflate);
    }

    public CardAdapter(BottomSheetDialogFragment bottomSheet, ArrayList cards, Function1 onCardClick) {
        this.bottomSheet = bottomSheet;
        this.cards = cards;
        this.onCardClick = onCardClick;
    }

    @Override
    public final int getItemCount() {
        // The count includes the "nothing" row, so an empty card list still shows one row.
        return this.cards.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The first row is the "nothing" entry and uses view type 0
        return position == 0 ? 0 : 1;
    }

    /**
     * Looks up the issuer image and the mask text once, when the row is inflated.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView issuerImage;
        public final AppCompatTextView maskText;

        public CardViewHolder(View view) {
            super(view);
            this.issuerImage = view.findViewById(R.id.img_issuer);
            this.maskText = view.findViewById(R.id.txt_mask);
        }
    }

    /**
     * Adds no views and works only as an instanceof marker for the "nothing" row.
     */
    public static final class EmptyCardViewHolder extends CardViewHolder {
        public EmptyCardViewHolder(View view) {
            super(view);
        }
    }
}
