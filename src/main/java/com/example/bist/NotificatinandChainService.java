/*
 * Runs as a short-lived foreground service that each daily alarm starts with a "kind" extra, and
 * from it re-arms that same alarm for the next day. onCreate makes the "Review" channel on Android
 * 8 and later and goes to the foreground with a blank notification. onStartCommand then counts due
 * cards in the leitner and leitner_selfmade tables, picks a branch by the suffix of "kind", and
 * may post a reminder. Each branch schedules tomorrow's Broadcastreciver alarm with its own kind
 * and request code, then stamps todayDate into the "notifshare" preferences. The checkchain branch
 * first updates the chain with yesterday's date before re-arming.
 */
package com.example.bist;

import androidx.core.app.NotificationCompat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import app.config.SubjectCatalog;

import app.leitner.DatabaseManager;
import app.leitner.LeitnerDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class NotificatinandChainService extends Service{
    /**
     * Used only by the checkchain branch to format yesterday's date. The English locale keeps the
     * digits ASCII, so the result has the same yyyy-MM-dd shape as todayDate.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));

    @Override
    public final IBinder onBind(Intent intent) {
        // Nothing binds to this service; it is only started, so a bind request gets null.
        return null;
    }
    @Override
    public final void onCreate() {
        super.onCreate();

        // Channels exist only from API 26. On older releases NotificationCompat ignores the
        // "Review" id, so no setup is needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String[] chanelID =  SubjectCatalog.codes;
            String chanelName = getString(R.string.chanelName);
            String chanelDescription = getString(R.string.chanelDescription);
            int chanelImportance = NotificationManager.IMPORTANCE_HIGH;
            // Every notification built in this class uses the "Review" id, so this one channel's
            // high importance governs all of them. Creating it again on a later start does not
            // make a second channel.
            NotificationChannel notificationChannel = new NotificationChannel("Review", chanelName, chanelImportance);
            notificationChannel.setDescription(chanelDescription);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        String[] p = SubjectCatalog.codes;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Review");
        notificationBuilder.setSmallIcon(R.drawable.bisticon_notification);
        notificationBuilder.setContentTitle("");
        notificationBuilder.setContentText("");
        Notification notification = notificationBuilder.build();
        // Id 12 keeps this empty placeholder separate from the reminders posted as 1001, so a
        // reminder never replaces it.
        startForeground(12, notification);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The returned instance is discarded. The call runs before getDatabase, which takes no
        // context.
        DatabaseManager.getInstance(getApplicationContext());
        SQLiteDatabase database=DatabaseManager.getDatabase() ;
        // todayDate is yyyy-MM-dd, whose text order matches date order, so expires<= works as a
        // plain string compare. An expiry one day before today sorts below today's string and
        // counts as due. Rows in deck 0 count whatever their expiry.
        Cursor cursor = database.rawQuery(" SELECT id FROM leitner WHERE   (expires<='" + todayDate + "' OR deck=0)");
        Cursor selfmadeCursor = database.rawQuery(" SELECT id FROM leitner_selfmade WHERE   (expires<='" + todayDate + "' OR deck=0)");
        int leitnerDue = cursor.getCount();
        int selfmadeDue = selfmadeCursor.getCount();
        // Sums both counts, e.g. 3 built-in cards plus 2 self-made gives 5. The morning and chain
        // branches put this number at the head of their text and post only when it is above zero.
        int todo = leitnerDue + selfmadeDue;

        String[] e = SubjectCatalog.codes;
        // The extra is matched by suffix. None of the four kind strings ends with another, so one
        // start runs at most one branch.
        if (intent.getStringExtra("kind").endsWith("morinigReview")) {
                Intent notificationIntent = new Intent(this, splashActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Tapping the reminder opens splashActivity in a fresh task and clears whatever
                // task the app already had.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Review");
                notificationBuilder.setSmallIcon(R.drawable.ic_skylight_notification);
                Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bistsplash);
                notificationBuilder.setLargeIcon(largeIconBitmap);
                notificationBuilder.setContentTitle(getString(R.string.morningReviewTitle));
                notificationBuilder.setContentIntent(contentIntent);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(todo + getString(R.string.morningReviewDescription));
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setAutoCancel(true);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // Every reminder uses id 1001, so a newer one replaces the one still shown. It is
                // posted only when cards are due; tomorrow's alarm below is set either way.
                if (todo > 0) notificationManager.notify(1001, notification);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Tomorrow at 06:00, but seconds and milliseconds are never cleared. A run at
                // 06:00:12 therefore re-arms for 06:00:12 the next day.
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE, 0);
                Intent primaryIntent = new Intent(this, Broadcastreciver.class);
                primaryIntent.putExtra("kind", "morinigReview");
                // Request code 2 is this alarm's own slot; the other branches use 0, 6 and 1. The
                // four PendingIntents stay distinct, and FLAG_CANCEL_CURRENT replaces only the
                // previous morning one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2, primaryIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
                // setAlarmClock exists only from API 23; on older releases no next alarm is
                // registered here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
                    alarmManager.setAlarmClock(info, pendingIntent);
                }
                SharedPreferences dataStorage = getSharedPreferences("notifshare", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataStorage.edit();
                // Records the date this reminder last ran, under a key equal to its kind.
                editor.putString("morinigReview", todayDate);
                editor.apply();
        }
        if (intent.getStringExtra("kind").endsWith("afternoonaddcard")) {
            Calendar calendar = Calendar.getInstance();
            // Nothing is posted on Thursday or Friday, but the next afternoon alarm is still set
            // on those days.
            boolean weekend = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY
                    || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                // Months passed to Calendar.set count from 0, the same as the MONTH fields read
                // back below, so the bounds and today are compared on one scale.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(2023, 8, 23);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(2024, 4, 21);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentYear = calendar.get(Calendar.YEAR);
                int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                int startMonth = startCalendar.get(Calendar.MONTH);
                int startYear = startCalendar.get(Calendar.YEAR);
                int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
                int endMonth = endCalendar.get(Calendar.MONTH);
                int endYear = endCalendar.get(Calendar.YEAR);
                boolean isWithinRange = false;
                // dates compared as yyyymmdd numbers so the range may span a year change
                int currentDate = currentYear * 10000 + currentMonth * 100 + currentDay;
                int startDate = startYear * 10000 + startMonth * 100 + startDay;
                int endDate = endYear * 10000 + endMonth * 100 + endDay;
                // Both ends are inclusive. Since month*100 + day stays below 1200 + 32, adding
                // year*10000 keeps every later year larger. For example, month index 11 day 5
                // gives 1105, below the next year's 10101 offset.
                if (currentDate >= startDate && currentDate <= endDate) {
                    isWithinRange = true;
                }
                // Outside the range nothing is posted and the next afternoon alarm is not set, so
                // this alarm is not renewed.
                if (isWithinRange) {
                    Intent notificationIntent = new Intent(this, splashActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_IMMUTABLE);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Review");
                    notificationBuilder.setSmallIcon(R.drawable.ic_skylight_notification);
                    Bitmap largeIconBitmap = BitmapFactory.decodeResource(
                            getResources(), R.drawable.bistsplash);
                    notificationBuilder.setLargeIcon(largeIconBitmap);
                    notificationBuilder.setContentTitle(getString(R.string.afternoonReviewTitle));
                    notificationBuilder.setContentIntent(contentIntent);


                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(getString(R.string.afternoonReviewDescription));
                    notificationBuilder.setStyle(bigTextStyle);
                    notificationBuilder.setAutoCancel(true);
                    Notification notification = notificationBuilder.build();
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!weekend) notificationManager.notify(1001, notification);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(System.currentTimeMillis());
                    calendar2.add(Calendar.DATE, 1);
                    // Next run tomorrow at 16:00, with the current seconds kept.
                    calendar2.set(Calendar.HOUR_OF_DAY, 16);
                    calendar2.set(Calendar.MINUTE, 0);
                    Intent alarmIntent = new Intent(NotificatinandChainService.this, Broadcastreciver.class);
                    alarmIntent.putExtra("kind", "afternoonaddcard");
                    // Request code 0 without FLAG_CANCEL_CURRENT, so an existing matching
                    // PendingIntent is reused. setAlarmClock with that same PendingIntent replaces
                    // the pending afternoon alarm.
                    PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(NotificatinandChainService.this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) NotificatinandChainService.this.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(calendar2.getTimeInMillis(), alarmPendingIntent);
                        alarmManager.setAlarmClock(info, alarmPendingIntent);
                    }
                    SharedPreferences dataStorage = getSharedPreferences("notifshare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = dataStorage.edit();
                    editor.putString("afternoonaddcard", todayDate);
                    editor.apply();
                }
        }
        if (intent.getStringExtra("kind").endsWith("dontforgetyourchain")) {
                Intent notificationIntent = new Intent(this, splashActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Review");
                notificationBuilder.setSmallIcon(R.drawable.ic_skylight_notification);
                Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bistsplash);
                notificationBuilder.setLargeIcon(largeIconBitmap);
                notificationBuilder.setContentTitle(getString(R.string.dontForgetYourChainReviewTitle));
                notificationBuilder.setContentIntent(pendingIntent);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                // Same shape as the morning text: the due count, then the resource string.
                bigTextStyle.bigText(todo + getString(R.string.dontForgetYourChainDescription));
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setAutoCancel(true);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                if (todo > 0) notificationManager.notify(1001, notification);


                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.DATE, 1);
                // Next run tomorrow at 20:20, with the current seconds kept.
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 20);
                Intent primaryIntent = new Intent(this, Broadcastreciver.class);
                primaryIntent.putExtra("kind", "dontforgetyourchain");
                // Request code 6 gives this reminder its own alarm slot.
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 6, primaryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent2);
                    alarmManager.setAlarmClock(info, pendingIntent2);
                }
                SharedPreferences dataStorage = getSharedPreferences("notifshare", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = dataStorage.edit();
                editor.putString("dontforgetyourchain", todayDate);
                editor.apply();
                stopSelf();
        }

        if (intent.getStringExtra("kind").endsWith("checkchain")){
            Calendar calendar = Calendar.getInstance();
            // Steps back one day. When run just after midnight, this is the day that just ended,
            // formatted yyyy-MM-dd for updateChain.
            calendar.add(Calendar.DATE, -1);
            Date resultdate = calendar.getTime();
            String lastDate=dateFormat.format(resultdate).toString();
            LeitnerDatabase leitner = new  LeitnerDatabase(this);
            try {
                leitner.updateChain(this,lastDate);
            } catch (ParseException ex) {
                // A parse failure inside updateChain is rethrown unchecked. That ends this start
                // before the next checkchain alarm is set below.
                throw new RuntimeException(ex);
            }
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(System.currentTimeMillis());
            calendar2.add(Calendar.DATE, 1);
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            // Next check tomorrow at 00:05, with the current seconds kept.
            calendar2.set(Calendar.MINUTE, 5);
            Intent alarmIntent = new Intent(NotificatinandChainService.this, Broadcastreciver.class);
            alarmIntent.putExtra("kind", "checkchain");
            // Request code 1 without FLAG_CANCEL_CURRENT, so the existing checkchain PendingIntent
            // is reused and its alarm replaced.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(NotificatinandChainService.this, 1, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) NotificatinandChainService.this.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(calendar2.getTimeInMillis(), alarmPendingIntent);
                alarmManager.setAlarmClock(info, alarmPendingIntent);
            }
            SharedPreferences dataStorage = getSharedPreferences("notifshare", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = dataStorage.edit();
            editor.putString("checkchain", todayDate);
            editor.apply();
            stopSelf();
        }



        // Every start ends by stopping the service, so each alarm's work is done within one call.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    /**
     * Computed once when the instance is constructed, even though it is declared last. Every query
     * and preference stamp in onStartCommand uses this one value.
     */
    public final String todayDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
}
