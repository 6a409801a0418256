/*
 * Builds a grid of subject entries for one grade and kind. onCreateView inflates the layout,
 * mirrors the RecyclerView and calls the matching loader; onViewCreated then calls the same loader
 * again. Each loader creates a new CourseListAdapter over the shared items list with its kind
 * string and attaches it with a three-span GridLayoutManager. It then refills items from a pair of
 * parallel SubjectCatalog arrays and notifies the adapter.
 */
package app.leitner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import java.util.ArrayList;

import app.config.SubjectCatalog;
import app.flashcard.CourseListAdapter;
import model.KeyedRecord;

/**
 * Grid of subject entries. The list comes from the pair of mode (SubjectCatalog.gradeTitles[3], [4]
 * or [5]) and kind ("gambegam" or "soalat").
 */
public final class SoalatGridFragment extends Fragment {
    /**
     * Compared with equals in both lifecycle methods, so it must be non-null. Only "gambegam" and
     * "soalat" load entries.
     */
    public final String kind;
    /**
     * Must be non-null. Only gradeTitles[3], [4] or [5] select a loader; any other value leaves
     * the grid empty.
     */
    public final String mode;
    /**
     * Every adapter this class creates is given this same list, and the loaders refill it in place
     * rather than replacing it.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList secondaryItems;
    /**
     * Replaced on every loader call, so after onViewCreated the RecyclerView holds the adapter
     * made by the second call.
     */
    public CourseListAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;

    public SoalatGridFragment(String mode, String kind) {
        new ArrayList();
        this.secondaryItems = new ArrayList();
        this.mode = mode;
        this.kind = kind;
    }

