/*
 * Handles a tap on a science course card. A category ending in "soalat" opens the
 * zistshenasi12_list screen, a category ending in "gambegam" opens the pdfviewer screen, and any
 * other category does nothing. Both branches find the tapped title in the grade 10, 11 and 12
 * title arrays joined in that order, then take the code at the same position. They set the
 * adapter's shared level string from the grade whose array holds the title and save the selected
 * tab in "tabstate_allcourses". Finally they send the code, level and title as the "name", "share"
 * and "esm" extras.
 */
package app.flashcard;

import static app.config.SubjectCatalog.codesGrade10Science;
import static app.config.SubjectCatalog.codesGrade11Science;
import static app.config.SubjectCatalog.codesGrade12Science;
import static app.config.SubjectCatalog.stepCodesGrade10Science;
import static app.config.SubjectCatalog.stepCodesGrade11Science;
import static app.config.SubjectCatalog.stepCodesGrade12Science;
import static app.config.SubjectCatalog.titlesGrade10Science;
import static app.config.SubjectCatalog.titlesGrade11Science;
import static app.config.SubjectCatalog.titlesGrade12Science;
import static app.config.SubjectCatalog.stepTitlesGrade10Science;
import static app.config.SubjectCatalog.stepTitlesGrade11Science;
import static app.config.SubjectCatalog.stepTitlesGrade12Science;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.bist.R;
import com.example.bist.pdfviewer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.CourseItem;
import listView.zistshenasi12_list;

public final class TajrobiClickListener implements View.OnClickListener{
    /**
     * Shared with every other listener of the same adapter, so the level written here stays on the
     * adapter after the tap.
     */
    public final TajrobiCourseAdapter adapter;
    public final CourseItem item;

    public TajrobiClickListener(final TajrobiCourseAdapter adapter, final CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public  void onClick(View v) {
        // Only the end of category is tested, so any prefix before "soalat" still takes this
        // branch.
        if (adapter.category.endsWith("soalat")) {
            // Titles are compared with equals, so the item name must match a catalog title
            // exactly; with no match, the tap does nothing.
            String inputText = item.name;
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> codeList = new ArrayList<>();

            // titleList holds titles and codeList holds codes in the same order, so each titles array must
            // be as long as its codes array. For example, with 10 titlesGrade10Science, titlesGrade11Science[0] sits
            // at position 10 and pairs with codesGrade11Science[0].
            titleList.addAll(Arrays.asList(titlesGrade10Science));
            titleList.addAll(Arrays.asList(titlesGrade11Science));
            titleList.addAll(Arrays.asList(titlesGrade12Science));

            codeList.addAll(Arrays.asList(codesGrade10Science));
            codeList.addAll(Arrays.asList(codesGrade11Science));
            codeList.addAll(Arrays.asList(codesGrade12Science));
            // The first matching position wins, so if a title appears twice, only the earlier
            // entry's code is sent.
            for (int position = 0; position < titleList.size(); position++) {
                if (inputText.equals(titleList.get(position))) {
                    // These bounds need at least 10 titlesGrade10Science and 11 each of titlesGrade11Science and
                    // titlesGrade12Science, or ArrayIndexOutOfBoundsException is thrown. A later match
                    // overrides an earlier one, and with no match, level keeps its previous value.
                    for (int i = 0; i < 10; i++) {
                        if (titlesGrade10Science[i].equals(inputText)) {
                            adapter.level = "10tajrobi";
                            break;
                        }
                    }
                    for (int q = 0; q < 11; q++) {
                        if (titlesGrade11Science[q].equals(inputText)) {
                            adapter.level = "11tajrobi";
                            break;
                        }
                    }
                    for (int p = 0; p < 11; p++) {
                        if (titlesGrade12Science[p].equals(inputText)) {
                            adapter.level = "12tajrobi";
                            break;
                        }
                    }
                    // adapter.context must be a FragmentActivity whose layout contains
                    // R.id.tablayout_soalat, or the cast or getSelectedTabPosition fails.
                    TabLayout tabs = ((FragmentActivity) adapter.context).findViewById(R.id.tablayout_soalat);
                    SharedPreferences.Editor editor = adapter.context.getSharedPreferences("tabstate_allcourses", Context.MODE_PRIVATE).edit();
                    editor.putInt("Tab", tabs.getSelectedTabPosition());
                    // commit() writes synchronously, so the tab is saved before the next screen
                    // starts.
                    editor.commit();
                    // Worked case: with 10 grade-10 and 11 grade-11 science titles, a name equal
                    // to titlesGrade12Science[1] matches at position 22. Level becomes
                    // "12tajrobi", and "name" carries codesGrade12Science[1].
                    Intent intent = new Intent(adapter.context.getApplicationContext(), zistshenasi12_list.class);
                    intent.putExtra("name", codeList.get(position));
                    intent.putExtra("share", adapter.level);
                    intent.putExtra("esm", inputText);

                    // Starting from the view's context keeps the new screen in the current task;
                    // the application context above only names the target class.
                    v.getContext().startActivity(intent);
                    // Stops the scan after the first launch, so each tap opens at most one screen.
                    break;
                }
            }
        } else if (adapter.category.endsWith("gambegam")) {
            String inputText = item.name;
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> codeList = new ArrayList<>();

            // The step-by-step arrays follow the same grade order and pairing rule as the soalat
            // branch, so each stepTitles array must match its stepCodes array in length.
            titleList.addAll(Arrays.asList(stepTitlesGrade10Science));
            titleList.addAll(Arrays.asList(stepTitlesGrade11Science));
            titleList.addAll(Arrays.asList(stepTitlesGrade12Science));

            codeList.addAll(Arrays.asList(stepCodesGrade10Science));
            codeList.addAll(Arrays.asList(stepCodesGrade11Science));
            codeList.addAll(Arrays.asList(stepCodesGrade12Science));
            for (int position = 0; position < titleList.size(); position++) {
                if (inputText.equals(titleList.get(position))) {
                    // Same pairing as above. These bounds need at least 15 stepTitlesGrade10Science, 14
                    // stepTitlesGrade11Science and 13 stepTitlesGrade12Science.
                    for (int i = 0; i < 15; i++) {
                        if (stepTitlesGrade10Science[i].equals(inputText)) {
                            adapter.level = "10tajrobi";
                            break;
                        }
                    }
                    for (int q = 0; q < 14; q++) {
                        if (stepTitlesGrade11Science[q].equals(inputText)) {
                            adapter.level = "11tajrobi";
                            break;
                        }
                    }
                    for (int p = 0; p < 13; p++) {
                        if (stepTitlesGrade12Science[p].equals(inputText)) {
                            adapter.level = "12tajrobi";
                            break;
                        }
                    }
                    TabLayout tabs = ((FragmentActivity) adapter.context).findViewById(R.id.tablayout_soalat);
                    SharedPreferences.Editor editor = adapter.context.getSharedPreferences("tabstate_allcourses", Context.MODE_PRIVATE).edit();
                    editor.putInt("Tab", tabs.getSelectedTabPosition());
                    editor.commit();
                    // This branch differs from the soalat branch only in its target: it opens
                    // pdfviewer with the same three extras.
                    Intent intent = new Intent(adapter.context.getApplicationContext(), pdfviewer.class);
                    intent.putExtra("name", codeList.get(position));
                    intent.putExtra("share", adapter.level);
                    intent.putExtra("esm", inputText);

                    v.getContext().startActivity(intent);
                    // As above, only the first matching title launches a screen.
                    break;
                }
            }
        }
    }
}
