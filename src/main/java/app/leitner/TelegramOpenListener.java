/*
 * Click handler on the about screen that opens the channel link in the Telegram app only. If that
 * app is missing, a long Snackbar asks the user to install it.
 */
package app.leitner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.bist.aboutus;
import com.google.android.material.snackbar.Snackbar;

import app.config.SubjectCatalog;

public final class TelegramOpenListener implements View.OnClickListener {
    public final aboutus aboutUs;

    public TelegramOpenListener(aboutus aboutus) {
        this.aboutUs = aboutus;
    }

    public final void onClick(View view) {
        aboutus aboutus = this.aboutUs;
        aboutus.getApplicationContext();
        String[] codes = SubjectCatalog.codes;
        Uri uri = Uri.parse("https://t.me/example_channel");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // setPackage pins the intent to that one package, so a browser cannot take it. Without the
        // app installed, startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage("org.telegram.messenger");
        try {
            aboutus.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(aboutus.findViewById(android.R.id.content), "تلگرام نصب نیست. لطفاً آن را نصب کنید.", Snackbar.LENGTH_LONG).show();
        }
    }
}
