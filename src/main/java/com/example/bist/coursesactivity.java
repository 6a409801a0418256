/*
 * Shows six grade categories in a two-column grid. Each is built from the SubjectCatalog grade
 * icon and title at the same position and tagged with the "kind" extra from the launching intent.
 * The adapter is attached to the courses list first, and the loop then fills that same list.
 */
package com.example.bist;

import app.flashcard.CategoryAdapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.SubjectCatalog;

import java.util.ArrayList;

import app.model.CategoryItem;

public class coursesactivity extends AppCompatActivity {

    public final ArrayList<CategoryItem> courses = new ArrayList<>();
    public CategoryAdapter adapter;
    public RecyclerView recyclerView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coursesactivity_layout);
        recyclerView=findViewById(R.id.coursesrecy);
        TextView textView=findViewById(R.id.text_info);
        textView.setTypeface(SubjectCatalog.loadFont(getApplicationContext()));
        this.courses.clear();
        this.adapter = new CategoryAdapter(this.getApplicationContext(), this.courses);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setAdapter(this.adapter);
        int index = 0;
        String[] gradeTitles = SubjectCatalog.gradeTitles;
        // The fixed count of 6 requires gradeLogoIcons and gradeTitles to have at least six
        // entries; otherwise indexing them throws ArrayIndexOutOfBoundsException.
        for (int count = 6; index < count; ++index) {
            if (index == 0) {
                // Clearing on the first pass means the list holds exactly six items after the
                // loop, whatever it held before.
                courses.clear();
            }

            int pict = SubjectCatalog.gradeLogoIcons[index];
            // The extra is read on every pass, so all six items get the same kind, which is null
            // when the extra is absent.
            String kind = this.getIntent().getStringExtra("kind");
            courses.add(new CategoryItem(kind,  pict, gradeTitles[index]));
        }
    }
}
