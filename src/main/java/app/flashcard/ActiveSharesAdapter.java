/*
 * Shows a list of ShareItem records in a RecyclerView, with one active_shares row per item.
 * onCreateViewHolder inflates the row and builds an ActiveShareViewHolder, which looks up its
 * three TextViews once. onBindViewHolder then fills those views from shares at the given position,
 * and getItemCount reports the list size.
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

import app.items.ShareItem;

public final class ActiveSharesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it are seen by getItemCount
     * and onBindViewHolder.
     */
    public final List<ShareItem> shares;

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(final ViewGroup parent, final int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.active_shares, parent, false);
        return new ActiveShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ActiveShareViewHolder
        // instances.
        final ActiveShareViewHolder shareViewHolder = (ActiveShareViewHolder) holder;

        final ShareItem item = shares.get(position);

        final String name = item.name;
        shareViewHolder.name.setText(name);
        shareViewHolder.date.setText(item.date);
        shareViewHolder.token.setText(item.token);
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }

    public ActiveSharesAdapter(final ArrayList<ShareItem> shares) {
        this.shares = shares;
    }

    public final class ActiveShareViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, date, token;

        public ActiveShareViewHolder(final View itemView) {
            super(itemView);
            // Name and date get the loaded typeface, while token keeps the layout's own font.
            final Typeface Iran_Sans_M = ViewUtils.loadTypeface(itemView, "fonts/Vazir-Medium-FD-WOL.ttf");
            name = itemView.findViewById(R.id.nameofactiveshare);
            name.setTypeface(Iran_Sans_M);
            date = itemView.findViewById(R.id.exiredate);
            date.setTypeface(Iran_Sans_M);
            token = itemView.findViewById(R.id.tokentext);
        }
    }
}
