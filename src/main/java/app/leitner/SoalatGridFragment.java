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
 * Grid of subject entries. The list comes from the pair of mode (SubjectCatalog.titlesSetX[3], [4]
 * or [5]) and kind ("gambegam" or "soalat").
 */
public final class SoalatGridFragment extends Fragment {
    public final String kind;
    public final String mode;
    public final ArrayList items = new ArrayList();
    public final ArrayList secondaryItems;
    public CourseListAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * The first argument is the mode and the second is the kind.
     */
    public SoalatGridFragment(String str, String str2) {
        new ArrayList();
        this.secondaryItems = new ArrayList();
        this.mode = str;
        this.kind = str2;
    }

    public final void onPause() {
        super.onPause();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_soalat10, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.ensani_10);
        this.recyclerView.setItemAnimator(null);
        // Mirrors the grid around its vertical axis so columns fill right to left. Item views are
        // drawn mirrored too unless they are rotated back.
        this.recyclerView.setRotationY(180.0f);
        this.items.clear();
        this.secondaryItems.clear();
        this.secondaryItems.clear();
        String[] strArr = SubjectCatalog.titlesSetX;
        // Only these six mode/kind pairs create an adapter and fill the list.
        if (this.mode.equals(strArr[3]) && this.kind.equals("gambegam")) {
            loadGambegamFirst();
        } else if (this.mode.equals(strArr[3]) && this.kind.equals("soalat")) {
            loadSoalatFirst();
        } else if (this.mode.equals(strArr[4]) && this.kind.equals("gambegam")) {
            loadGambegamSecond();
        } else if (this.mode.equals(strArr[4]) && this.kind.equals("soalat")) {
            loadSoalatSecond();
        } else if (this.mode.equals(strArr[5]) && this.kind.equals("gambegam")) {
            loadGambegamThird();
        } else if (this.mode.equals(strArr[5]) && this.kind.equals("soalat")) {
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
        String[] strArr = SubjectCatalog.titlesSetX;
        if (this.mode.equals(strArr[3]) && this.kind.equals("gambegam")) {
            loadGambegamFirst();
        } else if (this.mode.equals(strArr[3]) && this.kind.equals("soalat")) {
            loadSoalatFirst();
        } else if (this.mode.equals(strArr[4]) && this.kind.equals("gambegam")) {
            loadGambegamSecond();
        } else if (this.mode.equals(strArr[4]) && this.kind.equals("soalat")) {
            loadSoalatSecond();
        } else if (this.mode.equals(strArr[5]) && this.kind.equals("gambegam")) {
            loadGambegamThird();
        } else if (this.mode.equals(strArr[5]) && this.kind.equals("soalat")) {
            loadSoalatThird();
        }
    }

    /**
     * Fills 16 entries in three columns. titlesSetK and iconsSetL are paired by index and need at
     * least 16 entries each, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public final void loadGambegamFirst() {
        this.recyclerView.setItemAnimator(null);
        // The adapter gets the same items list that the loop below fills.
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i = 0;
        while (true) {
            String[] strArr2 = SubjectCatalog.titlesSetK;
            if (i >= 16) {
                break;
            }
            // Clearing at index 0 keeps repeated calls from onCreateView and onViewCreated from
            // duplicating entries.
            if (i == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetL[i], strArr2[i]));
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesSetB and iconsSetC are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatFirst() {
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager2 = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager2);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i2 = 0;
        while (true) {
            String[] strArr3 = SubjectCatalog.titlesSetB;
            if (i2 >= 12) {
                break;
            }
            if (i2 == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetC[i2], strArr3[i2]));
            i2++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 14 entries. titlesSetN and iconsSetO are paired by index and need at least 14 entries
     * each.
     */
    public final void loadGambegamSecond() {
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        GridLayoutManager layoutManager3 = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager3);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i3 = 0;
        while (true) {
            String[] strArr4 = SubjectCatalog.titlesSetN;
            if (i3 >= 14) {
                break;
            }
            if (i3 == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetO[i3], strArr4[i3]));
            i3++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesSetE and iconsSetF are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatSecond() {
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager4 = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager4);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i4 = 0;
        while (true) {
            String[] strArr5 = SubjectCatalog.titlesSetE;
            if (i4 >= 12) {
                break;
            }
            if (i4 == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetF[i4], strArr5[i4]));
            i4++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 14 entries in three columns. titlesSetQ and iconsSetR are paired by index and need at
     * least 14 entries each.
     */
    public final void loadGambegamThird() {
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "gambegam");
        this.rootView.getContext();
        GridLayoutManager layoutManager5 = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager5);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i5 = 0;
        while (true) {
            String[] strArr6 = SubjectCatalog.titlesSetQ;
            if (i5 >= 14) {
                break;
            }
            if (i5 == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetR[i5], strArr6[i5]));
            i5++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills 12 entries. titlesSetH and iconsSetI are paired by index and need at least 12 entries
     * each.
     */
    public final void loadSoalatThird() {
        this.adapter = new CourseListAdapter(this.rootView.getContext(), this.items, "soalat");
        this.rootView.getContext();
        GridLayoutManager layoutManager6 = new GridLayoutManager(this.rootView.getContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager6);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        int i6 = 0;
        while (true) {
            String[] strArr7 = SubjectCatalog.titlesSetH;
            if (i6 >= 12) {
                break;
            }
            if (i6 == 0) {
                this.items.clear();
            }
            this.items.add(new KeyedRecord(SubjectCatalog.iconsSetI[i6], strArr7[i6]));
            i6++;
        }
        this.adapter.notifyDataSetChanged();
    }
}
