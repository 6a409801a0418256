/*
 * Handles the server's reply to a verification code for the verifycode screen. Two fixed error
 * suffixes show a toast and close both dialogs. Any other reply is stripped of its first two
 * characters and split into a key object and an optional backup payload. The nine key fields are
 * stored through KeyedRecord, the share queues are reset, and the database is opened. On a device
 * with empty local tables, a backup is applied by three sync tasks run one after another. The
 * phone number is then saved and the flow moves on to invititioncode.
 */
package com.example.bist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.config.SubjectCatalog;

import app.leitner.DatabaseManager;
import app.leitner.GradeTabsFragment;
import app.leitner.LeitnerSyncTask;
import app.leitner.SelfMadeSyncTask;
import app.leitner.ChainDatesSyncTask;

import model.KeyedRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class VerifyCodeResponseHandler implements Response.Listener<String> {
    /**
     * The activity whose static dialogs, database and list fields this handler reads and fills.
     */
    public final verifycode verifyCodeActivity;

    public VerifyCodeResponseHandler(verifycode verifyCodeActivity) {
        this.verifyCodeActivity = verifyCodeActivity;
    }

    @Override
    public final void onResponse(String response) {
        String registrationError = "کد اشتباه وارد شده است";
        String data = response;
        // sendingDialog and verifyingDialog are static fields of verifycode, shared with whatever
        // else shows them.
        verifycode.sendingDialog.setMessage(verifyCodeActivity.getString(R.string.pleaswait));
        // The full-reply error text is shown as it is; the second error case below shows the whole
        // reply instead.
        if (data.endsWith(registrationError)) {
            Toast.makeText(verifyCodeActivity.getApplicationContext(), registrationError, Toast.LENGTH_LONG).show();
            verifycode.sendingDialog.dismiss();
            verifycode.verifyingDialog.dismiss();
        } else if (data.endsWith("درخواست غیر مجاز")) {
            Toast.makeText(verifyCodeActivity.getApplicationContext(), data, Toast.LENGTH_SHORT).show();
            verifycode.sendingDialog.dismiss();
            verifycode.verifyingDialog.dismiss();
        } else {
            verifycode.sendingDialog.dismiss();
            try {
                // Drops the first two characters before any parsing. The JSONObject built next is
                // discarded; it only makes a body that does not open with a JSON object throw
                // JSONException.
                String body = data.substring(2);
                new JSONObject(body);
                String[] p;
                // Whether the last 15 characters hold "info" decides the layout. Without it, the
                // last 684 characters are the key object and everything before is the sync
                // payload. For a 1000-character reply, keyPart gets characters 316 to 999 and
                // syncPart the first 316. Shorter replies throw StringIndexOutOfBoundsException,
                // which is not caught here.
                String keyPart = body.substring(body.length() - 15);
                String syncPart = "info";
                p = SubjectCatalog.codes;
                if (!keyPart.contains(syncPart)) {
                    keyPart = body.substring(body.length() - 684);
                    syncPart = body.substring(0, body.length() - 684);
                } else {
                    // In the "info" case the whole body is the key object. syncPart becomes the
                    // text "null", which the restore step reads as no payload.
                    keyPart = body;
                    syncPart = "null";
                }
                JSONObject dataObject = new JSONObject(keyPart);
                // Each getString throws JSONException on a missing key. A reply lacking a later
                // field therefore leaves the earlier fields already written.
                String firstone = dataObject.getString("firstone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "firstone", firstone);
                String secondone = dataObject.getString("secondone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "secondone", secondone);
                String thirdone = dataObject.getString("thirdone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "thirdone", thirdone);
                String forthone = dataObject.getString("forthone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "forthone", forthone);
                String fifthone = dataObject.getString("fifthone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "fifthone", fifthone);
                String sixthone = dataObject.getString("sixthone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sixthone", sixthone);
                String seventhone = dataObject.getString("seventhone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "seventhone", seventhone);
                String eightthone = dataObject.getString("eightthone");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "eightthone", eightthone);
                String ninth = dataObject.getString("ninth");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "ninth", ninth);
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sharequeue", "null");
                KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "tokensharequeue", "null");
                String storedKey = GradeTabsFragment.readEncryptedPref(verifyCodeActivity.getApplicationContext(), "sixthone");
                String errorSuffix = "eror";
                // Rereads sixthone on this thread until the value no longer ends with "eror".
                // There is no limit, so it returns only after a read succeeds.
                while (storedKey.endsWith(errorSuffix)) {
                    storedKey = GradeTabsFragment.readEncryptedPref(verifyCodeActivity.getApplicationContext(), "sixthone");
                }
                DatabaseManager.getInstance(verifyCodeActivity.getApplicationContext());
                // Stored on the activity because the queries below and the sync tasks' work share
                // it.
                verifyCodeActivity.database = DatabaseManager.getDatabase();
                // The alarm task is started before the restore check, so it is not held back by
                // the restore.
                verifyCodeActivity.new ScheduleAlarmsTask().execute();
                Cursor chainDateRows = verifyCodeActivity.database.rawQuery("SELECT * FROM chain_dates");
                Cursor leitnerRows = verifyCodeActivity.database.rawQuery("SELECT * FROM leitner");
                Cursor selfmadeRows = verifyCodeActivity.database.rawQuery("SELECT * FROM leitner_selfmade");
                // The restore runs only when chain_dates, leitner and leitner_selfmade are all
                // empty. Local rows are kept, and no server copy is applied over them.
                if (chainDateRows.getCount() == 0 && chainDateRows.getCount() == 0 &&
                        leitnerRows.getCount() == 0 &&
                        selfmadeRows.getCount() == 0) {
                    if (dataObject.getString("message").endsWith("از ثبت نام شما متشکریم")) {
                        if (!syncPart.endsWith("null")) {
                            Log.e("dikkl", "d");
                            JSONObject backupObject = new JSONObject(syncPart);
                            // The three backup arrays are placed on the activity before the sync
                            // tasks start.
                            verifyCodeActivity.chainDateList = backupObject.getJSONArray("chain");
                            verifyCodeActivity.leitnerList = backupObject.getJSONArray("leitner");
                            verifyCodeActivity.selfmadeList = backupObject.getJSONArray("leitner_selfmade");
                            JSONArray array = backupObject.getJSONArray("chain_info");
                            // Only the first element of chain_info is read; an empty array throws
                            // JSONException.
                            JSONObject infoObject = array.getJSONObject(0);
                            SharedPreferences.Editor dataStorage = verifyCodeActivity.getSharedPreferences(
                                    "chainshare", Context.MODE_PRIVATE).edit();
                            String[] catalogCodes = SubjectCatalog.codes;

                            // best, current and lastchain go to the "chainshare" preferences as
                            // two ints and a string.
                            dataStorage.putInt("bestchain", infoObject.getInt("best"));
                            dataStorage.putInt("currentchain", infoObject.getInt("current"));
                            dataStorage.putString("lastchain", infoObject.getString("lastchain"));
                            dataStorage.apply();
                            ChainDatesSyncTask chainDatesTask = new ChainDatesSyncTask(this);
                            Thread chainDatesThread = new Thread(chainDatesTask);
                            chainDatesThread.start();
                            // Each task runs on its own thread but is joined before the next
                            // starts. Chain dates, then leitner rows, then self-made rows are
                            // written strictly in order while this thread waits. An interrupt
                            // during a wait surfaces as InterruptedException.
                            chainDatesThread.join();
                            LeitnerSyncTask leitnerTask = new LeitnerSyncTask(this);
                            Thread leitnerThread = new Thread(leitnerTask);
                            leitnerThread.start();
                            leitnerThread.join();
                            SelfMadeSyncTask selfmadeTask = new SelfMadeSyncTask(this);
                            Thread selfmadeThread = new Thread(selfmadeTask);
                            selfmadeThread.start();
                            selfmadeThread.join();
                        }
                    }
                    chainDateRows.close();
                    leitnerRows.close();
                } else {
                    // With local data present, only the key fields and queue resets are stored,
                    // and the backup is ignored.
                    String firstKey = dataObject.getString("firstone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "firstone", firstKey);
                    String secondKey = dataObject.getString("secondone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "secondone", secondKey);
                    String thirdKey = dataObject.getString("thirdone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "thirdone", thirdKey);
                    String fourthKey = dataObject.getString("forthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "forthone", fourthKey);
                    String fifthKey = dataObject.getString("fifthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "fifthone", fifthKey);
                    String sixthKey = dataObject.getString("sixthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sixthone", sixthKey);
                    String seventhKey = dataObject.getString("seventhone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "seventhone", seventhKey);
                    String eighthKey = dataObject.getString("eightthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "eightthone", eighthKey);
                    String ninthKey = dataObject.getString("ninth");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "ninth", ninthKey);
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sharequeue", "null");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "tokensharequeue", "null");
                    chainDateRows.close();
                    leitnerRows.close();
                }
                // Closed on both paths, after the branch that may still need the counts.
                selfmadeRows.close();
                Intent inviteIntent = new Intent(verifyCodeActivity, invititioncode.class);
                SharedPreferences dataStorage = verifyCodeActivity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataStorage.edit();
                // Saved before the next screen starts, under "tel" in the "phonenumber"
                // preferences.
                editor.putString("tel", verifyCodeActivity.phoneNumber);
                editor.apply();
                verifycode.sendingDialog.dismiss();
                verifycode.verifyingDialog.dismiss();
                verifyCodeActivity.startActivity(inviteIntent);
                // Finishing removes the verification screen, so going back does not return to it.
                verifyCodeActivity.finish();
            } catch (JSONException ex) {
                // Any JSON problem, including the missing fields above, leaves the listener as an
                // unchecked exception.
                throw new RuntimeException(ex);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
