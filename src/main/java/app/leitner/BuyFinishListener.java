/*
 * Click handler for the final purchase screen. It opens the share management screen and then
 * finishes the purchase activity, so pressing Back on the new screen does not return to it.
 */
package app.leitner;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.bist.activity_final_buy;
import com.example.bist.share_management_activity;

public final class BuyFinishListener implements View.OnClickListener {
    public final activity_final_buy buyActivity;

    public BuyFinishListener(activity_final_buy activity_final_buy) {
        this.buyActivity = activity_final_buy;
    }

    public final void onClick(View view) {
        activity_final_buy activity_final_buy = this.buyActivity;
        Context applicationContext = activity_final_buy.getApplicationContext();
        activity_final_buy.startActivity(new Intent(applicationContext, share_management_activity.class));
        activity_final_buy.finish();
    }
}
