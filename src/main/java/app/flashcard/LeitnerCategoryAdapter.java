/*
 * Builds each category row from the leitner_recy_cast layout. The holder finds the title, count
 * and card views once and applies the Vazir font. Every bind writes the item's text and wires the
 * card through CardPressAnimator. The adapter only reads its list, so new counts must be written
 * into that list and followed by a notify call before they show.
 */
package app.flashcard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import app.card.CardPressAnimator;
import app.items.LeitnerCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Leitner categories, one card per LeitnerCategoryItem with its title and the number of cards due
 * for review. Tapping a card hands the item to BoxClickListener.
 */
public final class LeitnerCategoryAdapter extends RecyclerView.Adapter<LeitnerCategoryAdapter.LeitnerCategoryViewHolder> {
    public final Context context;
    /**
     * The empty list set here is replaced by the constructor's list, so items never keeps this
     * default after construction.
     */
    public List<LeitnerCategoryItem> items = new ArrayList<>();

    public LeitnerCategoryAdapter(Context context, ArrayList<LeitnerCategoryItem> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public LeitnerCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leitner_recy_cast, viewGroup, false);
        return new LeitnerCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LeitnerCategoryViewHolder leitnerCategoryViewHolder, int i) {
        final LeitnerCategoryItem categoryItem = this.items.get(i);
        String title = categoryItem.title;
        leitnerCategoryViewHolder.title.setText(title);
        // The count is joined with a fixed label, so 4 shows as "4" followed by that label; a
        // count of 0 is shown the same way and is not hidden.
        leitnerCategoryViewHolder.count.setText(categoryItem.count + " کارت باید مرور شود");
        // A fresh BoxClickListener on each bind keeps a recycled card tied to the category now at
        // this position.
        CardPressAnimator.attach(leitnerCategoryViewHolder.card).setClickListener(new BoxClickListener(this, categoryItem));
    }

    public final class LeitnerCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;
        public final CardView card;

        public LeitnerCategoryViewHolder(View view) {
            super(view);
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.title = view.findViewById(R.id.nameofcategory);
            this.title.setTypeface(typeface);
            this.count = view.findViewById(R.id.numberofcardstoreview);
            this.count.setTypeface(typeface);
            this.card = view.findViewById(R.id.cat_toreview);
        }
    }
}
