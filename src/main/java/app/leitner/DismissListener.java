package app.leitner;

import dialog.DialogBuilder;

/**
 * This closes the host builder's dialog when the dismiss callback fires.
 */
public final class DismissListener implements DialogBuilder.DialogDismissCallback {

    public final DialogHost host;
    public DismissListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        host.viewer.primaryRequest.dismiss();
    }
}
