/*
 * Lists course items in a single-column grid. The icon and title arrays come from SubjectCatalog,
 * chosen by the "esm" grade title and the "kind" extra. Each branch builds a CourseAdapter over
 * the items list with the kind string, attaches it together with a layout manager, fills the list
 * and then notifies the adapter. If no branch matches, no adapter or layout manager is set and the
 * list stays empty.
 */
package com.example.bist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.SubjectCatalog;

import app.flashcard.CourseAdapter;

import app.model.CourseItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AllCourses1 extends AppCompatActivity {
    /**
     * Set only by a matching branch; it stays null otherwise.
     */
    public CourseAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The list each branch passes to CourseAdapter and then fills.
     */
    public final ArrayList<CourseItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.allcourses1_layout);
        // The layout must contain recymotavasteh1 and text_info, or findViewById returns null and
        // setTypeface throws.
        recyclerView = findViewById(R.id.recymotavasteh1);
        TextView text_info = findViewById(R.id.text_info);
        Typeface typeface = SubjectCatalog.loadFont(getApplicationContext());
        text_info.setTypeface(typeface);
        // Empties the list first; every branch clears it again at index 0 before adding.
        items.clear();
        // Both extras are required, because a missing one makes equals throw. Only the six
        // combinations of gradeTitles[0..2] with "gambegam" or "soalat" are handled.
        if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[0]) && getIntent().getStringExtra("kind").equals("gambegam")) {
            adapter = new CourseAdapter(getApplicationContext(), items, "gambegam");
            // A span count of 1 makes the grid a single column, with one item per row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Each loop count must not exceed the length of either array it reads, or indexing
            // throws ArrayIndexOutOfBoundsException. Here the grade 7 step arrays supply 14 items.
            for (int i = 0; i < 14; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.stepIconsGrade7[i], SubjectCatalog.stepTitlesGrade7[i]));
            }
            // The items are added after the adapter is attached, so notifyDataSetChanged() runs once the list is
            // complete.
            adapter.notifyDataSetChanged();
        } else if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[0]) && getIntent().getStringExtra("kind").equals("soalat")) {
            // The "soalat" branches pass that kind to the adapter and read the icons and titles
            // arrays instead of the step arrays.
            adapter = new CourseAdapter(getApplicationContext(), items, "soalat");
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Ten items, indices 0 to 9, taken in pairs from iconsGrade7 and titlesGrade7: the
            // i-th icon goes with the i-th title.
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.iconsGrade7[i], SubjectCatalog.titlesGrade7[i]));
            }
            adapter.notifyDataSetChanged();
        } else if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[1]) && getIntent().getStringExtra("kind").equals("gambegam")) {
            adapter = new CourseAdapter(getApplicationContext(), items, "gambegam");
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Fifteen items for gradeTitles[1] with "gambegam", one more than the first branch.
            for (int i = 0; i < 15; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.stepIconsGrade8[i], SubjectCatalog.stepTitlesGrade8[i]));
            }
            adapter.notifyDataSetChanged();
        } else if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[1]) && getIntent().getStringExtra("kind").equals("soalat")) {
            adapter = new CourseAdapter(getApplicationContext(), items, "soalat");
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.iconsGrade8[i], SubjectCatalog.titlesGrade8[i]));
            }
            adapter.notifyDataSetChanged();
        } else if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[2]) && getIntent().getStringExtra("kind").equals("gambegam")) {
            adapter = new CourseAdapter(getApplicationContext(), items, "gambegam");
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            for (int i = 0; i < 15; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.stepIconsGrade9[i], SubjectCatalog.stepTitlesGrade9[i]));
            }
            adapter.notifyDataSetChanged();
        } else if (getIntent().getStringExtra("esm").equals(SubjectCatalog.gradeTitles[2]) && getIntent().getStringExtra("kind").equals("soalat")) {
            adapter = new CourseAdapter(getApplicationContext(), items, "soalat");
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Eleven items here, so iconsGrade9 and titlesGrade9 each need at least 11 entries.
            for (int i = 0; i < 11; i++) {
                if (i == 0) {
                    items.clear();
                }
                items.add(new CourseItem(SubjectCatalog.iconsGrade9[i], SubjectCatalog.titlesGrade9[i]));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
