/*
 * Handles a tap on a math course card. A category ending in "soalat" opens the zistshenasi12_list
 * screen, a category ending in "gambegam" opens the pdfviewer screen, and any other category does
 * nothing. Both branches find the tapped title in the grade 10, 11 and 12 title arrays joined in
 * that order, then pick the code at the same position. They set the adapter's shared level string
 * from the grade whose array holds the title and save the selected tab in "tabstate_allcourses".
 * Finally they pass the code, level and title as the "name", "share" and "esm" extras.
 */
package app.flashcard;

import static app.config.SubjectCatalog.codesGrade10Math;
import static app.config.SubjectCatalog.codesGrade11Math;
import static app.config.SubjectCatalog.codesGrade12Math;
import static app.config.SubjectCatalog.stepCodesGrade10Math;
import static app.config.SubjectCatalog.stepCodesGrade11Math;
import static app.config.SubjectCatalog.stepCodesGrade12Math;
import static app.config.SubjectCatalog.titlesGrade10Math;
import static app.config.SubjectCatalog.titlesGrade11Math;
import static app.config.SubjectCatalog.titlesGrade12Math;
import static app.config.SubjectCatalog.stepTitlesGrade10Math;
import static app.config.SubjectCatalog.stepTitlesGrade11Math;
import static app.config.SubjectCatalog.stepTitlesGrade12Math;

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

import app.items.KindItem;
import listView.zistshenasi12_list;

public final class RiaziClickListener implements View.OnClickListener{
    /**
     * Shared with every other listener of the same adapter, so the level written here stays on the
     * adapter after the tap.
     */
    public final RiaziCourseAdapter adapter;
    public final KindItem item;

    public RiaziClickListener(final RiaziCourseAdapter adapter, final KindItem item) {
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
            // be as long as its codes array. For example, with 10 grade-10 math titles, titlesGrade11Math[0] sits
            // at position 10 and pairs with codesGrade11Math[0].
            titleList.addAll(Arrays.asList(titlesGrade10Math));
            titleList.addAll(Arrays.asList(titlesGrade11Math));
            titleList.addAll(Arrays.asList(titlesGrade12Math));

            codeList.addAll(Arrays.asList(codesGrade10Math));
            codeList.addAll(Arrays.asList(codesGrade11Math));
            codeList.addAll(Arrays.asList(codesGrade12Math));
            // The first matching position wins, so if a title appears twice, only the earlier
            // entry's code is sent.
            for (int position = 0; position < titleList.size(); position++) {
                if (inputText.equals(titleList.get(position))) {
                    // These bounds need at least 10 titlesGrade10Math and 12 each of titlesGrade11Math and
                    // titlesGrade12Math, or ArrayIndexOutOfBoundsException is thrown. A later match
                    // overrides an earlier one, and with no match, level keeps its previous value.
                    for (int i = 0; i < 10; i++) {
                        if (titlesGrade10Math[i].equals(inputText)) {
                            adapter.level = "10riazi";
                            break;
                        }
                    }
                    for (int q = 0; q < 12; q++) {
                        if (titlesGrade11Math[q].equals(inputText)) {
                            adapter.level = "11riazi";
                            break;
                        }
                    }
                    for (int p = 0; p < 12; p++) {
                        if (titlesGrade12Math[p].equals(inputText)) {
                            adapter.level = "12riazi";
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
                    // Worked case: if titlesGrade10Math has 10 entries and the name equals
                    // titlesGrade11Math[3], the match is at position 13. Level becomes "11riazi",
                    // and "name" carries codesGrade11Math[3].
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
            titleList.addAll(Arrays.asList(stepTitlesGrade10Math));
            titleList.addAll(Arrays.asList(stepTitlesGrade11Math));
            titleList.addAll(Arrays.asList(stepTitlesGrade12Math));

            codeList.addAll(Arrays.asList(stepCodesGrade10Math));
            codeList.addAll(Arrays.asList(stepCodesGrade11Math));
            codeList.addAll(Arrays.asList(stepCodesGrade12Math));
            for (int position = 0; position < titleList.size(); position++) {
                if (inputText.equals(titleList.get(position))) {
                    // Same pairing as above. These bounds need at least 15 stepTitlesGrade10Math, 15
                    // stepTitlesGrade11Math and 14 stepTitlesGrade12Math.
                    for (int i = 0; i < 15; i++) {
                        if (stepTitlesGrade10Math[i].equals(inputText)) {
                            adapter.level = "10riazi";
                            break;
                        }
                    }
                    for (int q = 0; q < 15; q++) {
                        if (stepTitlesGrade11Math[q].equals(inputText)) {
                            adapter.level = "11riazi";
                            break;
                        }
                    }
                    for (int p = 0; p < 14; p++) {
                        if (stepTitlesGrade12Math[p].equals(inputText)) {
                            adapter.level = "12riazi";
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
