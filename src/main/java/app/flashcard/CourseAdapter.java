/*
 * Lists the CourseItem rows of one category in the same main_listviewitem layout as
 * CategoryAdapter, with a name, a Picasso image and a card that opens the lesson through
 * LessonClickListener. The kind given to the constructor decides which catalog LessonClickListener
 * searches. grade is state that the listener writes on each tap and reads back as the "share"
 * extra.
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
import app.model.CourseItem;

import java.util.ArrayList;
import java.util.List;

public final class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    /**
     * Not set here; LessonClickListener overwrites it when a tapped name is found, and the value
     * stays for later taps until it is replaced.
     */
    public String grade;
    public final Context context;
    public final List<CourseItem> items;
    /**
     * LessonClickListener tests only its ending: "soalat" or "gambegam" picks the catalog, and any
     * other ending leaves taps without effect.
     */
    public final String kind;

    public CourseAdapter(Context context, ArrayList<CourseItem> arrayList, String kind) {
        this.context = context;
        this.items = arrayList;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_listviewitem, viewGroup, false);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder courseViewHolder, int i) {
        final CourseItem courseItem = this.items.get(i);
        String name = courseItem.name;
        courseViewHolder.name.setText(name);
        Picasso.with(this.context).load(courseItem.image).into(courseViewHolder.image);
        // Rebinding replaces the listener, so the card opens the course now at this position.
        CardPressAnimator.attach(courseViewHolder.card).setClickListener(new LessonClickListener(this, courseItem));
    }

    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final CardView card;

        public CourseViewHolder(View view) {
            super(view);
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.image = view.findViewById(R.id.imageofcourse);
            this.name = view.findViewById(R.id.nameofcourse);
            this.name.setTypeface(typeface);
            this.card = view.findViewById(R.id.cardviewitemcousrses);
        }
    }
}
