/*
 * Reads the verifycode activity and its database through the handler it is given. Before the loop
 * the total entry count is cached under key -1, so that count includes entries that later fail.
 */
package app.leitner;

import android.content.ContentValues;

import com.example.bist.VerifyCodeResponseHandler;
import com.example.bist.verifycode;

import org.json.JSONObject;

/**
 * Copies chainDateList entries into chain_dates in one transaction and caches each parsed date in
 * EmojiEditHelper by index.
 */
public final class ChainDatesSyncTask implements Runnable {
    public final VerifyCodeResponseHandler worker;

    public ChainDatesSyncTask(VerifyCodeResponseHandler worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        VerifyCodeResponseHandler verifyCodeResponseHandler = this.worker;
        // The transaction opened here makes all inserts land together when it is marked successful
        // and ended after the loop.
        verifyCodeResponseHandler.verifyCodeActivity.database.beginTransaction();
        EmojiEditHelper editHelper = EmojiEditHelper.getInstance();
        Integer countKey = -1;
        final verifycode verifyCodeActivity = verifyCodeResponseHandler.verifyCodeActivity;

        editHelper.putCachedValue(countKey, verifyCodeActivity.chainDateList.length());

        for (int i = 0; i < verifyCodeActivity.chainDateList.length(); i++) {

            try {
                JSONObject jsonObject = verifyCodeActivity.chainDateList.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject.getInt("id"));
                contentValues.put("chain", jsonObject.getString("chain"));
                // Parsing comes before caching and insert, so an entry whose "chain" DATE_FORMAT
                // cannot parse is skipped entirely, and chainDate is left holding the last parsed
                // date. With three entries and the second unparseable, key -1 holds 3 and indices
                // 0 and 2 are cached.
                verifyCodeActivity.chainDate = verifycode.DATE_FORMAT.parse(jsonObject.getString("chain"));
                EmojiEditHelper.getInstance().putDate(i, verifyCodeActivity.chainDate);
                // insert returns -1 instead of throwing when the table rejects a row, so such a
                // row is lost while its date stays cached.
                verifyCodeActivity.database.insert("chain_dates", null, contentValues);
                verifyCodeActivity.chainDateList.length();
                verifyCodeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {

                    }
                });
            } catch (Exception ignored) {
            }

        }
        verifyCodeActivity.database.setTransactionSuccessful();
        verifyCodeActivity.database.endTransaction();
    }
}