    public final void onPause() {
        super.onPause();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_soalat10, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.ensani_10);
        // With no item animator, the full refill and notifyDataSetChanged swap entries without
        // animations.
        this.recyclerView.setItemAnimator(null);
        // A 180-degree Y rotation mirrors the grid horizontally, so the first entry appears in the
        // rightmost of the three columns.
        this.recyclerView.setRotationY(180.0f);
        // Items are cleared before any loader runs, so a view recreated for the same fragment
        // starts from an empty list.
        this.items.clear();
        this.secondaryItems.clear();
        this.secondaryItems.clear();
        String[] modeTitles = SubjectCatalog.gradeTitles;
        // Mode picks the grade and kind picks the list; for example, gradeTitles[4] with "soalat"
        // runs loadSoalatSecond and shows 12 entries.
        if (this.mode.equals(modeTitles[3]) && this.kind.equals("gambegam")) {
            loadGambegamFirst();
        } else if (this.mode.equals(modeTitles[3]) && this.kind.equals("soalat")) {
            loadSoalatFirst();
        } else if (this.mode.equals(modeTitles[4]) && this.kind.equals("gambegam")) {
            loadGambegamSecond();
        } else if (this.mode.equals(modeTitles[4]) && this.kind.equals("soalat")) {
            loadSoalatSecond();
        } else if (this.mode.equals(modeTitles[5]) && this.kind.equals("gambegam")) {
            loadGambegamThird();
        } else if (this.mode.equals(modeTitles[5]) && this.kind.equals("soalat")) {
            loadSoalatThird();
        }
        return this.rootView;
    }

    /**
     * Runs after onCreateView, so the chosen list is built a second time. notifyDataSetChanged()
     * here is called on the adapter that onCreateView created, before the loader replaces it.
     */
    public final void onViewCreated(View view, Bundle bundle) {
        this.items.clear();
        this.secondaryItems.clear();
        this.secondaryItems.clear();
        this.adapter.notifyDataSetChanged();
        String[] modeTitles = SubjectCatalog.gradeTitles;
        // Same dispatch as in onCreateView; the two chains must stay identical, or the two calls
        // would load different lists.
        if (this.mode.equals(modeTitles[3]) && this.kind.equals("gambegam")) {
            loadGambegamFirst();
        } else if (this.mode.equals(modeTitles[3]) && this.kind.equals("soalat")) {
            loadSoalatFirst();
        } else if (this.mode.equals(modeTitles[4]) && this.kind.equals("gambegam")) {
            loadGambegamSecond();
        } else if (this.mode.equals(modeTitles[4]) && this.kind.equals("soalat")) {
            loadSoalatSecond();
        } else if (this.mode.equals(modeTitles[5]) && this.kind.equals("gambegam")) {
            loadGambegamThird();
        } else if (this.mode.equals(modeTitles[5]) && this.kind.equals("soalat")) {
            loadSoalatThird();
        }
    }

    /**
     * Fills 16 entries in three columns. stepTitlesGrade10Humanities and stepIconsGrade10Humanities are paired by index and need at
     * least 16 entries each, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public final void loadGambegamFirst() {
        this.recyclerView.setItemAnimator(null);
        // A new adapter is created on each call instead of reusing the one from onCreateView.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        // Three spans: the 16 entries fill 5 full rows plus 1 entry in a sixth row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.stepTitlesGrade10Humanities;
            if (i >= 16) {
                break;
            }
            // Clearing at index 0 keeps repeated calls from onCreateView and onViewCreated from
            // duplicating entries.
            if (i == 0) {
                this.items.clear();
            }
            // KeyedRecord takes the icon first and the title second; both come from index i of
            // their arrays.
            this.items.add(new KeyedRecord(SubjectCatalog.stepIconsGrade10Humanities[i], titles[i]));
            i++;
        }
        // A single notify after the loop redraws all the refilled entries at once.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesGrade10Humanities and iconsGrade10Humanities are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatFirst() {
        // Same setup as loadGambegamFirst but with kind "soalat", which CourseListAdapter receives
        // with the list.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.titlesGrade10Humanities;
            // 12 entries in three columns fill exactly 4 rows.
            if (i >= 12) {
                break;
            }
            if (i == 0) {
                this.items.clear();
            }
            // The icon goes first and the title second, matched by index i.
            this.items.add(new KeyedRecord(SubjectCatalog.iconsGrade10Humanities[i], titles[i]));
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 14 entries. stepTitlesGrade11Humanities and stepIconsGrade11Humanities are paired by index and need at least 14 entries
     * each.
     */
    public final void loadGambegamSecond() {
        // Passes kind "gambegam" to the new adapter for the second grade list.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.stepTitlesGrade11Humanities;
            // 14 entries fill 4 full rows plus 2 entries in a fifth row.
            if (i >= 14) {
                break;
            }
            if (i == 0) {
                this.items.clear();
            }
            // Index i must be valid in both stepIconsGrade11Humanities and
            // stepTitlesGrade11Humanities.
            this.items.add(new KeyedRecord(SubjectCatalog.stepIconsGrade11Humanities[i], titles[i]));
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesGrade11Humanities and iconsGrade11Humanities are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatSecond() {
        // Passes kind "soalat" to the new adapter for the second grade list.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.titlesGrade11Humanities;
            // 12 entries fill exactly 4 rows of three.
            if (i >= 12) {
                break;
            }
            if (i == 0) {
                this.items.clear();
            }
            // Index i must be valid in both iconsGrade11Humanities and titlesGrade11Humanities.
            this.items.add(new KeyedRecord(SubjectCatalog.iconsGrade11Humanities[i], titles[i]));
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 14 entries in three columns. stepTitlesGrade12Humanities and stepIconsGrade12Humanities are paired by index and need at
     * least 14 entries each.
     */
    public final void loadGambegamThird() {
        // Passes kind "gambegam" to the new adapter for the third grade list.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.stepTitlesGrade12Humanities;
            // 14 entries fill 4 full rows plus 2 entries in a fifth row.
            if (i >= 14) {
                break;
            }
            if (i == 0) {
                this.items.clear();
            }
            // Index i must be valid in both stepIconsGrade12Humanities and
            // stepTitlesGrade12Humanities.
            this.items.add(new KeyedRecord(SubjectCatalog.stepIconsGrade12Humanities[i], titles[i]));
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesGrade12Humanities and iconsGrade12Humanities are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatThird() {
        // Passes kind "soalat" to the new adapter for the third grade list.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] titles = SubjectCatalog.titlesGrade12Humanities;
            // 12 entries fill exactly 4 rows of three.
            if (i >= 12) {
                break;
            }
            if (i == 0) {
                this.items.clear();
            }
            // Index i must be valid in both iconsGrade12Humanities and titlesGrade12Humanities.
            this.items.add(new KeyedRecord(SubjectCatalog.iconsGrade12Humanities[i], titles[i]));
            i++;
        }
        // Notifies the newly attached adapter once the 12 entries are in place.
        this.adapter.notifyDataSetChanged();
    }
}
