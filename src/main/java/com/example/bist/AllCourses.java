/*
 * Shows a three-tab pager whose pages come from CoursePagerAdapter, built from the launching
 * intent's "esm" and "kind" extras. It opens on the tab index stored under "Tab" in the
 * "tabstate_allcourses" preferences, or the first tab if none is stored.
 */
package com.example.bist;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.config.SubjectCatalog;

import app.flashcard.CoursePagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;

public class AllCourses extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.allcourses);
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        tabLayout = findViewById(R.id.tablayout_soalat);
        viewPager = findViewById(R.id.viewpager_soalat);
        TextView text_info = findViewById(R.id.text_info);
        Typeface typeface = SubjectCatalog.loadFont(getApplicationContext());
        text_info.setTypeface(typeface);

        // Either extra may be null here; it is passed to the adapter as it is.
        CoursePagerAdapter coursepageradapter = new CoursePagerAdapter(this, getIntent().getStringExtra("esm"), getIntent().getStringExtra("kind"));
        viewPager.setAdapter(coursepageradapter);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {

                // Only positions 0 to 2 get a label; any later tab has no text.
                switch (position) {
                    case 0:
                        tab.setText(getString(R.string.ensani));
                        break;
                    case 1:
                        tab.setText(getString(R.string.tajrobi));
                        break;
                    case 2:
                        tab.setText(getString(R.string.riazi));
                        break;
                }
            }
        }).attach();


        // A limit of 3 keeps up to three pages on each side of the current one alive, so with
        // three tabs every page stays built.
        viewPager.setOffscreenPageLimit(3);
        // Rotates the pager 180 degrees about its vertical axis, which mirrors it horizontally.
        viewPager.setRotationY(180);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("tabstate_allcourses", MODE_PRIVATE);
        Log.e("Tab", String.valueOf(sharedPreferences.getInt("Tab", 0)));
        // The mediator is attached above, so the tabs exist before the stored index is applied.
        // false jumps to the page with no scroll animation.
        viewPager.setCurrentItem(sharedPreferences.getInt("Tab", 0), false);
        // The stored index must name an existing tab, because getTabAt returns null otherwise.
        tabLayout.getTabAt(sharedPreferences.getInt("Tab", 0)).select();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
