/*
 * Splash screen that prepares app state, then hands off to LaunchDelayTask after three seconds. On
 * API 26 and above it registers the "Review" notification channel. For a signed-in phone it loads
 * every date from the chain_dates table into EmojiEditHelper. TODAY is formatted once, when the
 * class loads, and is the date AlarmScheduler checks reminder records against.
 */
package com.example.bist;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.leitner.DatabaseManager;
import app.leitner.EmojiEditHelper;
import app.leitner.GradeTabsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class splashActivity extends AppCompatActivity {
    public SQLiteDatabase db;
    /**
     * The English locale keeps the digits Western, so this string stays comparable with stored
     * yyyy-MM-dd values whatever the device language.
     */
    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    public Date chainDate;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public splashActivity() {
        new GradeTabsFragment();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence chanelName = getString(R.string.chanelName);
            String chanelDescription = getString(R.string.chanelDescription);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose ID already exists doesn't fail, so this can run on every
            // launch.
            NotificationChannel chanel = new NotificationChannel("Review", chanelName, importance);
            chanel.setDescription(chanelDescription);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(chanel);
            }
        }


        SharedPreferences phoneSP = getSharedPreferences("phonenumber", MODE_PRIVATE);
        String phone = phoneSP.getString("tel", "ورود/ثبت نام");

        // only a signed-in user has chain dates to load
        if (!phone.equals("ورود/ثبت نام")) {
            DatabaseManager.getInstance(getApplicationContext());
            db = DatabaseManager.getDatabase();
            Cursor cur = db.query("SELECT chain FROM chain_dates");
            if (cur.moveToFirst()) {
                // The row count goes under key -1 and the dates under 0 upward: three rows give -1
                // → 3 and dates at 0, 1 and 2. An empty table stores neither.
                EmojiEditHelper.getInstance().putCachedValue(-1, cur.getCount());
                int i = 0;
                do {
                    try {
                        chainDate = DATE_FORMAT.parse(cur.getString(0));
                        EmojiEditHelper.getInstance().putDate(i, chainDate);
                        i++;
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }


        // The Handler binds to this main thread's looper, so LaunchDelayTask runs there 3000 ms
        // later.
        new Handler().postDelayed(new LaunchDelayTask(this), 3000);

    }
}
