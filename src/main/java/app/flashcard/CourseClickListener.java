/*
 * Handles a tap on a course row by finding the tapped title in SubjectCatalog and opening the
 * screen that belongs to it. The adapter's category suffix picks the branch: "soalat" searches the
 * question-title lists and starts zistshenasi12_list, "gambegam" searches the step-title lists and
 * starts pdfviewer, and any other suffix does nothing. Both branches join the grade 10, 11 and 12
 * titles into one list and the codes into a parallel list. They write the grade key to the
 * adapter's shareKey, save the current tab of tablayout_soalat, and pass the code, key and title
 * to the new activity as extras.
 */
package app.flashcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.example.bist.R;
import com.example.bist.pdfviewer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.SubjectCatalog;
import model.KeyedRecord;
import listView.zistshenasi12_list;

public final class CourseClickListener implements View.OnClickListener{

    /**
     * Shared adapter: its category decides the branch, its activity supplies the tab layout and
     * context, and its shareKey field is overwritten by each matching click and then read back for
     * the intent.
     */
    public final CourseListAdapter adapter;
    public final KeyedRecord item;

    public CourseClickListener(CourseListAdapter adapter, KeyedRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        CourseListAdapter parent = adapter;

                if (parent.category.endsWith("soalat")) {

                    // The three title arrays and the three code arrays are appended in the same
                    // grade order, so a title and its code share one index only while each grade's
                    // title array and code array have equal lengths.
                    String esm = item.name;
                    ArrayList<String> nameCategory = new ArrayList<>();
                    ArrayList<String> codeCategory = new ArrayList<>();
                    final String[] titlesGrade10Humanities = SubjectCatalog.titlesGrade10Humanities;

                    final String[] titlesGrade11Humanities = SubjectCatalog.titlesGrade11Humanities;

                    final String[] titlesGrade12Humanities = SubjectCatalog.titlesGrade12Humanities;
                    nameCategory.addAll(Arrays.asList(titlesGrade10Humanities));
                    nameCategory.addAll(Arrays.asList(titlesGrade11Humanities));
                    nameCategory.addAll(Arrays.asList(titlesGrade12Humanities));
                    final String[] codesGrade10Humanities = SubjectCatalog.codesGrade10Humanities;

                    final String[] codesGrade11Humanities = SubjectCatalog.codesGrade11Humanities;

                    final String[] codesGrade12Humanities = SubjectCatalog.codesGrade12Humanities;

                    codeCategory.addAll(Arrays.asList(codesGrade10Humanities));
                    codeCategory.addAll(Arrays.asList(codesGrade11Humanities));
                    codeCategory.addAll(Arrays.asList(codesGrade12Humanities));


                    // Worked example: with 12 titles and 12 codes per grade, the fourth grade-11
                    // title sits at i2 = 15, and codeCategory.get(15) is the fourth grade-11 code.
                    // A title that appears twice is matched at its first index only.
                    for (int i2 = 0; i2 < nameCategory.size(); i2++) {
                        if (esm.equals(nameCategory.get(i2))) {
                            // Each of the three title arrays needs at least 12 entries, or these
                            // loops throw. The loops run in grade order and each match overwrites
                            // shareKey, so a title found in several grades ends up with the
                            // highest grade. A title found in none of the first 12 entries leaves
                            // shareKey as it was.
                            for (int i = 0; i < 12; i++) {
                                if (titlesGrade10Humanities[i].equals(esm)) {
                                    parent.shareKey = "10ensani";
                                    break;
                                }
                            }
                            for (int i = 0; i < 12; i++) {
                                if (titlesGrade11Humanities[i].equals(esm)) {
                                    parent.shareKey = "11ensani";
                                    break;
                                }
                            }
                            for (int i = 0; i < 12; i++) {
                                if (titlesGrade12Humanities[i].equals(esm)) {
                                    parent.shareKey = "12ensani";
                                    break;
                                }
                            }

                            // parent.activity must be a FragmentActivity holding a TabLayout with
                            // id tablayout_soalat, or the cast or the getSelectedTabPosition call
                            // throws.
                            TabLayout tabs = (TabLayout) ((androidx.fragment.app.FragmentActivity) parent.activity).findViewById(R.id.tablayout_soalat);
                            Context context = parent.activity;

                            SharedPreferences settings = context.getSharedPreferences("tabstate_allcourses", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("Tab", tabs.getSelectedTabPosition());
                            // commit writes synchronously, so the saved tab position is stored
                            // before the next activity is started.
                            editor.commit();

                            Intent intent = new Intent(parent.activity.getApplicationContext(), zistshenasi12_list.class);
                            // The extras carry the code from the parallel list, the grade key just
                            // chosen, and the displayed title.
                            intent.putExtra("name", codeCategory.get(i2));
                            intent.putExtra("share", parent.shareKey);
                            intent.putExtra("esm", esm);
                            view.getContext().startActivity(intent);
                            // Stops after the first matching title, so at most one activity is
                            // started per tap.
                            break;
                        }

                    }
                } else if (parent.category.endsWith("gambegam")) {

                    String esm = item.name;
                    ArrayList<String> nameCategory = new ArrayList<>();
                    ArrayList<String> codeCategory = new ArrayList<>();
                    String[] stepTitlesGrade10Humanities = SubjectCatalog.stepTitlesGrade10Humanities;

                    String[] stepTitlesGrade11Humanities = SubjectCatalog.stepTitlesGrade11Humanities;

                    String[] stepTitlesGrade12Humanities = SubjectCatalog.stepTitlesGrade12Humanities;
                    nameCategory.addAll(Arrays.asList(stepTitlesGrade10Humanities));
                    nameCategory.addAll(Arrays.asList(stepTitlesGrade11Humanities));
                    nameCategory.addAll(Arrays.asList(stepTitlesGrade12Humanities));
                    String[] stepCodesGrade10Humanities = SubjectCatalog.stepCodesGrade10Humanities;

                    String[] stepCodesGrade11Humanities = SubjectCatalog.stepCodesGrade11Humanities;

                    String[] stepCodesGrade12Humanities = SubjectCatalog.stepCodesGrade12Humanities;

                    codeCategory.addAll(Arrays.asList(stepCodesGrade10Humanities));
                    codeCategory.addAll(Arrays.asList(stepCodesGrade11Humanities));
                    codeCategory.addAll(Arrays.asList(stepCodesGrade12Humanities));


                    // The three Log.e calls only write the matched title and code to the log; the
                    // code index follows the same parallel-list rule as in the first branch.
                    for (int i2 = 0; i2 < nameCategory.size(); i2++) {
                        if (esm.equals(nameCategory.get(i2))) {
                            Log.e(nameCategory.get(i2).toString(), nameCategory.get(i2).toString());
                            Log.e(codeCategory.get(i2).toString(), nameCategory.get(i2).toString());
                            Log.e(nameCategory.get(i2).toString(), nameCategory.get(i2).toString());
                            // stepTitlesGrade10Humanities needs at least 16 entries, and stepTitlesGrade11Humanities and stepTitlesGrade12Humanities
                            // at least 14, or these loops throw.
                            for (int i = 0; i < 16; i++) {
                                if (stepTitlesGrade10Humanities[i].equals(esm)) {
                                    parent.shareKey = "10ensani";
                                    break;

                                }
                            }
                            // As in the first branch, later grades overwrite earlier ones, so
                            // 12ensani wins over 11ensani and 10ensani when a title is listed in
                            // several grades.
                            for (int i = 0; i < 14; i++) {
                                if (stepTitlesGrade11Humanities[i].equals(esm)) {
                                    parent.shareKey = "11ensani";
                                    break;
                                }
                            }

                            for (int i = 0; i < 14; i++) {
                                if (stepTitlesGrade12Humanities[i].equals(esm)) {
                                    parent.shareKey = "12ensani";
                                    break;
                                }
                            }

                            TabLayout tabs = (TabLayout) ((androidx.fragment.app.FragmentActivity) parent.activity).findViewById(R.id.tablayout_soalat);
                            Context context = parent.activity;

                            SharedPreferences settings = context.getSharedPreferences("tabstate_allcourses", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("Tab", tabs.getSelectedTabPosition());
                            editor.commit();

                            Intent intent = new Intent(parent.activity.getApplicationContext(), pdfviewer.class);
                            intent.putExtra("name", codeCategory.get(i2));
                            intent.putExtra("share", parent.shareKey);
                            intent.putExtra("esm", esm);
                            view.getContext().startActivity(intent);
                            break;
                        }
                    }
                }
            }
        }
