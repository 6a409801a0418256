/*
 * Hosts fragments in frame_layout under a bottom navigation bar. It shows ChainHomeFragment first.
 * A "message" extra ending in "frag" then swaps in GradeTabsFragment(0) with a "Tab" argument and
 * selects the leitner item. After that, the bar's listener replaces the fragment on each
 * selection.
 */
package com.example.bist;

import android.os.Bundle;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.leitner.ChainHomeFragment;
import app.leitner.GradeTabsFragment;
import app.leitner.MoreFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNavigationView;
    /**
     * Holds only the most recently begun transaction; each one is committed right after its
     * replace.
     */
    public FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.navigation);
        Fragment fragment = new ChainHomeFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, null);
        fragmentTransaction.commit();

        // Without the extra, or when it does not end with "frag", the home fragment stays.
        if (getIntent().getStringExtra("message") != null) {
            String messaage = getIntent().getStringExtra("message");
            if (messaage.endsWith("frag")) {
                Bundle bundle = new Bundle();
                // The tab index comes from the int extra "message1", or 0 when it is absent.
                bundle.putInt("Tab", getIntent().getIntExtra("message1", 0));
                getIntent().getIntExtra("message1", 0);
                fragment = new GradeTabsFragment(0);
                fragment.setArguments(bundle);

                supportFragmentManager = getSupportFragmentManager();
                fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, fragment, null);
                fragmentTransaction.commit();
                // The listener is registered only below, so this selection changes the highlighted
                // item without triggering another replace.
                bottomNavigationView.setSelectedItemId(R.id.bottombar_leitner);
            }
        }

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selected;
                if (item.getItemId() == R.id.bottombar_leitner) {
                    // Chosen from the bar, this GradeTabsFragment gets no "Tab" argument, unlike
                    // the one built from the intent.
                    selected = new GradeTabsFragment();
                } else if (item.getItemId() == R.id.bottombar_more) {
                    selected = new MoreFragment();
                } else {
                    // Any item other than the two named ids shows ChainHomeFragment.
                    selected = new ChainHomeFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, selected, null).commit();
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
    }

}
