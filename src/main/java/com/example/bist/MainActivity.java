package com.example.bist;

import android.os.Bundle;

import androidx.fragment.app.n;
import androidx.fragment.app.y_2;

import app.leitner.ChainHomeFragment;
import app.leitner.GradeTabsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNavigationView;
    public androidx.fragment.app.a_2 fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.activity_main);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        // ChainHomeFragment is always set into frame_layout first, whatever extras arrived.
        n fragment = new ChainHomeFragment();
        y_2 supportFragmentManager = p();
        fragmentTransaction = new androidx.fragment.app.a_2(supportFragmentManager);
        fragmentTransaction.e(R.id.frame_layout, fragment, null);
        fragmentTransaction.h(false);

        if (getIntent().getStringExtra("message") != null) {
            String messaage = getIntent().getStringExtra("message");
            // Only a "message" extra ending in "frag" changes the screen; any other value is
            // ignored.
            if (messaage.endsWith("frag")) {
                Bundle bundle = new Bundle();
                // The tab index comes from the "message1" extra and defaults to 0.
                bundle.putInt("Tab", getIntent().getIntExtra("message1", 0));
                getIntent().getIntExtra("message1", 0);
                // GradeTabsFragment goes into the same frame_layout as the home fragment.
                fragment = new GradeTabsFragment(0);
                fragment.W(bundle);

                supportFragmentManager = p();
                fragmentTransaction = new androidx.fragment.app.a_2(supportFragmentManager);
                fragmentTransaction.e(R.id.frame_layout, fragment, null);
                fragmentTransaction.h(false);
                // Selects the leitner item so the bottom bar matches the grade tabs shown.
                bottomNavigationView.setSelectedItemId(R.id.bottombar_leitner);
            }
        }

        bottomNavigationView.setOnItemSelectedListener(new b4.g_2.b_2() {});
    }

}
