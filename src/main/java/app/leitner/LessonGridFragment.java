/*
 * Shows a three-column grid of CourseItem entries for one grade and one mode, read from fixed
 * SubjectCatalog science arrays. The constructor keeps the category and mode. onCreateView
 * inflates fragment_soalat11, finds the ensani_11 RecyclerView and runs one of six load methods.
 * Each load method creates a new TajrobiCourseAdapter over the items list, refills that list and
 * notifies the adapter. onViewCreated follows onCreateView and makes the same choice again, so the
 * list is filled twice with two adapters.
 */
package app.leitner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.SubjectCatalog;
import app.flashcard.TajrobiCourseAdapter;
import com.example.bist.R;
import app.model.CourseItem;

import java.util.ArrayList;

public final class LessonGridFragment extends Fragment {
    /**
     * Matched against SubjectCatalog.gradeTitles entries 3, 4 and 5. Any other value loads
     * nothing.
     */
    public final String category;
    public TajrobiCourseAdapter adapter;
    /**
     * Only "gambegam" or "soalat" selects a load method, in combination with the category.
     */
    public final String mode;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Shared by every adapter created here. Only the load methods clear it, at the start of their
     * loops.
     */
    public final ArrayList items = new ArrayList();
    /**
     * pendingItems and spareItems are cleared in the lifecycle methods but never filled.
     */
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList spareItems = new ArrayList();

    public LessonGridFragment(String category, String mode) {
        this.category = category;
        this.mode = mode;
    }

    /**
     * Fills 15 grade-10 step entries. Here the icon array is passed first and the title array
     * second, the reverse order from the KindItem grid. Both arrays need at least 15 entries, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    public final void loadGambegamFirst() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        // With three columns, the 15 items make exactly five rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 15) {
            // Emptying the list just before the first add discards items from any earlier load,
            // including the first pass made from onCreateView.
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.stepIconsGrade10Science[index], SubjectCatalog.stepTitlesGrade10Science[index]));
            ++index;
        }
        // Tells the adapter the list was rewritten after setAdapter, so the grid shows the new
        // items.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "soalat" mode with 10 grade-10 entries: three full rows and one item alone on a fourth row.
     */
    public final void loadSoalatFirst() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 10) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.iconsGrade10Science[index], SubjectCatalog.titlesGrade10Science[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "gambegam" mode with 14 grade-11 step entries, ending with two items in the fifth row.
     */
    public final void loadGambegamSecond() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 14) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.stepIconsGrade11Science[index], SubjectCatalog.stepTitlesGrade11Science[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "soalat" mode with 11 grade-11 entries: three full rows and two items on a fourth.
     */
    public final void loadSoalatSecond() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 11) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.iconsGrade11Science[index], SubjectCatalog.titlesGrade11Science[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "gambegam" mode with 13 grade-12 step entries: four full rows and one item left over.
     */
    public final void loadGambegamThird() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 13) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.stepIconsGrade12Science[index], SubjectCatalog.stepTitlesGrade12Science[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * "soalat" mode with 11 grade-12 entries from iconsGrade12Science and titlesGrade12Science.
     */
    public final void loadSoalatThird() {
        TajrobiCourseAdapter adapter = new TajrobiCourseAdapter(this.rootView.getContext(), this.items, "soalat");
        this.adapter = adapter;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int index = 0;
        while (index < 11) {
            if (index == 0) {
                this.items.clear();
            }
            this.items.add(new CourseItem(SubjectCatalog.iconsGrade12Science[index], SubjectCatalog.titlesGrade12Science[index]));
            ++index;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_soalat11, viewGroup, false);
        this.rootView = view;
        RecyclerView recyclerView = view.findViewById(R.id.ensani_11);
        this.recyclerView = recyclerView;
        // With no item animator, replacing the whole list redraws without change animations.
        recyclerView.setItemAnimator(null);
        // A 180-degree Y rotation mirrors the grid horizontally, putting the first item at the
        // right edge.
        this.recyclerView.setRotationY(180.0f);
        // items is not cleared here, because each load method clears it itself before adding.
        this.pendingItems.clear();
        this.spareItems.clear();
        this.spareItems.clear();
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
        // Relies on onCreateView having created an adapter through one of its branches, since
        // notifyDataSetChanged runs before the reload.
        this.pendingItems.clear();
        this.spareItems.clear();
        this.spareItems.clear();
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
