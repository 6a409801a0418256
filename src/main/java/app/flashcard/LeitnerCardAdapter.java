/*
 * Lists Leitner cards with a question, an answer, a box label and a switch that tells whether the
 * card is stored in the Leitner tables. Each bind looks up the card's row in the SQLCipher
 * database given to the constructor to set the switch. It then attaches a LeitnerToggleListener
 * that inserts or deletes the card when the user flips the switch. The database thus holds each
 * card's stored state, and the switch is its on-screen copy.
 */
package app.flashcard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.leitner.GradeTabsFragment;
import app.leitner.LeitnerDatabase;
import app.model.CardItem;

public final class LeitnerCardAdapter extends RecyclerView.Adapter<LeitnerCardAdapter.LeitnerCardViewHolder> {
    /**
     * Replaced with a new LeitnerDatabase on every bind, built from the switch's context.
     */
    public LeitnerDatabase helper;
    public List<CardItem> items = new ArrayList<>();
    /**
     * Used only for the lookup in onBindViewHolder; writes go through LeitnerDatabase's static
     * methods in LeitnerToggleListener.
     */
    public final SQLiteDatabase database;

    public LeitnerCardAdapter(ArrayList<CardItem> arrayList, SQLiteDatabase database) {
        new GradeTabsFragment();
        this.items = arrayList;
        this.database = database;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public LeitnerCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.allcardsofleitnercast, viewGroup, false);
        return new LeitnerCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LeitnerCardViewHolder leitnerCardViewHolder, int i) {
        final Context context = leitnerCardViewHolder.toggle.getContext();
        this.helper = new LeitnerDatabase(context);
        final CardItem cardItem = this.items.get(i);
        leitnerCardViewHolder.question.setText(cardItem.question);
        leitnerCardViewHolder.answer.setText(cardItem.answer);
        int box = cardItem.box;
        // Box 6 gets its own text marking the card as memorized; any other box shows the label
        // followed by its number, so box 3 gives the label with 3.
        String situationText = box == 6 ? "خانه:۶:کارت حفظ شده" : "خانه:" + box;
        leitnerCardViewHolder.situation.setText(situationText);
        StringBuilder stringBuilder = new StringBuilder();
        // The table follows the card's source: a tableName ending in "_selfmade" reads
        // leitner_selfmade and any other reads leitner. For tableName "bio_selfmade" and id 12 the
        // query becomes " SELECT * FROM leitner_selfmade WHERE id= 12".
        stringBuilder.append(cardItem.tableName.endsWith("_selfmade") ? " SELECT * FROM leitner_selfmade WHERE id= " : " SELECT * FROM leitner WHERE id= ");
        stringBuilder.append(cardItem.id);
        String query = stringBuilder.toString();
        // The switch starts checked only when the query returns at least one row, so it reflects
        // what is stored, not any earlier state of the row.
        // The listener a recycled holder keeps for its former card is taken off before setChecked,
        // and this bind's listener is set after it, so it only sees changes the user makes later.
        leitnerCardViewHolder.toggle.setOnCheckedChangeListener(null);
        Cursor row = this.database.rawQuery(query);
        leitnerCardViewHolder.toggle.setChecked(row.moveToFirst());
        // The cursor is closed right after the check, so no cursor stays open for each bound row.
        row.close();
        leitnerCardViewHolder.toggle.setOnCheckedChangeListener(new LeitnerToggleListener(this, cardItem, context));
    }

    public final class LeitnerCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView question;
        public final TextView answer;
        public final Switch toggle;
        public final TextView situation;

        public LeitnerCardViewHolder(View view) {
            super(view);
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.question = view.findViewById(R.id.question);
            this.question.setTypeface(typeface);
            this.answer = view.findViewById(R.id.answer);
            this.answer.setTypeface(typeface);
            this.toggle = view.findViewById(R.id.addtoleitner);
            this.situation = view.findViewById(R.id.card_situation);
            this.situation.setTypeface(typeface);
        }
    }
}
