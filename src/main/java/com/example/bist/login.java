/*
 * Entry screen that picks one of three paths from stored preferences. If the upgrade flag is set,
 * it shows a blocking update dialog. If a phone number is already saved, it jumps to MainActivity.
 * Otherwise it shows the phone-entry form, whose rules checkbox, clickable rules text and send
 * button go to listener classes that receive this activity. The form also adds a hidden three-dot
 * loader to its container.
 */
package com.example.bist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader;

import androidx.appcompat.app.AppCompatActivity;

import app.card.CardPressAnimator;
import app.leitner.LoginToggleListener;
import app.leitner.RulesLinkSpan;
import app.leitner.LoginClickListener;

public class login extends AppCompatActivity {
    public EditText sendnumber;
    public CardView button_sendnumber;
    public CheckBox agreerules;
    public TextView agreeRulesText,tetview_dotloader;
    public LinearDotsLoader loaddotloade;
    public String phoneNumberFromSP;
    public String lastPhoneNumber;
    public LinearDotsLoader linearDotsLoader;
    /**
     * Holds this same instance, assigned in onCreate.
     */
    public login activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);



        SharedPreferences sp= getSharedPreferences("phonenumber", MODE_PRIVATE);
        // The placeholder default doubles as the not-registered marker checked below.
        phoneNumberFromSP = sp.getString("tel", "ورود/ثبت نام");
        activity=login.this;
        SharedPreferences sp2= getSharedPreferences("upgrade", 0);
        String upgrade = sp2.getString("upgrade", "");
        // Any stored value ending in upgrade triggers the dialog; the empty-string default does
        // not.
        if (upgrade.endsWith("upgrade")){
            final ProgressDialog progressDialog = new ProgressDialog(login.this);
            progressDialog.setTitle(R.string.upgrade);
            progressDialog.setMessage("لطفا اپ خود را بروزرسانی کنید");
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            // The dialog cannot be dismissed and no views are wired in this branch, so the screen
            // stays blocked.
            progressDialog.show();
        }else {

            // An exact match against the default means no phone number has been saved under tel.
            if (phoneNumberFromSP.equals("ورود/ثبت نام")) {

                //user doesnt register

                sendnumber = findViewById(R.id.sendnumber);
                button_sendnumber = findViewById(R.id.button_sendnumber);
                agreerules = findViewById(R.id.agreerules);
                agreeRulesText = findViewById(R.id.textagreerules);
                tetview_dotloader = findViewById(R.id.text_dotloader);

                final LinearLayout linearLayout_dotloader = findViewById(R.id.container_dotloader);
                loaddotloade = findViewById(R.id.dotloard_login);
                // Same container as linearLayout_dotloader; the loader built below is added to it
                // in code.
                LinearLayout linearLayout = findViewById(R.id.container_dotloader);
                linearDotsLoader = new LinearDotsLoader(login.this);

                linearDotsLoader.setDefaultColor(ContextCompat.getColor(login.this, R.color.loader_defalut));

                linearDotsLoader.setSelectedColor(ContextCompat.getColor(login.this, R.color.loader_selected));
                linearDotsLoader.setSingleDir(true);
                // Three dots, with the selected dot drawn at radius 16 against 12 for the others.
                linearDotsLoader.setNoOfDots(3);
                linearDotsLoader.setSelRadius(16);
                linearDotsLoader.setExpandOnSelect(true);
                linearDotsLoader.setRadius(12);
                linearDotsLoader.setDotsDistance(20);
                linearDotsLoader.setAnimDur(250);
                linearDotsLoader.setShowRunningShadow(true);
                linearDotsLoader.setFirstShadowColor(ContextCompat.getColor(login.this, R.color.white));
                linearDotsLoader.setSecondShadowColor(ContextCompat.getColor(login.this, R.color.darkgray));

                linearLayout.addView(linearDotsLoader);
                // Added to the layout but hidden; nothing in this method shows it.
                linearDotsLoader.setVisibility(View.GONE);

                agreerules.setOnClickListener(new LoginToggleListener(this));



                SpannableString s = new SpannableString("با قوانین و مقررات موافقم");

                RulesLinkSpan clickableSpan = new RulesLinkSpan(this);
                // The text is 25 characters long, so the span covers all of it; an end past the
                // length would make setSpan throw.
                s.setSpan(clickableSpan, 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                agreeRulesText.setText(s);
                // Without LinkMovementMethod the clickable span would not receive taps.
                agreeRulesText.setMovementMethod(LinkMovementMethod.getInstance());
                agreeRulesText.setHighlightColor(Color.BLUE);


                // The click listener is set through the object CardPressAnimator.attach returns
                // rather than on the card itself.
                CardPressAnimator.attach(button_sendnumber).setClickListener(new LoginClickListener(this));

                SharedPreferences spSync = getSharedPreferences("syncdate", MODE_PRIVATE);
                String syncdate = spSync.getString("syncdate", "syncdate");
                // Only a stored value ending in null is rewritten, to exactly null; when the key
                // is missing the default syncdate does not match, so nothing is written.
                if (syncdate.endsWith("null")) {
                    SharedPreferences.Editor editor = spSync.edit();
                    editor.putString("syncdate", "null");
                    editor.apply();
                }
            } else {
                Intent intent = new Intent(login.this, MainActivity.class);
                startActivity(intent);
                // Finishing keeps the login screen out of the back stack once a number is known.
                finish();
            }
        }

    }


}
