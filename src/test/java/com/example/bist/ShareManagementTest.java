/*
 * Tests the shares screen with no reachable backend. open() drives the lifecycle by hand so the
 * repeating animation can be stopped before it starts. The tests seed the encrypted purchase queue
 * through KeyedRecord, then check the retry layout, the discount link, and that a queued purchase
 * survives a failed send.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.leitner.GradeTabsFragment;
import model.KeyedRecord;

@RunWith(RobolectricTestRunner.class)
public class ShareManagementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        keystore.AndroidKeyStoreProvider.install();
        // Every test here runs against an address with no backend.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
    }

    /**
     * Opens the screen as setup() does, but lets the shine animation run once: restarted on every
     * end, it would keep Robolectric's looper busy for ever.
     */
    static share_management_activity open() {
        ActivityController<share_management_activity> controller = Robolectric.buildActivity(share_management_activity.class).create();
        // This must come after create(), when the view and its animation exist, and before start()
        // runs the animation.
        controller.get().shineView.getAnimation().setAnimationListener(null);
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void withoutBackendShowsRetryAndRetryReloads() throws InterruptedException {
        // The string "null" marks an empty queue, so only the plan list is requested.
        KeyedRecord.write(context, "sharequeue", "null");
        share_management_activity activity = open();
        GetDiscountTest.waitUntilVisible(activity.notConnectLayout);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.retryButton.performClick();
        // Retry shows the spinner and hides the error layout at once, and the failed reload then
        // brings the layout back.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.notConnectLayout.getVisibility());
        GetDiscountTest.waitUntilVisible(activity.notConnectLayout);

        activity.discountButton.performClick();
        assertEquals(getdiscount.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedQueuedPurchaseIsKeptForTheNextTry() throws InterruptedException {
        KeyedRecord.write(context, "sharequeue", "12riazi_package_account");
        KeyedRecord.write(context, "tokensharequeue", "T1");
        share_management_activity activity = open();
        GetDiscountTest.waitUntilVisible(activity.notConnectLayout);
        // The failed send shows the error toast but leaves both queue entries as they were for the
        // next visit.
        assertEquals(context.getString(R.string.errorshare), ShadowToast.getTextOfLatestToast());
        assertEquals("12riazi_package_account", GradeTabsFragment.readEncryptedPref(context, "sharequeue"));
        assertEquals("T1", GradeTabsFragment.readEncryptedPref(context, "tokensharequeue"));
    }
}
