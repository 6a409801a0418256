/*
 * Shows RuleItem entries as a header and body text in rules_cast rows of a RecyclerView.
 * onCreateViewHolder inflates the row and caches its two TextViews, and onBindViewHolder copies a
 * rule's header and text into them.
 */
package app.flashcard;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import java.util.ArrayList;
import java.util.List;

import app.items.RuleItem;

public final class RulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<RuleItem> rules;

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(final ViewGroup parent, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.rules_cast, parent, false);
        return new RulesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RulesViewHolder instances.
        final RulesViewHolder rulesViewHolder = (RulesViewHolder) holder;
        // The constructor takes a raw ArrayList, so a non-RuleItem element compiles but fails here
        // with ClassCastException.
        final RuleItem ruleItem = rules.get(position);
        final String headerText = ruleItem.header;
        rulesViewHolder.header.setText(headerText);
        final String ruleText = ruleItem.text;
        rulesViewHolder.text.setText(ruleText);
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    public RulesAdapter(final ArrayList rules) {
        // Stores the caller's list, not a copy, through an unchecked conversion to List<RuleItem>.
        this.rules = rules;
    }

    public final class RulesViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final TextView text;

        public RulesViewHolder(final View itemView) {
            super(itemView);
            // Header and text both use the same loaded typeface.
            final Typeface Iran_Sans = ViewUtils.loadTypeface(itemView, "fonts/Vazir-Medium-FD-WOL.ttf");
            header = itemView.findViewById(R.id.header);
            header.setTypeface(Iran_Sans);
            text = itemView.findViewById(R.id.text);
            text.setTypeface(Iran_Sans);
        }
    }
}
