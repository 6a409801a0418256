/*
 * Volley error callback for a share request. Only when the adapter's userSession is set does it
 * dismiss the share screen's progress dialog, save the failed request's queue and token strings
 * through KeyedRecord, and show the errorshare toast. With no session the error is dropped.
 */
package app.flashcard;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.share_management_activity;

import app.leitner.ShareManagementHolder;
import model.KeyedRecord;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ShareErrorListener implements Response.ErrorListener {

    public final ShareAdapter owner;
    public final String tokenShareQueue;
    public final String shareQueue;

    public ShareErrorListener(ShareAdapter owner, String shareQueue, String tokenShareQueue) {
        this.owner = owner;
        this.shareQueue = shareQueue;
        this.tokenShareQueue = tokenShareQueue;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        if(owner.userSession !=null ){
            Log.e("hollo", "hollo");
            // userSession must be a ShareManagementHolder or this cast throws.
            share_management_activity shareActivity = ((ShareManagementHolder) owner.userSession).shareActivity;
            shareActivity.progressDialog.dismiss();
            // Handler() binds to the current thread's Looper, so this must run on a thread that
            // has one.
            new Handler().postDelayed(new NoOpRunnable(), 200);
            // keep the failed request so it can be sent again
            KeyedRecord.write(owner.context, "sharequeue", shareQueue);
            KeyedRecord.write(owner.context, "tokensharequeue", tokenShareQueue);
            Toast.makeText(owner.context.getApplicationContext(), R.string.errorshare, Toast.LENGTH_LONG).show();
        }
    }
}
