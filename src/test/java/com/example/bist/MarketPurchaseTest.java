/*
 * Covers buying a plan with the market package registered as installed. Each test signs up,
 * narrows the shares screen to five middle-school plans and presses the first plan's buy button. A
 * purchase only counts when its token is marked paid in BillingService and on the backend. The
 * tests then check the active share list, the encrypted purchase queue, and whether the bought
 * course's cards pass the box limit.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.util.BillingService;
import app.config.SubjectCatalog;
import app.flashcard.FlashcardAdapter;
import app.leitner.DatabaseManager;
import app.leitner.GradeTabsFragment;
import app.leitner.LeitnerDatabase;
import model.KeyedRecord;
import tabviews.s1_zist12;

/** Buying a plan through the market app from the shares screen's own buy button. */
@RunWith(RobolectricTestRunner.class)
public class MarketPurchaseTest extends SignInTestBase {
    /** The first plan of the middle-school filter (plan 16); it opens the paid course farsi7. */
    static final String PLAN = SubjectCatalog.accountNames[15];
    /**
     * The name of the single row the active list holds when no plan is owned.
     */
    static final String NO_SHARE = "هیچ اشتراک فعالی وجود ندارد";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        // Registers the package with the shadow package manager before each test, so the app sees
        // it as installed.
        shadowOf(context.getPackageManager()).installPackage(market);
    }

    /** Signs up, opens the shares screen and picks the middle-school plans. */
    share_management_activity plans() throws InterruptedException {
        signUp(BackendContentTest.PHONE);
        // The queue holds the string "null", which is what an empty queue reads as, so no earlier
        // purchase is resent on opening.
        KeyedRecord.write(context, "sharequeue", "null");
        share_management_activity shares = ShareManagementTest.open();
        waitFor(() -> shares.allPlans.size() == 20 && shares.activeShares.size() == 1);
        // The unfiltered list has 20 plans; this filter button narrows it to 5.
        shares.findViewById(R.id.button2).performClick();
        waitFor(() -> shares.allPlans.size() == 5 && shares.activeShares.size() == 1);
        assertEquals(NO_SHARE, shares.activeShares.get(0).name);
        return shares;
    }

    /** Taps the first plan's buy button. */
    static share_management_activity buy(share_management_activity shares) {
        // The button is taken from the first bound row of the plans recycler, so the list must
        // already be loaded, as plans() ensures.
        shares.allPlansRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_subscribeButton).performClick();
        return shares;
    }

    @Test
    public void unpaidPurchaseChangesNothing() throws InterruptedException {
        share_management_activity shares = buy(plans());
        // With nothing to wait on, the test sleeps briefly and drains the main looper. It then
        // checks that the dialog closed and that neither the list nor the queue changed.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shares.progressDialog.isShowing());
        assertEquals(NO_SHARE, shares.activeShares.get(0).name);
        assertEquals("null", GradeTabsFragment.readEncryptedPref(context, "sharequeue"));
    }

    @Test
    public void paidPurchaseBecomesAnActiveShareAndOpensThePaidCourseBeyondTheBoxLimit() throws InterruptedException {
        // The same token is marked paid in BillingService and on the backend.
        String token = BillingService.markPaid(PLAN);
        server.markPaid(token);
        share_management_activity shares = buy(plans());
        waitFor(() -> shares.activeShares.size() == 1 && token.equals(shares.activeShares.get(0).token));
        assertEquals(SubjectCatalog.accountTitles[15], shares.activeShares.get(0).name);
        assertFalse(shares.progressDialog.isShowing());

        // a full box (over 150 cards) still takes the bought course's cards
        for (int id = 1000; id <= 1150; id++) {
            // Ids 1000 to 1150 add 151 cards of another course, one over the 150 named above.
            LeitnerDatabase.insertCard(id, "q", "a", "s1oloom7", context);
        }
        s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, BackendContentTest.lesson("s1farsi7", "7grade")).setup().get();
        waitFor(() -> cards.questions.size() == 2);
        ((FlashcardAdapter.FlashcardViewHolder) cards.recyclerView.findViewHolderForAdapterPosition(0)).toggle.performClick();
        // The row with id 7 appearing shows the toggled card was stored despite the full box.
        waitFor(() -> DatabaseManager.getDatabase().rawQuery("SELECT id FROM leitner WHERE id = 7").getCount() == 1);
    }

    @Test
    public void paidPurchaseWithTheBackendDownIsQueuedAndSentOnTheNextVisit() throws InterruptedException {
        String token = BillingService.markPaid(PLAN);
        server.markPaid(token);
        share_management_activity shares = plans();
        // The address is switched to one with no backend only after the screen has loaded, so only
        // the purchase report fails.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        buy(shares);
        // The failed report leaves the token and the plan name in the encrypted queue.
        waitFor(() -> token.equals(GradeTabsFragment.readEncryptedPref(context, "tokensharequeue")));
        assertEquals(PLAN, GradeTabsFragment.readEncryptedPref(context, "sharequeue"));

        // With the backend back, the next visit sends the queued purchase and the share appears.
        System.setProperty("bist.api", server.url());
        share_management_activity next = ShareManagementTest.open();
        waitFor(() -> next.activeShares.size() == 1 && token.equals(next.activeShares.get(0).token));
    }
}
