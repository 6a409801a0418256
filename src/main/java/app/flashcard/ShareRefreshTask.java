/*
 * Posted 200 ms after a successful share response; it makes the ShareAdapter rebind every row and
 * then writes a log line.
 */
package app.flashcard;

import android.util.Log;

public final class ShareRefreshTask implements Runnable {
    public final ShareResponseListener parent;

    public ShareRefreshTask(ShareResponseListener shareResponseListener) {
        this.parent = shareResponseListener;
    }
    @Override
    public final void run() {
        parent.owner.notifyDataSetChanged();
        Log.e("s"
                ,"fds");
    }
}
