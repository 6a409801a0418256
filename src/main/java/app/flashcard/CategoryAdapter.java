/*
 * Shows a list of CategoryItem rows, each inflated from main_listviewitem with the item's name and
 * an image loaded by Picasso. onCreateViewHolder builds a holder that finds the views and applies
 * the Vazir font. onBindViewHolder fills the holder and attaches a CategoryClickListener to the
 * card through CardPressAnimator, and that listener starts the next screen for the category.
 */
package app.flashcard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;
import com.squareup.picasso.Picasso;

import app.card.CardPressAnimator;
import app.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final Context context;
    /**
     * This is the caller's list itself, as the constructor assigns the reference, so later changes
     * to it show once the adapter is notified.
     */
    public final List<CategoryItem> items;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_listviewitem, viewGroup, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, int i) {
        final CategoryItem categoryItem = this.items.get(i);
        String name = categoryItem.name;
        categoryViewHolder.name.setText(name);
        // Picasso fetches the image away from the main thread and sets it into the ImageView when
        // it is ready.
        Picasso.with(this.context).load(categoryItem.image).into(categoryViewHolder.image);
        // A new listener is attached on every bind, so a recycled card always acts on the item now
        // bound to it.
        CardPressAnimator.attach(categoryViewHolder.card).setClickListener(new CategoryClickListener(this, categoryItem));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final CardView card;

        public CategoryViewHolder(View view) {
            super(view);
            // The font is loaded once per holder, when the row view is created, not on every bind.
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.image = view.findViewById(R.id.imageofcourse);
            this.name = view.findViewById(R.id.nameofcourse);
            this.name.setTypeface(typeface);
            this.card = view.findViewById(R.id.cardviewitemcousrses);
        }
    }
}
