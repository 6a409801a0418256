/*
 * Click handler on the about screen. It puts the support ID on the clipboard, tells the user so in
 * a long Snackbar, then launches package ir.medu.shad if that package has a launch intent.
 */
package app.leitner;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.example.bist.aboutus;
import com.google.android.material.snackbar.Snackbar;

import app.config.SubjectCatalog;

public final class SupportIdCopyListener implements View.OnClickListener {
    public final aboutus aboutUs;

    public SupportIdCopyListener(aboutus aboutus) {
        this.aboutUs = aboutus;
    }

    public final void onClick(View view) {
        aboutus aboutus = this.aboutUs;
        aboutus.getApplicationContext();
        String[] codes = SubjectCatalog.codes;
        ((ClipboardManager) aboutus.getApplicationContext().getSystemService("clipboard")).setText("@example_support");
        Snackbar.make(aboutus.findViewById(android.R.id.content), "ایدی پشتیان در برنامه شاد در کیبورد کپی شد.", Snackbar.LENGTH_LONG).show();
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; in that case only the copy and the Snackbar happen.
        Intent launchIntentForPackage = aboutus.getPackageManager().getLaunchIntentForPackage("ir.medu.shad");
        if (launchIntentForPackage != null) {
            aboutus.startActivity(launchIntentForPackage);
        }
    }
}
