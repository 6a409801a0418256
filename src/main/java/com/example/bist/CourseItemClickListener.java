package com.example.bist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.config.SubjectCatalog;

/**
 * Reacts to a level choice by loading that level's course titles, chapter counts and course codes,
 * then rebuilding the course dropdown.
 */
public final class CourseItemClickListener implements AdapterView.OnItemClickListener {

    public final addnewcard screen;

    public CourseItemClickListener(addnewcard addnewcard) {
        this.screen = addnewcard;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Both fields are cleared because onClick looks their texts up in the newly loaded arrays.
        // A stale title could otherwise match a different index or none.
        String item = adapterView.getItemAtPosition(position).toString();
        screen.courseView.setText(null);        //set course textview to blank
        screen.seasonView.setText(null);        //set season texview to blank
        screen.seasonCounts = null;             //set seasonCounts to null to the previous season arrays are removed and new items get added to it
        screen.categoryCodes = null;            //set categoryCodes to null to the previous course codes are removed and new course codes are added
        // Each case label must equal an entry of R.array.course exactly, including the zero-width
        // non-joiner. If no case matches, courseNames keeps its previous value. Within a case
        // courseNames[i] and courseCodes[i] describe the same course; seasonCounts holds its
        // count as the i-th number (see SeasonItemClickListener.countOf).
        switch (item) {

            case "دهم‌تجربی":
                screen.courseNames = SubjectCatalog.titlesGrade10Science;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade10Science;
                screen.courseCodes = SubjectCatalog.codesGrade10Science;
                break;

            case "یازدهم‌ریاضی":
                screen.courseNames = SubjectCatalog.titlesGrade11Math;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade11Math;
                screen.courseCodes = SubjectCatalog.codesGrade11Math;
                break;

            case "دهم‌انسانی":
                screen.courseNames = SubjectCatalog.titlesGrade10Humanities;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade10Humanities;
                screen.courseCodes = SubjectCatalog.codesGrade10Humanities;
                break;

            case "یازدهم‌تجربی":
                screen.courseNames = SubjectCatalog.titlesGrade11Science;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade11Science;
                screen.courseCodes = SubjectCatalog.codesGrade11Science;
                break;

            case "دهم‌ریاضی":
                screen.courseNames = SubjectCatalog.titlesGrade10Math;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade10Math;
                screen.courseCodes = SubjectCatalog.codesGrade10Math;
                break;

            case "یازدهم‌انسانی":
                screen.courseNames = SubjectCatalog.titlesGrade11Humanities;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade11Humanities;
                screen.courseCodes = SubjectCatalog.codesGrade11Humanities;
                break;

            case "دوازدهم‌تجربی":
                screen.courseNames = SubjectCatalog.titlesGrade12Science;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade12Science;
                screen.courseCodes = SubjectCatalog.codesGrade12Science;
                break;

            case "دوازدهم‌ریاضی":
                screen.courseNames = SubjectCatalog.titlesGrade12Math;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade12Math;
                screen.courseCodes = SubjectCatalog.codesGrade12Math;
                break;

            case "دوازدهم‌انسانی":
                screen.courseNames = SubjectCatalog.titlesGrade12Humanities;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade12Humanities;
                screen.courseCodes = SubjectCatalog.codesGrade12Humanities;
                break;

            case "نهم":
                screen.courseNames = SubjectCatalog.titlesGrade9;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade9;
                screen.courseCodes = SubjectCatalog.codesGrade9;
                break;

            case "هشتم":
                screen.courseNames = SubjectCatalog.titlesGrade8;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade8;
                screen.courseCodes = SubjectCatalog.codesGrade8;
                break;

            case "هفتم":
                screen.courseNames = SubjectCatalog.titlesGrade7;
                screen.seasonCounts = SubjectCatalog.chapterCountsGrade7;
                screen.courseCodes = SubjectCatalog.codesGrade7;
                break;
        }
        // A new adapter is built because the old one still holds the previous array. Replacing
        // courseNames alone does not change the list shown.
        screen.courseAdapter = new ArrayAdapter<>(screen.getApplicationContext(), R.layout.dropdown_item, screen.courseNames);   //set course adapter
        screen.courseView.setAdapter(screen.courseAdapter);     //set course adapter to course view
        // Chapter selection depends on the arrays just loaded, so its listener is attached only
        // after a level is picked.
        screen.courseView.setOnItemClickListener(new SeasonItemClickListener(this));
    }
}
