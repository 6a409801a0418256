/*
 * Runs once after the splash delay: it reads the stored phone, starts AlarmScheduler on a new
 * thread with that phone and "notifshare", then opens login and closes the splash.
 */
package com.example.bist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class LaunchDelayTask implements Runnable {
    public final splashActivity splash;

    public LaunchDelayTask(splashActivity splash) {
        this.splash = splash;
    }

    public final void run() {
        splashActivity activity = this.splash;
        SharedPreferences phoneSP = activity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
        String phone = phoneSP.getString("tel", "ورود/ثبت نام");
        SharedPreferences sh = activity.getSharedPreferences("notifshare", Context.MODE_PRIVATE);
        // The thread starts before finish(), so alarm scheduling runs alongside the move to login.
        new Thread(new AlarmScheduler(this, phone, sh)).start();

        Intent intent = new Intent(activity, login.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
