/*
 * Schedules up to four daily reminder broadcasts to Broadcastreciver, each tagged by a "kind"
 * extra: 16:00, 00:05, 20:00 and 06:00. It runs as a Runnable on the background thread
 * LaunchDelayTask starts, and uses the splash activity held by that task as its Context. Nothing
 * is scheduled while the phone value equals the default LaunchDelayTask uses when no "tel" is
 * stored. Each kind gets its own PendingIntent request code, so the four alarms stay apart.
 */
package com.example.bist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.Calendar;

public final class AlarmScheduler implements Runnable {
    public final LaunchDelayTask launcher;
    public final String phone;
    /**
     * The "notifshare" preferences; the string stored under each kind's name is compared with
     * today's date.
     */
    public final SharedPreferences prefs;

    public AlarmScheduler(LaunchDelayTask launcher, String phone, SharedPreferences prefs) {
        this.launcher = launcher;
        this.phone = phone;
        this.prefs = prefs;
    }

    public final void run() {
        // This is the same default LaunchDelayTask passes to getString for "tel", so only a stored
        // number lets any alarm be scheduled.
        if (!this.phone.equals("ورود/ثبت نام")) {
            SharedPreferences sh = this.prefs;
            // each reminder is scheduled only if it has not already fired today
            if (!sh.getString("afternoonaddcard", "").equals(splashActivity.TODAY)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // At 17:30 the hour 17 is >= 16, so a day is added and the alarm lands at 16:00
                // tomorrow; at 09:10 it stays at 16:00 today.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 16) {
                    calendar.add(Calendar.DATE, 1);
                }

                // Seconds and milliseconds keep their current values, so a run at 14:37:22 gives
                // 16:00:22 today.
                calendar.set(Calendar.HOUR_OF_DAY, 16);
                calendar.set(Calendar.MINUTE, 0);
                Intent intent = new Intent(this.launcher.splash, Broadcastreciver.class);
                intent.putExtra("kind", "afternoonaddcard");
                // Request code 0 keeps this PendingIntent apart from the other kinds, since extras
                // don't count when Android matches PendingIntents. Without FLAG_CANCEL_CURRENT, an
                // existing matching one is reused as it is.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.launcher.splash, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.launcher.splash.getSystemService(Context.ALARM_SERVICE);
                // setAlarmClock exists only from API 23; below that, no alarm is set. From API 31 it
                // needs the exact-alarm permission, without which it throws; the alarm then waits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())) {
                    // setAlarmClock first cancels any alarm set with an equal PendingIntent, so a
                    // later run moves this alarm instead of adding a second one.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);
                }
            }

            if (!sh.getString("checkchain", "").equals(splashActivity.TODAY)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The hour is never below 0, so a day is always added: at 00:02 the check is set
                // for 00:05 tomorrow, not three minutes later.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 0) {
                    calendar.add(Calendar.DATE, 1);
                }

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 5);
                Intent intent = new Intent(this.launcher.splash, Broadcastreciver.class);
                intent.putExtra("kind", "checkchain");
                // Request code 1 is reused in the same way as code 0.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.launcher.splash, 1, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.launcher.splash.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);
                }
            }


            if (!sh.getString("dontforgetyourchain", "").equals(splashActivity.TODAY)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // From 20:00 on, the evening reminder moves to 20:00 tomorrow.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
                    calendar.add(Calendar.DATE, 1);
                }

                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                Intent intent = new Intent(this.launcher.splash, Broadcastreciver.class);
                intent.putExtra("kind", "dontforgetyourchain");
                // Code 6 with FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and
                // creates a new one on each run.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.launcher.splash, 6, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.launcher.splash.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);
                }
            }


            if (!sh.getString("morinigReview", "").equals(splashActivity.TODAY)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // At 05:40 the alarm stays today at 06:00; from 06:00 on it is tomorrow.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 6) {
                    calendar.add(Calendar.DATE, 1);
                }

                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE, 0);
                Intent intent = new Intent(this.launcher.splash, Broadcastreciver.class);
                intent.putExtra("kind", "morinigReview");
                // Code 2 is also replaced through FLAG_CANCEL_CURRENT.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.launcher.splash, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.launcher.splash.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 31 and above without exact-alarm permission, the settings screen
                    // opens and the morning alarm is skipped for this run, like the other three.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                        // This opens the system page where exact alarms can be allowed for the
                        // app; nothing here waits for the user's choice.
                        Intent settingsIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        this.launcher.splash.startActivity(settingsIntent);
                        return;
                    }

                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);
                }
            }
        }

    }
}
