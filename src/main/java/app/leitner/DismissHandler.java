/*
 * Dialog button callback that closes the primaryRequest dialog reached through the host's viewer.
 */
package app.leitner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissHandler implements MaterialDialog.SingleButtonCallback {

    public final SourceResponseListener host;
    public DismissHandler(SourceResponseListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Neither argument is used; each press dismisses primaryRequest, whichever button fired.
        host.viewer.primaryRequest.dismiss();
    }
}
