/*
 * Lists card groups, one row per CardGroup from leitnercardsinformationcat_cast, with the group's
 * key as its title. Each row has two buttons. One opens the all-cards screen through
 * AllCardsClickListener and the other opens the memorized-cards screen through
 * MemorizedCardsClickListener, and both pass the group's key and keyEn. Both listeners keep a
 * reference to this adapter and read its context when clicked.
 */
package app.flashcard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import app.model.CardGroup;

import java.util.ArrayList;
import java.util.List;

public final class LeitnerInfoAdapter extends RecyclerView.Adapter<LeitnerInfoAdapter.LeitnerInfoViewHolder> {
    public final Context context;
    /**
     * Starts empty, but the constructor swaps in the caller's list, so the rows reflect that
     * list's contents.
     */
    public List<CardGroup> items = new ArrayList<>();

    public LeitnerInfoAdapter(Context context, ArrayList<CardGroup> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public LeitnerInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leitnercardsinformationcat_cast, viewGroup, false);
        return new LeitnerInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LeitnerInfoViewHolder leitnerInfoViewHolder, int i) {
        final CardGroup cardGroup = this.items.get(i);
        String key = cardGroup.key;
        leitnerInfoViewHolder.title.setText(key);
        AllCardsClickListener allCardsClickListener = new AllCardsClickListener(this, cardGroup);
        // setOnClickListener replaces any listener a recycled holder carried, so each button acts
        // on the group now bound.
        leitnerInfoViewHolder.allCardsButton.setOnClickListener(allCardsClickListener);
        MemorizedCardsClickListener memorizedCardsClickListener = new MemorizedCardsClickListener(this, cardGroup);
        leitnerInfoViewHolder.memorizedButton.setOnClickListener(memorizedCardsClickListener);
    }

    public final class LeitnerInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final Button allCardsButton;
        public final Button memorizedButton;

        /**
         * Views are looked up and the Vazir font is set once per holder; binding changes only the
         * text and the listeners.
         */
        public LeitnerInfoViewHolder(View view) {
            super(view);
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.title = view.findViewById(R.id.nameofcategory);
            this.title.setTypeface(typeface);
            this.allCardsButton = view.findViewById(R.id.allcardsofleitner);
            this.allCardsButton.setTypeface(typeface);
            this.memorizedButton = view.findViewById(R.id.button_memorizedcards);
            this.memorizedButton.setTypeface(typeface);
        }
    }
}
