/*
 * Screen where the user types a code spread over six fields, for the phone number passed in the
 * "tel" extra. All six EditTexts share one TextWatcher, and a DEL key handler moves focus back;
 * both track the current field in focusedIndex. A 120-second CountDownTimer gates resending. When
 * it finishes, canResend becomes true, and tapping the counter posts a ResendCodeRequest through
 * RequestQueueHolder. Taps on the send card go to VerifyClickListener. The inner
 * ScheduleAlarmsTask sets the same four reminders as AlarmScheduler, using the static appContext.
 */
package com.example.bist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import app.card.CardPressAnimator;

import app.config.RequestQueueHolder;

import app.leitner.ResendCodeRequest;
import app.leitner.VerifyClickListener;
import app.leitner.ResendCodeResponseListener;
import app.leitner.ResendCodeErrorListener;

import model.KeyedRecord;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import model.Keys;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;

public class verifycode extends AppCompatActivity {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public SQLiteDatabase database;

    public EditText otpField1;
    public EditText otpField2;
    public EditText otpField3;
    public EditText otpField4;
    public EditText otpField5;
    public EditText otpField6;

    public TextView phoneNumberText;
    public ShapeableImageView editNumberButton;
    public TextView counterInfoText;
    public ColorStateList counterColors;
    public TextView counterText;
    public CardView sendCodeCard;
    public String phoneNumber;
    /**
     * Only startCountdown sets this false and only the countdown's onFinish sets it true; the
     * counter's click listener checks it.
     */
    public boolean canResend = false;

