/*
 * Turns a tap on a course into a screen launch. The adapter's kind selects either the question
 * catalog or the step-by-step catalog, the tapped name is looked up across grades 7, 8 and 9, and
 * the matching code opens zistshenasi12_list or pdfviewer. The grade found is stored on the shared
 * CourseAdapter and sent as an extra together with the code and the name. A name missing from the
 * catalog, or any other kind, starts nothing.
 */
package app.flashcard;

import android.content.Intent;
import android.view.View;

import com.example.bist.pdfviewer;

import java.util.ArrayList;
import java.util.Arrays;

import listView.zistshenasi12_list;

import app.config.SubjectCatalog;
import app.model.CourseItem;

public final class LessonClickListener implements View.OnClickListener {
    public final CourseAdapter adapter;
    public final CourseItem item;

    public LessonClickListener(CourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        String code;
        String name;
        // Only the ending of kind is tested, so any kind ending in "soalat" takes this branch.
        if (this.adapter.kind.endsWith("soalat")) {
            name = this.item.name;
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<String> codes = new ArrayList<>();
            String[] grade7Titles = SubjectCatalog.titlesGrade7;
            String[] grade8Titles = SubjectCatalog.titlesGrade8;
            String[] grade9Titles = SubjectCatalog.titlesGrade9;
            // Titles and codes are joined in the same grade order, so a title's index in titles is
            // also its code's index in codes; this holds only if each codes array has the length
            // of its titles array. If grade 7 had 10 titles, the third grade-8 title would sit at
            // index 12 and take codes.get(12).
            titles.addAll(Arrays.asList(grade7Titles));
            titles.addAll(Arrays.asList(grade8Titles));
            titles.addAll(Arrays.asList(grade9Titles));
            String[] grade7Codes = SubjectCatalog.codesGrade7;
            String[] grade8Codes = SubjectCatalog.codesGrade8;
            String[] grade9Codes = SubjectCatalog.codesGrade9;
            codes.addAll(Arrays.asList(grade7Codes));
            codes.addAll(Arrays.asList(grade8Codes));
            codes.addAll(Arrays.asList(grade9Codes));
            int index = 0;
            while (true) {
                // Reaching the end without a match returns before any intent is built, so the tap
                // does nothing.
                if (index >= titles.size()) {
                    return;
                }
                if (name.equals(titles.get(index))) {
                    // The grade is found by comparing the name's text with the catalog arrays
                    for (int j = 0; j < 10; j++) {
                        if (grade7Titles[j].equals(name)) {
                            this.adapter.grade = "7grade";
                            break;
                        }
                    }
                    for (int j = 0; j < 10; j++) {
                        if (grade8Titles[j].equals(name)) {
                            this.adapter.grade = "8grade";
                            break;
                        }
                    }
                    for (int j = 0; j < 11; j++) {
                        if (grade9Titles[j].equals(name)) {
                            this.adapter.grade = "9grade";
                            break;
                        }
                    }
                    // The intent uses the application context, while startActivity below runs on
                    // the view's context.
                    intent = new Intent(this.adapter.context.getApplicationContext(), zistshenasi12_list.class);
                    code = codes.get(index);
                    break;
                } else {
                    index++;
                }
            }
        } else if (this.adapter.kind.endsWith("gambegam")) {
            name = this.item.name;
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<String> codes = new ArrayList<>();
            String[] grade7Titles = SubjectCatalog.stepTitlesGrade7;
            String[] grade8Titles = SubjectCatalog.stepTitlesGrade8;
            String[] grade9Titles = SubjectCatalog.stepTitlesGrade9;
            titles.addAll(Arrays.asList(grade7Titles));
            titles.addAll(Arrays.asList(grade8Titles));
            titles.addAll(Arrays.asList(grade9Titles));
            String[] grade7Codes = SubjectCatalog.stepCodesGrade7;
            String[] grade8Codes = SubjectCatalog.stepCodesGrade8;
            String[] grade9Codes = SubjectCatalog.stepCodesGrade9;
            codes.addAll(Arrays.asList(grade7Codes));
            codes.addAll(Arrays.asList(grade8Codes));
            codes.addAll(Arrays.asList(grade9Codes));
            int index = 0;
            while (true) {
                if (index >= titles.size()) {
                    return;
                }
                if (name.equals(titles.get(index))) {
                    // This is the same lookup as the question branch, over the step catalogs and
                    // with their own fixed scan counts.
                    for (int j = 0; j < 14; j++) {
                        if (grade7Titles[j].equals(name)) {
                            this.adapter.grade = "7grade";
                            break;
                        }
                    }
                    for (int j = 0; j < 15; j++) {
                        if (grade8Titles[j].equals(name)) {
                            this.adapter.grade = "8grade";
                            break;
                        }
                    }
                    for (int j = 0; j < 15; j++) {
                        if (grade9Titles[j].equals(name)) {
                            this.adapter.grade = "9grade";
                            break;
                        }
                    }
                    intent = new Intent(this.adapter.context.getApplicationContext(), pdfviewer.class);
                    code = codes.get(index);
                    break;
                } else {
                    index++;
                }
            }
        } else {
            // Any other kind leaves intent unset, so the method returns here.
            return;
        }
        intent.putExtra("name", code);
        // grade is read back from the adapter, so it carries whatever the search above last wrote
        // there.
        intent.putExtra("share", this.adapter.grade);
        intent.putExtra("esm", name);
        view.getContext().startActivity(intent);
    }
}
