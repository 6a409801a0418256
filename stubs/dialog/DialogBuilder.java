/*
 * Stand-in for material-dialogs' MaterialDialog and MaterialDialog.Builder (com.afollestad
 * material-dialogs 0.9.6.0, served but built on the old support library, which this AndroidX app
 * cannot load), under the name the app gives it: one AlertDialog holding a title, an optional
 * spinner and a message, with the members the app calls.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DialogBuilder {

    /** The positive ("close") button's callback. */
    public interface DialogDismissCallback {
        void onDismiss();
    }

    public static final class ProgressDialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence closeText;
        public DialogDismissCallback dismissCallback;
        public boolean indeterminateProgress;
        /** -2 when the progress is indeterminate, as MaterialDialog keeps it. */
        public int progress;

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }
    }

    public final AlertDialog dialog;
    /** The title view. */
    public final TextView primaryView;
    /** The message view. */
    public final TextView secondaryView;

    public DialogBuilder(ProgressDialogBuilder builder) {
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 0);
        primaryView = new TextView(builder.context);
        primaryView.setTextSize(18);
        primaryView.setText(builder.title);
        layout.addView(primaryView);
        if (builder.indeterminateProgress) {
            layout.addView(new ProgressBar(builder.context));
        }
        secondaryView = new TextView(builder.context);
        secondaryView.setText(builder.message);
        layout.addView(secondaryView);
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setView(layout);
        if (builder.closeText != null) {
            alert.setPositiveButton(builder.closeText, (d, which) -> builder.dismissCallback.onDismiss());
        }
        dialog = alert.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
