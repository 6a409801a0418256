/*
 * Volley success callback for a share request. It clears the stored token and name for the queue
 * and refreshes the share management screen when the adapter's sessionStore is set. In every case
 * it shows the server's reply as a toast.
 */
package app.flashcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.bist.share_management_activity;

import app.leitner.ShareManagementHolder;
import com.android.volley.Response;

public final class ShareResponseListener implements Response.Listener {
    public final ShareAdapter owner;
    public final String shareQueue;

    public ShareResponseListener(ShareAdapter owner, String shareQueue) {
        this.owner = owner;
        this.shareQueue = shareQueue;
    }

    @Override
    public final void onResponse(Object o) {
        // The response must be a String, or this cast throws ClassCastException.
        String response = (String) o;

        Log.e("response", response);

        Log.e("token" + shareQueue,"salam");

        Log.e("name" + shareQueue,"hello");

        SharedPreferences shareprefrence= owner.context.getSharedPreferences("shareprefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= shareprefrence .edit();
        // The keys are the prefixes plus the queue, so a queue of "3" blanks "token3" and "name3";
        // they are set to empty strings, not removed.
        editor.putString("token" + shareQueue,"");
        editor.putString("name" + shareQueue,"");
        editor.apply();
        if(owner.sessionStore !=null ){
            Log.e("hollo", "hollo");
            share_management_activity shareActivity = ((ShareManagementHolder) owner.sessionStore).shareActivity;
            shareActivity.progressDialog.dismiss();

            shareActivity.progressBar.setVisibility(View.VISIBLE);
            shareActivity.activeShares.clear();
            shareActivity.allPlans.clear();

            shareActivity.loadPlans(0,20);
            shareActivity.loadActiveShares();
            // The adapter is redrawn 200 ms after the reload calls are started.
            new Handler().postDelayed(new ShareRefreshTask(this),200);

        }
        Toast.makeText(owner.context.getApplicationContext(), response.toString(), Toast.LENGTH_LONG).show();
    }
}
