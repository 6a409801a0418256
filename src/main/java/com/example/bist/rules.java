/*
 * Shows ten rule sections in a vertical RecyclerView under a fixed toolbar title. Each section is
 * a header and text pair read from the string resources header1..header10 and text1..text10.
 * Tapping the toolbar image goes to RulesCloseListener.
 */
package com.example.bist;

import app.flashcard.RulesAdapter;
import app.leitner.RulesCloseListener;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.RuleItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class rules extends AppCompatActivity {

    public final ArrayList<RuleItem> rules = new ArrayList<>();
    public TextView titleText;
    public RecyclerView rulesRecycler;
    public RulesAdapter ruleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // starting
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules);
        rulesRecycler = findViewById(R.id.rules_rcy);
        titleText = findViewById(R.id.text_toolbar);
        ImageView toolbarImage = findViewById(R.id.image_toolbar);
        toolbarImage.setOnClickListener(new RulesCloseListener(this));
        titleText.setText("قوانین و مقررات");
        // Attached while the rules list is still empty; the ten entries are added below.
        ruleAdapter = new RulesAdapter(rules);
        rulesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rulesRecycler.setAdapter(ruleAdapter);

        // Writes the first header and text to the log at error level under the tag "rules"; the
        // display does not depend on it.
        Log.e("rules",getString(R.string.header1));
        Log.e("rules",getString(R.string.text1));
        // Added in the order shown, so rule 1 is the first row and rule 10 the last.
        rules.add(new RuleItem(getString(R.string.header1),getString(R.string.text1)));
        rules.add(new RuleItem(getString(R.string.header2),getString(R.string.text2)));
        rules.add(new RuleItem(getString(R.string.header3),getString(R.string.text3)));
        rules.add(new RuleItem(getString(R.string.header4),getString(R.string.text4)));
        rules.add(new RuleItem(getString(R.string.header5), getString(R.string.text5)));
        rules.add(new RuleItem(getString(R.string.header6), getString(R.string.text6)));
        rules.add(new RuleItem(getString(R.string.header7), getString(R.string.text7)));
        rules.add(new RuleItem(getString(R.string.header8), getString(R.string.text8)));
        rules.add(new RuleItem(getString(R.string.header9), getString(R.string.text9)));
        rules.add(new RuleItem(getString(R.string.header10), getString(R.string.text10)));
        // Without this call the adapter would not learn of the ten rows added after it was
        // attached.
        ruleAdapter.notifyDataSetChanged();
    }
}
