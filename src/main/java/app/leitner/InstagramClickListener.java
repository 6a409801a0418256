/*
 * Opens a fixed profile in the Instagram app when clicked, and shows a snackbar message if the app
 * cannot take it. The VIEW intent carries a profile URI and is restricted to the Instagram
 * package, so no browser or other app is offered instead.
 */
package app.leitner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.bist.aboutus;
import com.google.android.material.snackbar.Snackbar;

import app.config.SubjectCatalog;

public final class InstagramClickListener implements View.OnClickListener {
    public final aboutus activity;

    public InstagramClickListener(aboutus activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.getApplicationContext();
        String[] codes = SubjectCatalog.codes;
        Uri uri = Uri.parse("http://instagram.com/_u/example_profile");
        Intent likeIng = new Intent("android.intent.action.VIEW", uri);
        likeIng.setPackage("com.instagram.android");
        try {
            // With the package set and that app absent, startActivity throws
            // ActivityNotFoundException, which is caught below.
            this.activity.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            // The snackbar is anchored to the content view.
            Snackbar.make(this.activity.findViewById(android.R.id.content), "اینستاگرام نصب نیست. لطفاً آن را نصب کنید.", Snackbar.LENGTH_LONG).show();
        }
    }
}
