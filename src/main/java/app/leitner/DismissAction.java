package app.leitner;

import dialog.DialogBuilder;

/**
 * This closes the host builder's dialog when the dismiss callback fires.
 */
public final class DismissAction implements DialogBuilder.DialogDismissCallback {

    public final DialogHost host;
    public DismissAction(DialogHost host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        host.viewer.primaryRequest.dismiss();
    }
}
