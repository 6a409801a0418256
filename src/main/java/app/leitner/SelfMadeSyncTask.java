/*
 * Reads selfmadeList and the database from the verifycode activity reached through the handler it
 * is given. It writes each entry as one row with the same seven fields LeitnerSyncTask uses, but
 * into the self-made table. The task holds no state beyond that handler.
 */
package app.leitner;

import android.content.ContentValues;

import com.example.bist.VerifyCodeResponseHandler;
import com.example.bist.verifycode;

import app.config.SubjectCatalog;

import org.json.JSONObject;

/**
 * Copies selfmadeList into the "leitner_selfmade" table in one transaction.
 */
public final class SelfMadeSyncTask implements Runnable {
    public final VerifyCodeResponseHandler worker;

    public SelfMadeSyncTask(VerifyCodeResponseHandler worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        final VerifyCodeResponseHandler verifyCodeResponseHandler = this.worker;
        final verifycode verifyCodeActivity = verifyCodeResponseHandler.verifyCodeActivity;
        // The transaction groups all inserts so they become visible together once marked
        // successful and ended after the loop.
        verifyCodeActivity.database.beginTransaction();
        // A failing entry (a missing field or wrong type) is skipped and the loop goes on, as in
        // ChainDatesSyncTask; the rows read are marked successful and the transaction always ends.
        for (int i = 0; i < verifyCodeActivity.selfmadeList.length(); i++) {
            try {
                JSONObject jsonObject = verifyCodeActivity.selfmadeList.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                // getInt and getString throw on a missing key or an unconvertible value, which
                // skips the entry before its insert.
                contentValues.put("id", jsonObject.getInt("id"));
                String[] nameList = SubjectCatalog.codes;
                contentValues.put("question", jsonObject.getString("question"));
                contentValues.put("answer", jsonObject.getString("answer"));
                contentValues.put("deck", jsonObject.getInt("deck"));
                contentValues.put("category", jsonObject.getString("category"));
                contentValues.put("lasttest", jsonObject.getString("lasttest"));
                contentValues.put("expires", jsonObject.getString("expires"));
                // insert signals a rejected row by returning -1 rather than throwing, so such a
                // row is lost without reaching the catch.
                verifyCodeActivity.database.insert("leitner_selfmade", null, contentValues);
                verifyCodeActivity.selfmadeList.length();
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
