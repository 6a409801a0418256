/*
 * Lists CourseItem science courses as image cards in the main_listviewitem row. Each bind sets the
 * name, loads the image with Picasso, and gives the card's press animator a TajrobiClickListener
 * over this adapter and the item. The listener reads category to choose which screen to open and
 * writes level, so level is mutable state shared by all rows of one adapter.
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

import java.util.ArrayList;
import java.util.List;

import app.card.CardPressAnimator;
import app.model.CourseItem;

public final class TajrobiCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<CourseItem> items;
    public final String category;
    /**
     * Unset until a listener assigns it, after which it keeps the last grade chosen by any tap.
     */
    public String level;

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(final ViewGroup parent, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.main_listviewitem, parent, false);
        return new TajrobiCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TajrobiCourseViewHolder courseViewHolder = (TajrobiCourseViewHolder) holder;

        // position is always below items.size(), because RecyclerView binds only positions under
        // getItemCount.
        final CourseItem item = items.get(position);

        final String name = item.name;
        courseViewHolder.name.setText(name);

        Picasso.with(context)
                .load(item.image)
                .into(courseViewHolder.image);

        final CardPressAnimator animator = CardPressAnimator.attach(courseViewHolder.card);
        // A fresh listener on every bind ties a recycled card to the item it currently shows.
        animator.setClickListener(new TajrobiClickListener(this, item));
    }

    public TajrobiCourseAdapter(Context context, ArrayList<CourseItem> items, String category) {
        this.context = context;
        // Holds the caller's list by reference, not as a copy, so getItemCount follows any later
        // changes to it.
        this.items = items;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class TajrobiCourseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final CardView card;

        public TajrobiCourseViewHolder(final View itemView) {
            super(itemView);
            // Only the name text gets the loaded typeface.
            final Typeface Iran_Sans_M = ViewUtils.loadTypeface(itemView, "fonts/Vazir-Medium-FD-WOL.ttf");
            image = itemView.findViewById(R.id.imageofcourse);
            name = itemView.findViewById(R.id.nameofcourse);
            name.setTypeface(Iran_Sans_M);
            card = itemView.findViewById(R.id.cardviewitemcousrses);
        }
    }
}
