/*
 * Builds the More tab. It shows the stored phone number or a default sign-in label, wires the exit
 * text, the purchases row and the about row to their screens, and shows the last sync date when
 * one is stored. All state lives in SharedPreferences: "phonenumber" holds the number under "tel"
 * and "syncdate" holds the date under "syncdate".
 */
package app.leitner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bist.R;
import com.example.bist.aboutus;
import com.example.bist.login;
import com.example.bist.share_management_activity;

import app.config.SubjectCatalog;
import app.flashcard.ViewUtils;

public class MoreFragment extends androidx.fragment.app.Fragment {
    public LinearLayout shoppingsLayout;
    public TextView loginText;
    public TextView exitText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_morefragment, container, false);
        // One typeface from the app's font asset is applied to the labels below; the sync text
        // gets its own from SubjectCatalog.
        Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
        ((TextView) view.findViewById(R.id.button_yourshopping)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.button_aboutus)).setTypeface(typeface);
        shoppingsLayout = view.findViewById(R.id.yourshoppings);
        loginText = view.findViewById(R.id.textLogin);
        loginText.setTypeface(typeface);
        exitText = view.findViewById(R.id.exit_text);
        exitText.setTypeface(typeface);
        android.content.SharedPreferences phoneNumberPrefs = getContext().getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
        getContext().getSharedPreferences("shareprefrence", Context.MODE_PRIVATE);
        // The default text here equals the value the exit click writes, so after sign-out the
        // label reads the same as when no number was ever stored.
        String phoneNumber = phoneNumberPrefs.getString("tel", "ورود/ثبت نام");

        loginText.setText(phoneNumber);
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Sign-out resets "tel" to the default label with an asynchronous apply, finishes
                // the hosting activity and starts the login screen.
                android.content.SharedPreferences.Editor edit = phoneNumberPrefs.edit();
                edit.putString("tel", "ورود/ثبت نام");
                edit.apply();
                getActivity().finish();
                startActivity(new Intent(getContext(), login.class));
            }
        });

        shoppingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context = getContext();
                startActivity(new Intent(context, share_management_activity.class));
            }
        });
        ((LinearLayout) view.findViewById(R.id.aboutus))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context = getContext();
                startActivity(new Intent(context, aboutus.class));
            }
        });

        TextView syncText = view.findViewById(R.id.sync_text);
        syncText.setTypeface(SubjectCatalog.loadFont(view.getContext()));
        SharedPreferences syncPrefs = view.getContext().getSharedPreferences("syncdate", Context.MODE_PRIVATE);
        // A stored "null" means no sync has happened yet
        if (syncPrefs.getString("syncdate", "null").endsWith("null")) {
            // Reached both when the key is missing and when a value ending in "null" is stored;
            // "null" is written back and the sync text keeps the visibility its layout gives it.
            SharedPreferences.Editor syncEdit = syncPrefs.edit();
            syncEdit.putString("syncdate", "null");
            syncEdit.apply();
        } else {
            String syncDate = syncPrefs.getString("syncdate", getString(R.string.syncDatedefaultvalue));
            // A stored value D that does not end with the default resource string is shown as the
            // title resource followed directly by D, and the text is made visible.
            if (!syncDate.endsWith(getString(R.string.syncDatedefaultvalue))) {
                syncText.setText(getString(R.string.syncDateTitle) + syncDate);
                syncText.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

}
