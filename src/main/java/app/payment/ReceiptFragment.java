/*
 * Shows the outcome of a transaction from the fragment arguments: a success or failure status
 * text, colour and icon, the receipt number, and an OK button that closes the host activity. Views
 * are looked up through findCachedView, and onReset clears its id-to-view map when the view is
 * destroyed.
 */
package app.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.bist.R;
import com.zalrodor.provider.core.view.ButtonProgress;

import java.util.HashMap;

import util.ViewAttributes;

public final class ReceiptFragment extends PaymentBaseFragment {
    public static final int defaultCode = 0;
    /**
     * Maps Integer view ids to the views found for them; findCachedView creates it on first use.
     */
    public HashMap viewCache;

    @Override
    public final void initViews(View view) {
        // Failure text, red and the error icon are the defaults. Only an explicit true for
        // EXTRA_IS_OK_RESULT switches to success, so a missing bundle or key shows failure.
        String status = getString(R.string.zp_sdk_status_false);
        int color = ContextCompat.getColor(requireContext(), R.color.zp_color_red);
        Bundle arguments = getArguments();
        String receipt = arguments != null ? arguments.getString("EXTRA_TRANSACTION_RECEIPT") : null;
        Bundle bundle = getArguments();
        int icon;
        if (bundle == null || bundle.getBoolean("EXTRA_IS_OK_RESULT") != true) {
            icon = R.drawable.ic_sdk_error;
        } else {
            status = getString(R.string.zp_sdk_status_true);
            color = ContextCompat.getColor(requireContext(), R.color.zp_color_green);
            icon = R.drawable.ic_sdk_ok;
        }
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.txt_status);
        appCompatTextView.setText(status);
        appCompatTextView.setTextColor(color);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(R.id.img_status);
        appCompatImageView.setImageResource(icon);
        // The icon fades in over 2000 ms, much longer than the 300 ms content fade of the base
        // class.
        ViewAttributes.animateFade(appCompatImageView, 0.0F, 1.0F, 2000);
        AppCompatTextView transactionText = (AppCompatTextView) findCachedView(R.id.txt_transaction);
        // When the receipt extra is missing, string concatenation prints the word null after the
        // label.
        transactionText.setText(getString(R.string.zp_sdk_receipt_transaction) + " " + receipt);
        ((ButtonProgress) findCachedView(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = ReceiptFragment.this.getActivity();
                if (activity != null) {
                    // Finishing the activity closes the whole host activity, not just this
                    // fragment; nothing happens if the fragment is already detached.
                    activity.finish();
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_receipt;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        onReset();
    }

    @Override
    public final void onReset() {
        // onDestroyView() runs this twice, through super and directly; clearing an already empty map again
        // has no effect.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Cached views belong to the destroyed view hierarchy; clearing them stops a recreated
            // view from getting them back.
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results by id. Returns null without caching when there is no view. An id that
     * is not found caches null, so it is looked up again on the next call.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
