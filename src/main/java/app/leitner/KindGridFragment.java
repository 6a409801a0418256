/*
 * Shows a three-column grid of KindItem entries for one grade and one mode, taken from fixed
 * SubjectCatalog math arrays. The constructor stores the category and mode. onCreateView inflates
 * the layout, finds the RecyclerView and calls one of six load methods. Each load method builds a
 * fresh RiaziCourseAdapter over the shared items list, refills that list and tells the adapter to
 * redraw. Android calls onViewCreated right after onCreateView returns, and it repeats the same
 * choice, so the chosen list is loaded twice with two adapters.
 */
package app.leitner;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.SubjectCatalog;
import app.flashcard.RiaziCourseAdapter;
import com.example.bist.R;
import app.items.KindItem;

import java.util.ArrayList;

public final class KindGridFragment extends Fragment {
    /**
     * Compared against SubjectCatalog.gradeTitles entries 3, 4 and 5 to pick the grade.
     */
    public final String category;
    public RiaziCourseAdapter adapter;
    /**
     * The one list that every adapter built here is given. Each load method clears and refills it
     * in place.
     */
    public final ArrayList items;
    /**
     * Only "gambegam" or "soalat" selects a load method. Any other value leaves the grid empty and
     * no adapter set.
     */
    public final String mode;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Cleared in both lifecycle methods but never filled here.
     */
    public final ArrayList pendingItems;

    public KindGridFragment(String category, String mode) {
        ArrayList arrayList = new ArrayList();
        this.pendingItems = arrayList;
        this.items = new ArrayList();
        this.category = category;
        this.mode = mode;
        // Logs the mode at error level under the tag "kind" each time a fragment is constructed.
        Log.e("kind", mode);
    }

    /**
     * Builds a "gambegam" adapter over items, then pairs entry i of stepTitlesGrade10Math with
     * entry i of stepIconsGrade10Math for i from 0 to 14. Both arrays need at least 15 entries, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    public final void loadGambegamFirst() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        // Three columns, so the 15 items fill exactly five rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 15) {
            // Clearing at index 0 empties the list just before the first add, dropping whatever an
            // earlier load left in it.
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.stepTitlesGrade10Math[index], SubjectCatalog.stepIconsGrade10Math[index]));
            ++index;
        }
        // Needed because the list changed after setAdapter. Without it the grid would keep the old
        // contents.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Same pattern in "soalat" mode with 10 grade-10 entries: three full rows and one item on a
     * fourth row.
     */
    public final void loadSoalatFirst() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 10) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.titlesGrade10Math[index], SubjectCatalog.iconsGrade10Math[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "gambegam" mode with 15 grade-11 step entries. Here the animator is turned off after the
     * list is filled, but still before the notify call.
     */
    public final void loadGambegamSecond() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        int index = 0;
        while (index < 15) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.stepTitlesGrade11Math[index], SubjectCatalog.stepIconsGrade11Math[index]));
            ++index;
        }
        this.recyclerView.setItemAnimator(null);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "soalat" mode with 12 grade-11 entries, giving four full rows.
     */
    public final void loadSoalatSecond() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 12) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.titlesGrade11Math[index], SubjectCatalog.iconsGrade11Math[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "gambegam" mode with 14 grade-12 step entries: four full rows and two items in a fifth.
     */
    public final void loadGambegamThird() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        int index = 0;
        while (index < 14) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.stepTitlesGrade12Math[index], SubjectCatalog.stepIconsGrade12Math[index]));
            ++index;
        }
        this.recyclerView.setItemAnimator(null);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "soalat" mode with 12 grade-12 entries from titlesGrade12Math and iconsGrade12Math.
     */
    public final void loadSoalatThird() {
        RiaziCourseAdapter adapter = new RiaziCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        int index = 0;
        while (index < 12) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new KindItem(SubjectCatalog.titlesGrade12Math[index], SubjectCatalog.iconsGrade12Math[index]));
            ++index;
        }
        this.recyclerView.setItemAnimator(null);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false keeps the inflater from attaching the view to the container, which the
        // fragment manager does itself.
        View view = inflater.inflate(R.layout.fragment_soalat12, viewGroup, false);
        this.rootView = view;
        RecyclerView recyclerView = view.findViewById(R.id.ensani_12);
        this.recyclerView = recyclerView;
        // With animations off, refilling the list redraws at once without change animations.
        recyclerView.setItemAnimator(null);
        // A 180-degree rotation about the Y axis mirrors the grid horizontally, so the first item
        // sits at the right edge.
        this.recyclerView.setRotationY(180.0f);
        this.pendingItems.clear();
        this.items.clear();
        this.items.clear();
        // The category and mode pick which list fills the grid.
        if (this.category.equals(SubjectCatalog.gradeTitles[3]) && this.mode.equals("gambegam")) {
            this.loadGambegamFirst();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[3]) && this.mode.equals("soalat")) {
            this.loadSoalatFirst();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[4]) && this.mode.equals("gambegam")) {
            this.loadGambegamSecond();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[4]) && this.mode.equals("soalat")) {
            this.loadSoalatSecond();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[5]) && this.mode.equals("gambegam")) {
            this.loadGambegamThird();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[5]) && this.mode.equals("soalat")) {
            this.loadSoalatThird();
        }
        return this.rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Android calls this right after onCreateView returns. The notifyDataSetChanged call here
        // needs the adapter set by a matched branch in onCreateView; the same branch then runs
        // again with a fresh adapter.
        this.pendingItems.clear();
        this.items.clear();
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        if (this.category.equals(SubjectCatalog.gradeTitles[3]) && this.mode.equals("gambegam")) {
            this.loadGambegamFirst();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[3]) && this.mode.equals("soalat")) {
            this.loadSoalatFirst();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[4]) && this.mode.equals("gambegam")) {
            this.loadGambegamSecond();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[4]) && this.mode.equals("soalat")) {
            this.loadSoalatSecond();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[5]) && this.mode.equals("gambegam")) {
            this.loadGambegamThird();
        } else if (this.category.equals(SubjectCatalog.gradeTitles[5]) && this.mode.equals("soalat")) {
            this.loadSoalatThird();
        }
    }
}
