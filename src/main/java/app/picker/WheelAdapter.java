/*
 * Adapts a short list of strings into a wheel that seems endless. It reports Integer.MAX_VALUE
 * rows and maps each position to items[position % size]. When scrolling stops, the row the snap
 * helper has settled on becomes the selection. If that row differs from selectedIndex,
 * onItemSelected is called and all rows are rebound, so the selected item shows blue at 16sp and
 * the others black at 12sp. On attach, it scrolls to initialIndex and reports that item once.
 */
package app.picker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import extensions.Extensions;

import com.example.bist.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class WheelAdapter extends RecyclerView.Adapter {
    public final List<String> items;
    public final int initialIndex;
    public final SnapHelper snapHelper;
    public final Function2<Integer, String, Unit> onItemSelected;
    /**
     * An index into items, not an adapter position; attach sets it to initialIndex.
     */
    public int selectedIndex;

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Applied on every scroll state change, so no overscroll glow shows while
                // scrolling.
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The selection is read only when scrolling stops, after the
                // snap helper has settled on a view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    WheelAdapter wheelAdapter = WheelAdapter.this;
                    SnapHelper snapHelper = wheelAdapter.snapHelper;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(layoutManager);
                    // Nothing to read while no row is laid out.
                    if (snapView == null) {
                        return;
                    }
                    int position = layoutManager.getPosition(snapView);
                    List<String> list = wheelAdapter.items;
                    // Maps the adapter position back into the list; for example, with 10 items,
                    // position 23 gives index 3.
                    int index = position % list.size();
                    boolean changed = wheelAdapter.selectedIndex != index;
                    if (changed) {
                        // The callback gets the new pick before selectedIndex is updated.
                        wheelAdapter.onItemSelected.invoke(Integer.valueOf(index), list.get(index));
                        wheelAdapter.selectedIndex = index;
                        // All rows are rebound so the highlight moves from the old item to the new
                        // one.
                        wheelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Starts at a low adapter position, so scrolling backward stops at position 0 rather than
        // wrapping.
        recyclerView.scrollToPosition(this.initialIndex);
        // Reports the starting item once, before any scrolling, so listeners get a first value.
        this.onItemSelected.invoke(this.initialIndex, this.items.get(this.initialIndex));
        notifyDataSetChanged();
        this.selectedIndex = this.initialIndex;
        // Attached last; SnapHelper.attachToRecyclerView throws if the RecyclerView already has
        // another fling listener.
        this.snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CaptionViewHolder holder = (CaptionViewHolder) viewHolder;
        List<String> list = this.items;
        int index = position % list.size();
        AppCompatTextView appCompatTextView = holder.captionText;
        appCompatTextView.setText(list.get(index));
        int selected = this.selectedIndex;
        View view = holder.itemView;
        // Compares list indices, so every repeated copy of the selected item is highlighted.
        if (selected == index) {
            appCompatTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.mpg_blue));
            appCompatTextView.setTextSize(16.0f);
            appCompatTextView.setTypeface(Extensions.loadFont(2, view.getContext()));
        } else {
            appCompatTextView.setTextColor(Color.BLACK);
            appCompatTextView.setTypeface(Extensions.loadFont(1, view.getContext()));
            appCompatTextView.setTextSize(12.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.viewholder_date, recyclerView, false);
        return new CaptionViewHolder(inflate);
    }

    public WheelAdapter(ArrayList items, LinearSnapHelper snapHelper, int initialIndex, Function2 onItemSelected) {
        this.items = items;
        this.snapHelper = snapHelper;
        this.initialIndex = initialIndex;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final int getItemCount() {
        // Stands in for an endless wheel, and the rows repeat through the modulo in binding and
        // selection.
        return Integer.MAX_VALUE;
    }

    public static final class CaptionViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView captionText;

        public CaptionViewHolder(View view) {
            super(view);
            AppCompatTextView appCompatTextView = view.findViewById(R.id.txt_caption);
            // Every new row starts at the unselected size until it is bound.
            appCompatTextView.setTextSize(12.0f);
            this.captionText = appCompatTextView;
        }
    }
}
