/*
 * Animation listener that keeps the share screen's shine effect running by restarting the same
 * animation on shineView each time it ends.
 */
package app.leitner;

import android.view.animation.Animation;

import com.example.bist.share_management_activity;

public final class ShareAnimationListener implements Animation.AnimationListener {
    public final share_management_activity shareActivity;

    public ShareAnimationListener(share_management_activity share_management_activity) {
        this.shareActivity = share_management_activity;
    }

    public final void onAnimationEnd(Animation animation) {
        // Restarting from onAnimationEnd makes the animation repeat without end; the other two
        // callbacks do nothing.
        this.shareActivity.shineView.startAnimation(animation);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
