/*
 * Click handler that closes the share management screen by finishing its activity; nothing is
 * saved or returned first.
 */
package app.leitner;

import android.view.View;

import com.example.bist.share_management_activity;

public final class ShareCloseListener implements View.OnClickListener {
    public final share_management_activity shareActivity;

    public ShareCloseListener(share_management_activity share_management_activity) {
        this.shareActivity = share_management_activity;
    }

    public final void onClick(View view) {
        this.shareActivity.finish();
    }
}