    public static ProgressDialog verifyingDialog;
    /**
     * Static Context that ScheduleAlarmsTask reads from its background thread.
     */
    public static Context appContext;
    public static ProgressDialog sendingDialog;
    /**
     * In seconds; startCountdown multiplies it by 1000 for the timer's 120000 ms.
     */
    public final int countdownSeconds = 120;
    public Date chainDate;
    public final KeyedRecord keyedRecord = new KeyedRecord(56, "name");
    public JSONArray chainDateList;
    public JSONArray leitnerList;
    public JSONArray selfmadeList;
    public CountDownTimer countDownTimer;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkcode_layout);


        SharedPreferences chainPrefs = getSharedPreferences("chainshare", MODE_PRIVATE);
        // All three at their defaults covers both a fresh install and stored zeros. On a fresh
        // install no keys exist, so getInt gives 0 and getString gives "0", and the block creates
        // all three keys. Any non-zero value skips the write.
        if (chainPrefs.getInt("bestchain", 0) == 0 && chainPrefs.getInt("currentchain", 0) == 0 && chainPrefs.getString("lastchain", "0").equals("0")) {
            SharedPreferences.Editor editor = chainPrefs.edit();
            editor.putInt("bestchain", 0);
            editor.putInt("currentchain", 0);
            editor.putString("lastchain", "0");
            editor.apply();
        }


        this.otpField1 = this.findViewById(R.id.otpET1);
        this.otpField2 = this.findViewById(R.id.otpET2);
        this.otpField3 = this.findViewById(R.id.otpET3);
        this.otpField4 = this.findViewById(R.id.otpET4);
        this.otpField5 = this.findViewById(R.id.otpET5);
        this.otpField6 = this.findViewById(R.id.otpET6);

        this.phoneNumberText = this.findViewById(R.id.phonenumber);
        this.editNumberButton = this.findViewById(R.id.editnumber);
        this.counterText = this.findViewById(R.id.counter);

        // Captured before anything changes, so startCountdown and onTick can restore the layout's
        // colors after onFinish turns them red or primary.
        this.counterColors = this.counterText.getTextColors();
        this.counterInfoText = this.findViewById(R.id.counterinfo);
        this.sendCodeCard = this.findViewById(R.id.sendcodetoverify);

        // This may be null if the extra is missing; the resend path reads the extra again instead
        // of using this field.
        this.phoneNumber = this.getIntent().getStringExtra("tel");

        // Clicks on the send card reach VerifyClickListener, which is given this activity.
        CardPressAnimator.attach(this.sendCodeCard).setClickListener(new VerifyClickListener(this));

        this.phoneNumberText.setText(this.getIntent().getStringExtra("tel"));
        this.editNumberButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Finishing after opening login means Back won't return to this screen.
                Intent loginIntent = new Intent(verifycode.this, com.example.bist.login.class);
                verifycode.this.startActivity(loginIntent);
                verifycode.this.finish();
            }
        });

        // One watcher serves all six fields, so the next field to focus comes from focusedIndex,
        // not from the field that changed.
        this.otpField1.addTextChangedListener(this.otpWatcher);
        this.otpField2.addTextChangedListener(this.otpWatcher);
        this.otpField3.addTextChangedListener(this.otpWatcher);
        this.otpField4.addTextChangedListener(this.otpWatcher);
        this.otpField5.addTextChangedListener(this.otpWatcher);
        this.otpField6.addTextChangedListener(this.otpWatcher);
        // focusedIndex starts at 0, matching this first field.
        this.focusField(this.otpField1);
        // The countdown starts at once, so resending stays locked for the first 120 seconds.
        this.startCountdown();
        this.counterText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // resending is only allowed after the countdown has finished
                if (verifycode.this.canResend) {
                    String tel = verifycode.this.getIntent().getStringExtra("tel");
                    String url = Keys.INSTANCE.apiUrl();
                    ProgressDialog dialog = new ProgressDialog(verifycode.this);
                    dialog.setTitle(R.string.sendingcode);
                    dialog.setMessage("لطفا منتظر بمانید...");
                    // The user can dismiss the dialog; both listeners receive it along with this
                    // activity.
                    dialog.setCancelable(true);
                    dialog.show();

                    ResendCodeResponseListener listener = new ResendCodeResponseListener(verifycode.this, dialog);
                    ResendCodeErrorListener errorListener = new ResendCodeErrorListener(verifycode.this, dialog);
                    ResendCodeRequest request = new ResendCodeRequest(url, listener, errorListener, tel);
                    // The request is added to the queue that RequestQueueHolder hands out for the
                    // application context.
                    RequestQueueHolder.getInstance(verifycode.this.getApplicationContext()).addToRequestQueue(request);
                }
            }
        });
    }

    /**
     * Index 0 to 5 of the field this code last focused; tapping a field directly does not change
     * it.
     */
    public int focusedIndex;
    // moves focus to the next code field once a digit is typed
    public final TextWatcher otpWatcher = new TextWatcher() {
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void afterTextChanged(Editable s) {
            // An edit that leaves a field empty doesn't move focus. With focusedIndex 2, typing
            // sets it to 3 and focuses the fourth field; at 5 nothing moves.
            if (s.length() > 0) {
                if (verifycode.this.focusedIndex == 0) {
                    verifycode.this.focusedIndex = 1;
                    verifycode.this.focusField(verifycode.this.otpField2);
                } else if (verifycode.this.focusedIndex == 1) {
                    verifycode.this.focusedIndex = 2;
                    verifycode.this.focusField(verifycode.this.otpField3);
                } else if (verifycode.this.focusedIndex == 2) {
                    verifycode.this.focusedIndex = 3;
                    verifycode.this.focusField(verifycode.this.otpField4);
                } else if (verifycode.this.focusedIndex == 3) {
                    verifycode.this.focusedIndex = 4;
                    verifycode.this.focusField(verifycode.this.otpField5);
                } else if (verifycode.this.focusedIndex == 4) {
                    verifycode.this.focusedIndex = 5;
                    verifycode.this.focusField(verifycode.this.otpField6);
                }
            }
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys other than DEL keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return super.onKeyUp(keyCode, event);
        } else {
            // Each DEL moves focus back one field without clearing text, for example from index 3
            // (fourth field) to index 2 (third field). At 0 focus stays put, but true is still
            // returned, so the key counts as handled.
            if (this.focusedIndex == 5) {
                this.focusedIndex = 4;
                this.focusField(this.otpField5);
            } else if (this.focusedIndex == 4) {
                this.focusedIndex = 3;
                this.focusField(this.otpField4);
            } else if (this.focusedIndex == 3) {
                this.focusedIndex = 2;
                this.focusField(this.otpField3);
            } else if (this.focusedIndex == 2) {
                this.focusedIndex = 1;
                this.focusField(this.otpField2);
            } else if (this.focusedIndex == 1) {
                this.focusedIndex = 0;
                this.focusField(this.otpField1);
            }

            return true;
        }
    }

    /**
     * Focus alone doesn't bring up the keyboard, so the soft input is requested too; SHOW_IMPLICIT
     * marks this as not an explicit user request.
     */
    public final void focusField(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * It locks resending and restores the info text and colors before starting, so calling it
     * after onFinish puts the screen back into its counting state.
     */
    public final void startCountdown() {
        this.canResend = false;
        this.counterInfoText.setText(this.getString(R.string.timeleft));
        this.counterInfoText.setTextColor(this.counterColors);
        this.countDownTimer = new CountDownTimer(this.countdownSeconds * 1000, 1000) {
            public final void onTick(long millisUntilFinished) {
                verifycode.this.counterText.setTextColor(verifycode.this.counterColors);
                // millisUntilFinished / 1000 truncates, so 119600 ms shows 119.
                verifycode.this.counterText.setText((verifycode.this.getString(R.string.second)) + millisUntilFinished / 1000);
            }

            public final void onFinish() {
                // From here the counter acts as the resend button handled in onCreate.
                verifycode.this.canResend = true;
                verifycode.this.counterInfoText.setText(verifycode.this.getString(R.string.didntrecivecode));
                verifycode.this.counterInfoText.setTextColor(Color.RED);
                verifycode.this.counterText.setText(verifycode.this.getString(R.string.sendagain));
                verifycode.this.counterText.setTextColor(verifycode.this.getResources().getColor(R.color.colorPrimary));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep this finished screen and update its views.
        this.countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * Schedules the same four reminders as AlarmScheduler, with the same kinds and request codes,
     * so running both leaves one alarm per kind. It does not look at the "notifshare" dates; from
     * API 31 it sets none without the exact-alarm permission (setAlarmClock would throw).
     */
    public final class ScheduleAlarmsTask extends AsyncTask {
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * This runs off the main thread. Each block repeats AlarmScheduler's rule: add a day when
         * the hour is at or past the target, then set the target hour and minute.
         */
        public final Object doInBackground(Object[] objects) {
            Calendar afternoon = Calendar.getInstance();
            afternoon.setTimeInMillis(System.currentTimeMillis());
            // At 16:20 the afternoon alarm goes to 16:00 tomorrow.
            if (afternoon.get(Calendar.HOUR_OF_DAY) >= 16) {
                afternoon.add(Calendar.DATE, 1);
            }
            afternoon.set(Calendar.HOUR_OF_DAY, 16);
            afternoon.set(Calendar.MINUTE, 0);
            Intent afternoonIntent = new Intent(verifycode.appContext, Broadcastreciver.class);
            afternoonIntent.putExtra("kind", "afternoonaddcard");
            // Request code 0 has no FLAG_CANCEL_CURRENT, so an existing matching PendingIntent is
            // reused with its extras unchanged, which carry the same kind anyway.
            PendingIntent afternoonPending = PendingIntent.getBroadcast(verifycode.appContext, 0, afternoonIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager afternoonManager = null;

            // afternoonManager stays null below API 23, but it is only used under the same version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                afternoonManager = (AlarmManager) verifycode.appContext.getSystemService(Context.ALARM_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || afternoonManager.canScheduleExactAlarms())) {
                afternoonManager.setAlarmClock(new AlarmManager.AlarmClockInfo(afternoon.getTimeInMillis(), afternoonPending), afternoonPending);
            }

            Calendar checkChain = Calendar.getInstance();
            checkChain.setTimeInMillis(System.currentTimeMillis());
            // This is always true, so the 00:05 check always lands on the next day.
            if (checkChain.get(Calendar.HOUR_OF_DAY) >= 0) {
                checkChain.add(Calendar.DATE, 1);
            }
            checkChain.set(Calendar.HOUR_OF_DAY, 0);
            checkChain.set(Calendar.MINUTE, 5);
            Intent checkChainIntent = new Intent(verifycode.appContext, Broadcastreciver.class);
            checkChainIntent.putExtra("kind", "checkchain");
            // Request code 1 is reused in the same way as code 0.
            PendingIntent checkChainPending = PendingIntent.getBroadcast(verifycode.appContext, 1, checkChainIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager checkChainManager = (AlarmManager) verifycode.appContext.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkChainManager.canScheduleExactAlarms())) {
                checkChainManager.setAlarmClock(new AlarmManager.AlarmClockInfo(checkChain.getTimeInMillis(), checkChainPending), checkChainPending);
            }

            Calendar evening = Calendar.getInstance();
            evening.setTimeInMillis(System.currentTimeMillis());
            // From 20:00 on, the evening reminder moves to tomorrow.
            if (evening.get(Calendar.HOUR_OF_DAY) >= 20) {
                evening.add(Calendar.DATE, 1);
            }
            evening.set(Calendar.HOUR_OF_DAY, 20);
            evening.set(Calendar.MINUTE, 0);
            Intent eveningIntent = new Intent(verifycode.appContext, Broadcastreciver.class);
            eveningIntent.putExtra("kind", "dontforgetyourchain");
            // Codes 6 and 2 use FLAG_CANCEL_CURRENT, so each run cancels the old PendingIntent and
            // makes a new one.
            PendingIntent eveningPending = PendingIntent.getBroadcast(verifycode.appContext, 6, eveningIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager eveningManager = (AlarmManager) verifycode.appContext.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || eveningManager.canScheduleExactAlarms())) {
                eveningManager.setAlarmClock(new AlarmManager.AlarmClockInfo(evening.getTimeInMillis(), eveningPending), eveningPending);
            }

            Calendar morning = Calendar.getInstance();
            morning.setTimeInMillis(System.currentTimeMillis());
            // At 05:59 this stays today at 06:00; from 06:00 on it is tomorrow.
            if (morning.get(Calendar.HOUR_OF_DAY) >= 6) {
                morning.add(Calendar.DATE, 1);
            }
            morning.set(Calendar.HOUR_OF_DAY, 6);
            morning.set(Calendar.MINUTE, 0);
            Intent morningIntent = new Intent(verifycode.appContext, Broadcastreciver.class);
            morningIntent.putExtra("kind", "morinigReview");
            PendingIntent morningPending = PendingIntent.getBroadcast(verifycode.appContext, 2, morningIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager morningManager = (AlarmManager) verifycode.appContext.getSystemService(Context.ALARM_SERVICE);
            // Unlike AlarmScheduler, a missing exact-alarm permission here only skips the morning
            // alarm; no settings screen opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || morningManager.canScheduleExactAlarms())) {
                morningManager.setAlarmClock(new AlarmManager.AlarmClockInfo(morning.getTimeInMillis(), morningPending), morningPending);
            }

            // The result carries nothing, so onPostExecute receives null.
            return null;
        }

        public final void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }
}
