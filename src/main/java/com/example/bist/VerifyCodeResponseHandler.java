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

/**
 * Handles the server reply to the verification code. It stores the returned keys, may restore
 * Leitner and chain data into an empty database, then opens invititioncode.
 */
public final class VerifyCodeResponseHandler implements Response.Listener<String> {
    public final verifycode verifyCodeActivity;

    public VerifyCodeResponseHandler(verifycode verifyCodeActivity) {
        this.verifyCodeActivity = verifyCodeActivity;
    }

    @Override
    public final void onResponse(String response) {
        String registrationError = "کد اشتباه وارد شده است";
        String data = (String) response;
        verifycode.sendingDialog.setMessage(verifyCodeActivity.getString(R.string.pleaswait));
        // The wrong-code text is matched at the end of the reply and is also the toast shown.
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
                // The first two characters are dropped. The JSONObject on the next line only
                // checks the format: a non-JSON reply throws and is rethrown unchecked.
                String weirdLength = data.substring(2);
                new JSONObject(weirdLength);
                String[] p;
                // Whether the last 15 characters hold "info" decides the layout. Without it, the
                // last 684 characters are the key object and everything before is the sync
                // payload. For a 1000-character reply, c gets characters 316 to 999 and flag the
                // first 316. Shorter replies throw StringIndexOutOfBoundsException, which is not
                // caught here.
                String c = weirdLength.substring(weirdLength.length() - 15);
                String flag = "info";
                p = SubjectCatalog.codes;
                if (!c.contains(flag)) {
                    c = weirdLength.substring(weirdLength.length() - 684);
                    flag = weirdLength.substring(0, weirdLength.length() - 684);
                } else {
                    c = weirdLength;
                    // "null" marks that no sync payload came with the reply.
                    flag = "null";
                }
                JSONObject dataObject = new JSONObject(c);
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
                String szsdource = GradeTabsFragment.readEncryptedPref(verifyCodeActivity.getApplicationContext(), "sixthone");
                String q = "eror";
                // Loops until the stored "sixthone" reads back without ending in "eror", with no
                // limit on attempts.
                while (szsdource.endsWith(q)) {
                    szsdource = GradeTabsFragment.readEncryptedPref(verifyCodeActivity.getApplicationContext(), "sixthone");
                }
                DatabaseManager.getInstance(verifyCodeActivity.getApplicationContext());
                verifyCodeActivity.database = DatabaseManager.getDatabase();
                verifyCodeActivity.new ScheduleAlarmsTask().execute();
                Cursor resultSet23 = verifyCodeActivity.database.rawQuery("SELECT * FROM chain_dates");
                Cursor resultSet2 = verifyCodeActivity.database.rawQuery("SELECT * FROM leitner");
                Cursor resultSet22 = verifyCodeActivity.database.rawQuery("SELECT * FROM leitner_selfmade");
                // Server data is imported only when all three tables are empty, the message ends
                // with the expected text, and a sync payload is present.
                if (resultSet23.getCount() == 0 && resultSet23.getCount() == 0 &&
                        resultSet2.getCount() == 0 &&
                        resultSet22.getCount() == 0) {
                    if (dataObject.getString("message").endsWith("از ثبت نام شما متشکریم")) {
                        if (!flag.endsWith("null")) {
                            Log.e("dikkl", "d");
                            JSONObject dataObject2 = new JSONObject(flag);
                            verifyCodeActivity.chainDateList = dataObject2.getJSONArray("chain");
                            verifyCodeActivity.leitnerList = dataObject2.getJSONArray("leitner");
                            verifyCodeActivity.selfmadeList = dataObject2.getJSONArray("leitner_selfmade");
                            JSONArray array = dataObject2.getJSONArray("chain_info");
                            // Only the first chain_info element is read. It must carry best,
                            // current and lastchain, or a JSONException is thrown.
                            JSONObject infoObject = array.getJSONObject(0);
                            SharedPreferences.Editor dataStorage = verifyCodeActivity.getSharedPreferences(
                                    "chainshare", Context.MODE_PRIVATE).edit();
                            String[] catalogCodes = SubjectCatalog.codes;

                            dataStorage.putInt("bestchain", infoObject.getInt("best"));
                            dataStorage.putInt("currentchain", infoObject.getInt("current"));
                            dataStorage.putString("lastchain", infoObject.getString("lastchain"));
                            dataStorage.apply();
                            // Each sync task gets its own thread but is joined at once. They run
                            // one after another in this order and block the caller until all
                            // finish.
                            ChainDatesSyncTask chaindate = new ChainDatesSyncTask(this);
                            Thread myThread2 = new Thread(chaindate);
                            myThread2.start();
                            myThread2.join();
                            LeitnerSyncTask leitner = new LeitnerSyncTask(this);
                            Thread myThread3 = new Thread(leitner);
                            myThread3.start();
                            myThread3.join();
                            SelfMadeSyncTask chain = new SelfMadeSyncTask(this);
                            Thread myThread4 = new Thread(chain);
                            myThread4.start();
                            myThread4.join();
                        }
                    }
                    resultSet23.close();
                    resultSet2.close();
                } else {
                    String sd = dataObject.getString("firstone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "firstone", sd);
                    String fd = dataObject.getString("secondone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "secondone", fd);
                    String df = dataObject.getString("thirdone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "thirdone", df);
                    String h = dataObject.getString("forthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "forthone", h);
                    String j = dataObject.getString("fifthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "fifthone", j);
                    String k = dataObject.getString("sixthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sixthone", k);
                    String l = dataObject.getString("seventhone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "seventhone", l);
                    String v = dataObject.getString("eightthone");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "eightthone", v);
                    String b = dataObject.getString("ninth");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "ninth", b);
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "sharequeue", "null");
                    KeyedRecord.write(verifyCodeActivity.getApplicationContext(), "tokensharequeue", "null");
                    resultSet23.close();
                    resultSet2.close();
                }
                resultSet22.close();
                Intent notificationIntent = new Intent(verifyCodeActivity, invititioncode.class);
                // The phone number is saved under "tel" before moving on to invititioncode.
                SharedPreferences dataStorage = verifyCodeActivity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataStorage.edit();
                editor.putString("tel", verifyCodeActivity.phoneNumber);
                editor.apply();
                verifycode.sendingDialog.dismiss();
                verifycode.verifyingDialog.dismiss();
                verifyCodeActivity.startActivity(notificationIntent);
                verifyCodeActivity.finish();
            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
