/*
 * Sets four exact alarms at fixed times of day after a boot, and turns each alarm broadcast into a
 * service start. On BOOT_COMPLETED it schedules broadcasts to this same receiver at 16:00, 00:05,
 * 20:00 and 06:00, each carrying a "kind" extra. Those broadcasts have no action, so they reach
 * the else branch, which passes "kind" on to NotificatinandChainService. Any other non-null action
 * does nothing.
 */
package com.example.bist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class Broadcastreciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The intents built below carry only a component and an extra, so getAction() is null for
        // them; that is what routes a fired alarm to the service.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Only the hour and minute change, and seconds and milliseconds keep their current
                // values. A time already past today moves to tomorrow, as for each alarm below.
                cal.set(Calendar.HOUR_OF_DAY, 16);
                cal.set(Calendar.MINUTE, 00);
                // Example: a boot at 17:30 finds 16:00 already past and moves the alarm to 16:00
                // on the next day.
                if (cal.getTimeInMillis() < System.currentTimeMillis()) cal.add(Calendar.DATE, 1);
                Intent afternoonalarm = new Intent(context, Broadcastreciver.class);
                afternoonalarm.putExtra("kind", "afternoonaddcard");
                // Request codes 0, 1, 6 and 2 keep the four PendingIntents apart. Their intents
                // differ only in extras, and extras do not count when PendingIntents are matched.
                PendingIntent alarmpendingintent = PendingIntent.getBroadcast(context, 0, afternoonalarm, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager afternoonManager = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    afternoonManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
                }
                // Below API 23 afternoonManager stays null and no alarms are set. From API 31 each
                // needs the exact-alarm permission, without which setAlarmClock throws and none is
                // set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || afternoonManager.canScheduleExactAlarms())) {
                    // The same PendingIntent serves as the alarm clock's show intent and as the
                    // broadcast fired at the trigger time.
                    afternoonManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), alarmpendingintent), alarmpendingintent);
                }
                cal.setTimeInMillis(System.currentTimeMillis());
                // 00:05, tomorrow's unless the boot comes before it.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 5);
                if (cal.getTimeInMillis() < System.currentTimeMillis()) cal.add(Calendar.DATE, 1);
                Intent morningalarm = new Intent(context, Broadcastreciver.class);
                morningalarm.putExtra("kind", "checkchain");
                PendingIntent morningpendingintent = PendingIntent.getBroadcast(context, 1, morningalarm, PendingIntent.FLAG_IMMUTABLE);
                // From here on the manager is fetched without a version check, but the condition
                // below still skips scheduling below API 23.
                AlarmManager morningManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || morningManager.canScheduleExactAlarms())) {
                    morningManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), morningpendingintent), morningpendingintent);
                }
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.set(Calendar.HOUR_OF_DAY, 20);
                cal.set(Calendar.MINUTE, 0);
                // A boot at 21:00 puts this alarm at 20:00 tomorrow, while a boot at 19:00 keeps
                // it for today.
                if (cal.getTimeInMillis() < System.currentTimeMillis()) cal.add(Calendar.DATE, 1);
                Intent backalarm = new Intent(context, Broadcastreciver.class);
                backalarm.putExtra("kind", "dontforgetyourchain");
                // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this code first, so
                // the new one replaces it. Codes 0 and 1 lack this flag, so an existing match
                // there is reused.
                PendingIntent backpendingintent = PendingIntent.getBroadcast(context, 6, backalarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager backManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || backManager.canScheduleExactAlarms())) {
                    backManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), backpendingintent), backpendingintent);
                }
                cal.setTimeInMillis(System.currentTimeMillis());
                // For a boot at 03:00, the 00:05 alarm moves to tomorrow while this 06:00 one
                // stays today.
                cal.set(Calendar.HOUR_OF_DAY, 6);
                cal.set(Calendar.MINUTE, 0);
                if (cal.getTimeInMillis() < System.currentTimeMillis()) cal.add(Calendar.DATE, 1);
                Intent reviewalarm = new Intent(context, Broadcastreciver.class);
                reviewalarm.putExtra("kind", "morinigReview");
                PendingIntent reviewpendingintent = PendingIntent.getBroadcast(context, 2, reviewalarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager reviewManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || reviewManager.canScheduleExactAlarms())) {
                    reviewManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), reviewpendingintent), reviewpendingintent);
                }
            }
        } else {

            Intent serviceintent = new Intent(context, NotificatinandChainService.class);
            // The "kind" extra is copied as it is, and it is null if the alarm intent had none.
            serviceintent.putExtra("kind", intent.getStringExtra("kind"));
            // From API 26 the service is started as a foreground service instead of startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground soon after it starts, or
                // the system raises an error.
                androidx.core.content.ContextCompat.startForegroundService(context, serviceintent);
            } else {
                context.startService(serviceintent);
            }
        }
    }
}
