/*
 * Click handler on the about screen that opens the channel link with a VIEW intent. Any app that
 * handles the URL may open it; if none does, a long Snackbar asks the user to install the app.
 */
package app.leitner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.bist.aboutus;
import com.google.android.material.snackbar.Snackbar;

import app.config.SubjectCatalog;

public final class RubikaOpenListener implements View.OnClickListener {
    public final aboutus aboutUs;

    public RubikaOpenListener(aboutus aboutus) {
        this.aboutUs = aboutus;
    }

    public final void onClick(View view) {
        aboutus aboutus = this.aboutUs;
        aboutus.getApplicationContext();
        String[] codes = SubjectCatalog.codes;
        Uri uri = Uri.parse("https://rubika.ir/example_channel");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            aboutus.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(aboutus.findViewById(android.R.id.content), "روبیکا نصب نیست. لطفاً آن را نصب کنید.", Snackbar.LENGTH_LONG).show();
        }
    }
}
