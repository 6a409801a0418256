/*
 * Lists KeyedRecord courses as image cards in a RecyclerView, using the main_listviewitem row.
 * Each bind sets the course name, loads the course image with Picasso, and gives the card's press
 * animator a CourseClickListener. That listener holds this adapter and the bound item, so it can
 * reach the adapter's context and category. The constructor keeps the caller's item list by
 * reference.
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
import model.KeyedRecord;

public final class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context activity;
    public final List<KeyedRecord> items;
    public final String category;
    public String shareKey;

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(final ViewGroup parent, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.main_listviewitem, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        // Binding does nothing on an empty list; getItemCount is then zero, so RecyclerView does
        // not ask for a bind anyway.
        if (!items.isEmpty()) {
            final KeyedRecord item = items.get(position);

            final String name = item.name;
            courseViewHolder.name.setText(name);

            // Picasso loads item.image into the row's ImageView asynchronously, using activity as
            // its context.
            Picasso.with(activity)
                    .load(item.image)
                    .into(courseViewHolder.image);

            final CardPressAnimator animator = CardPressAnimator.attach(courseViewHolder.card);
            // A new listener is set on every bind, so a recycled card always opens the item it
            // currently shows rather than the one it showed before.
            animator.setClickListener(new CourseClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CourseListAdapter(final Context context,
                             final ArrayList<KeyedRecord> items,
                             final String category) {
        this.activity = context;
        // Holds the caller's list, not a copy, so getItemCount follows whatever the caller later
        // puts in it.
        this.items = items;
        this.category = category;
    }


    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final CardView card;

        public CourseViewHolder(final View itemView) {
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
