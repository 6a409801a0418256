/*
 * Shows the about-us screen. It sets the toolbar title, wires the close icon and four social icons
 * to their click listeners, and lists four heading-and-text rules in a RecyclerView. The list is
 * attached empty, filled from string resources, and then refreshed.
 */
package com.example.bist;

import app.flashcard.RulesAdapter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.RuleItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.leitner.AboutUsCloseListener;
import app.leitner.InstagramClickListener;
import app.leitner.RubikaOpenListener;
import app.leitner.SupportIdCopyListener;
import app.leitner.TelegramOpenListener;

public class aboutus extends AppCompatActivity {
    public ImageView shadIcon;
    public ImageView rubikaIcon;
    public ImageView instagramIcon;
    public ImageView telegramIcon;
    public RecyclerView rulesList;
    public TextView toolbarTitle;
    public ImageView toolbarIcon;
    public RulesAdapter adapter;
    /**
     * Raw list handed to RulesAdapter. It holds RuleItem entries added in onCreate.
     */
    public final ArrayList items = new ArrayList<>();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        rulesList = findViewById(R.id.rules_rcy);
        toolbarTitle = findViewById(R.id.text_toolbar);
        toolbarIcon = findViewById(R.id.image_toolbar);
        toolbarTitle.setText(R.string.aboutustoobar);
        telegramIcon = findViewById(R.id.telegram);
        instagramIcon = findViewById(R.id.instagram);
        shadIcon = findViewById(R.id.shad);
        rubikaIcon = findViewById(R.id.rubika);
        RelativeLayout mainLayout = findViewById(R.id.aboutuslayout);
        // The toolbar icon acts as the close control for this screen.
        toolbarIcon.setOnClickListener(new AboutUsCloseListener(this));
        instagramIcon.setOnClickListener(new InstagramClickListener(this));
        telegramIcon.setOnClickListener(new TelegramOpenListener(this));
        shadIcon.setOnClickListener(new SupportIdCopyListener(this));
        rubikaIcon.setOnClickListener(new RubikaOpenListener(this));
        adapter = new  RulesAdapter(items);
        rulesList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rulesList.setAdapter(adapter);
        // Rows appear in this order, which does not follow the resource numbering.
        items.add(new RuleItem(getString(R.string.header12), getString(R.string.text12)));
        items.add(new RuleItem(getString(R.string.header13), getString(R.string.text13)));
        items.add(new RuleItem(getString(R.string.header11), getString(R.string.text11)));
        items.add(new RuleItem(getString(R.string.header20), getString(R.string.text20)));
        // The items are added after the adapter is attached. This call makes the list rebind and
        // show all four entries.
        adapter.notifyDataSetChanged();
    }

}
