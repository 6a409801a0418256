package com.example.bist;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Reacts to a course choice by building that course's chapter list from its count in seasonCounts.
 */
public final class SeasonItemClickListener implements AdapterView.OnItemClickListener {

    public final CourseItemClickListener courseListener;

    public SeasonItemClickListener(CourseItemClickListener courseItemClickListener) {
        this.courseListener = courseItemClickListener;
    }


    /**
     * The counts of grades 7 to 9 follow a longer course list, where a course this dropdown does
     * not offer (کاروفناوری, ...) holds its title instead of a count: course i takes the i-th number.
     */
    private int countOf(int course) {
        for (String count : courseListener.screen.seasonCounts) {
            if (count.matches("\\d+") && course-- == 0) return Integer.parseInt(count);
        }
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        String item = adapterView.getItemAtPosition(position).toString();
        courseListener.screen.seasonView.setText(null);        //set season textiew to blank

        int indexOfSeason;
        for (int i = 0; i < courseListener.screen.courseNames.length; i++) {
            if (item.equals(courseListener.screen.courseNames[i])) {
                //find number of season for each course and put it in indexOfSeason
                indexOfSeason = countOf(i);
                Log.e("indexofseason1", String.valueOf(indexOfSeason));
                //having number of season, create a new array(chapter&&season) with that number
                courseListener.screen.chapterNames = new String[indexOfSeason];
                //finally fill chapter array with data
                for (int j = 0; j < indexOfSeason; j++) {
                    Log.e("e", item);
                    // Certain Farsi titles take lists that skip chapter numbers. With a count of
                    // 5, chaptersSeasonA gives فصل۱ to فصل۴ and then فصل۶, while chaptersDefault
                    // gives فصل۱ to فصل۵.
                    if (item.equals("فارسی(نهم)") || item.equals("فارسی(هشتم)") || item.equals("فارسی(هفتم)")) {
                        courseListener.screen.chapterNames[j] = courseListener.screen.chaptersSeasonA[j];
                    } else if (item.equals("فارسی(3)") || item.equals("فارسی(1)")) {
                        courseListener.screen.chapterNames[j] = courseListener.screen.chaptersSeasonB[j];
                    } else if (item.equals("فارسی(2)")) {
                        courseListener.screen.chapterNames[j] = courseListener.screen.chaptersSeasonC[j];
                    } else {
                        courseListener.screen.chapterNames[j] = courseListener.screen.chaptersDefault[j];
                    }
                }
                // seasonNames now refers to the same array as chapterNames.
                courseListener.screen.seasonNames = courseListener.screen.chapterNames;
                break;
            }
        }
        // As with the course list, a fresh adapter is needed for the new array to show.
        courseListener.screen.seasonAdapter = new ArrayAdapter<>(courseListener.screen.getApplicationContext(), R.layout.dropdown_item, courseListener.screen.seasonNames);    //set season adapter
        courseListener.screen.seasonView.setAdapter(courseListener.screen.seasonAdapter);       //set season adapter to season view
    }
}
