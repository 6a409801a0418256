/*
 * Base class for the payment screens. It wraps the subclass layout from getLayoutId() in a shared
 * parent layout with a progress spinner, then passes that content to the subclass's initViews once
 * the view exists. The content fades in on resume and out on pause, and setLoading swaps it with
 * the spinner while work runs. A ResultHolder listener, set each time the view is created,
 * forwards result intents to the launcher activity's fragments. onDestroyView calls the onReset
 * hook so subclasses can drop state tied to the view.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.LayoutContract;

import com.example.bist.R;
import com.zalrodor.LauncherActivity;

import event.ResultDispatcher;
import event.ResultHolder;

import extensions.Extensions;

import java.util.List;

import util.ViewAttributes;

public abstract class PaymentBaseFragment extends Fragment implements LayoutContract {
    public static final int defaultRequestCode = 0;
    public final ResultHolder<Intent> resultHolder = new ResultHolder<>();
    /**
     * This is the subclass layout, not the view returned by onCreateView; initViews and the fade
     * animations act on it.
     */
    public View contentView;
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View holder = layoutInflater.inflate(R.layout.fragment_parent, viewGroup, false);
        // Inflated without a parent so it can be added to the RelativeLayout below with explicit
        // params: full width, content height, centred.
        contentView = layoutInflater.inflate(getLayoutId(), null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = holder.findViewById(R.id.layout_root);
        relativeLayout.addView(contentView, layoutParams);
        progressBar = holder.findViewById(R.id.progress_circular);
        // The MULTIPLY filter tints the indeterminate spinner with the light background colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(requireContext(), R.color.backgroundColorLight), PorterDuff.Mode.MULTIPLY);
        // The spinner starts hidden and is shown only through setLoading(true).
        ViewAttributes.setGone(progressBar, true);
        Extensions.applyFont(contentView, 2);
        // Hands the intent with request code -1 and RESULT_OK to LauncherActivity.dispatchResult along with the
        // launcher's fragment list. Does nothing when the host is not a LauncherActivity.
        ResultDispatcher.Listener listener = new ResultDispatcher.Listener<Intent>() {
            @Override
            public final void onResult(Intent intent) {
                FragmentActivity activity = PaymentBaseFragment.this.getActivity();
                LauncherActivity launcher = (LauncherActivity) (!(activity instanceof LauncherActivity) ? null : activity);
                if (launcher != null) {
                    FragmentManager manager = launcher.getSupportFragmentManager();
                    List fragments = manager.getFragments();
                    LauncherActivity.dispatchResult(fragments, -1, Activity.RESULT_OK, intent);
                }
            }
        };
        resultHolder.listener = listener;
        return holder;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Passes the inner content view, while getView() in subclasses returns the outer holder;
        // findViewById on either one reaches the same child views.
        initViews(contentView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewAttributes.animateFade(contentView);
    }

    /**
     * Hook for subclasses, called from onDestroyView(); empty by default.
     */
    public void onReset() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        ViewAttributes.animateFade(contentView, 1.0F, 0.0F, 300, true, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReset();
    }

    /**
     * Cross-fades over 300 ms. With true, the spinner fades in and the content fades out. With
     * false, the reverse happens and the spinner is marked gone so it no longer takes up space.
     */
    public final void setLoading(boolean loading) {
        boolean hideProgress;
        if (loading) {
            ViewAttributes.animateFade(progressBar, 0.0F, 1.0F, 300);
            ViewAttributes.animateFade(contentView, 1.0F, 0.0F, 300);
            hideProgress = false;
        } else {
            ViewAttributes.animateFade(contentView, 0.0F, 1.0F, 300);
            ViewAttributes.animateFade(progressBar, 1.0F, 0.0F, 300);
            hideProgress = true;
        }
        ViewAttributes.setGone(progressBar, hideProgress);
    }
}
