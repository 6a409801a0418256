/*
 * Tests the splash screen, the boot receiver and the reminder service under Robolectric, moving
 * time forward with the main looper's idleFor. Being signed in is represented by the saved tel
 * preference. Each test resets the database and helper singletons so it starts from a fresh
 * database. The alarm tests turn the exact-alarm grant on or off to show either the four reminders
 * being scheduled or the grant's settings screen being opened instead.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.leitner.DatabaseManager;
import app.leitner.EmojiEditHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        keystore.AndroidKeyStoreProvider.install();
        DatabaseManager.database = null;
        EmojiEditHelper.instance = null;
    }

    @Test
    public void signedOutGoesToLoginAfterThreeSeconds() {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertNotNull(splash.getSystemService(NotificationManager.class).getNotificationChannel("Review"));
        // The move to login comes at 3 s: at 2900 ms nothing has started, and the next 100 ms
        // brings it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserHasChainDatesCachedAndRemindersSet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("phonenumber", 0).edit().putString("tel", "09121234567").commit();
        DatabaseManager.getInstance(app);
        // Two chain rows are seeded before the splash opens; the value it caches under key -1 must
        // then read 2.
        DatabaseManager.getDatabase().execSQL("INSERT INTO chain_dates(id, chain) VALUES (1, '2024-05-01'), (2, '2024-05-02')");
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertEquals(2, (int) EmojiEditHelper.getInstance().getCachedValue(-1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // without the exact-alarm grant (API 31+) the alarms wait (setting one would throw) and its
        // settings screen opens
        Set<String> opened = new HashSet<>();
        SignInTestBase.waitFor(() -> {
            // Drains every started intent, recording explicit ones by class name and implicit ones
            // by action.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                opened.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
            }
            // Exactly two entries are expected: login and the exact-alarm settings action.
            return opened.size() == 2;
        });
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(Set.of(login.class.getName(), Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM), opened);
    }

    @Test
    public void withTheExactAlarmGrantTheFourRemindersAreSet() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("phonenumber", 0).edit().putString("tel", "09121234567").commit();
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // With the grant, all four reminders get scheduled.
        SignInTestBase.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 4);
        assertEquals(login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second get returns null, so login was the only screen opened and no settings screen
        // followed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bootSetsEachReminderForItsNextTime() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Context app = RuntimeEnvironment.getApplication();
        // Taken before the broadcast, so every trigger must fall within the next 86,400,000 ms (24
        // h).
        long now = System.currentTimeMillis();
        // Boot completion is simulated by calling onReceive directly with the boot action.
        new Broadcastreciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(4, set.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            assertTrue(alarm.getTriggerAtMs() >= now && alarm.getTriggerAtMs() < now + 86_400_000);
        }
    }

    @Test
    public void morningAndChainRemindersWithNothingDueStillSetTomorrowsAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app);
        DatabaseManager.getDatabase();
        for (String kind : new String[]{"morinigReview", "dontforgetyourchain"}) {
            // Runs the service once for each kind, passed in the kind extra.
            Robolectric.buildService(NotificatinandChainService.class, new Intent().putExtra("kind", kind)).create().startCommand(0, 1);
        }
        // With nothing due, no notification with id 1001 is posted.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001));
        long tomorrow = System.currentTimeMillis() + 86_400_000;
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, set.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            // Each alarm lies within one day of now plus a day, that is, between now and two days
            // ahead.
            assertTrue(Math.abs(alarm.getTriggerAtMs() - tomorrow) < 86_400_000);
        }
    }
}
