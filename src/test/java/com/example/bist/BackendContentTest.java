/*
 * Robolectric tests that sign a device up with signUp from SignInTestBase and then drive real
 * activities against the shared test server. They cover a course list opening a lesson's cards,
 * the card switch adding and removing a Leitner row, a card backed up and restored after a new
 * install, a lesson of an unbought and then a paid course, and the invite discount screen. Every
 * test calls signUp first so the server knows the device before any activity loads. The activities
 * fill their lists in the background, so each step waits with waitFor. Leitner rows are checked
 * straight in DatabaseManager's database, and leaked cursors through CardListsTest.openCursors.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.config.SubjectCatalog;
import app.flashcard.FlashcardAdapter;
import app.flashcard.LeitnerCheckListener;
import app.leitner.DatabaseManager;
import listView.zistshenasi12_list;
import model.KeyedRecord;
import model.Keys;
import tabviews.s1_zist12;

/** A signed-in device's lessons, cards, purchases and invite info, as the backend serves them. */
@RunWith(RobolectricTestRunner.class)
public class BackendContentTest extends SignInTestBase {
    /**
     * PHONE is the signed-in user in every test; FRIEND only appears as the invitee in the
     * discount test.
     */
    static final String PHONE = "09121234567", FRIEND = "09127654321";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the extras a lesson's card screen reads: name is the lesson code (the first lesson of
     * oloom7 opens as s1oloom7), share is the course whose purchase gates it, and texttoolbar is a
     * fixed title.
     */
    static Intent lesson(String name, String share) {
        return new Intent().putExtra("name", name).putExtra("share", share).putExtra("texttoolbar", "درس");
    }

    @Test
    public void lessonOpensItsCardsAndTheSwitchPutsOneInTheLeitnerBox() throws Exception {
        signUp(PHONE);
        // esm is the course title for the list; the server is expected to serve three lessons for
        // oloom7.
        Intent course = new Intent().putExtra("name", "oloom7").putExtra("share", "7grade").putExtra("esm", "علوم(هفتم)");
        zistshenasi12_list list = Robolectric.buildActivity(zistshenasi12_list.class, course).setup().get();
        waitFor(() -> list.names.size() == 3);
        assertEquals("تجربه و تفکر", list.names.get(0));
        // The tap only records the started intent, so the card screen is built from it by hand on
        // the next lines.
        shadowOf(list.lessonlist).performItemClick(0);
        Intent first = shadowOf(list).getNextStartedActivity();
        assertEquals("s1oloom7", first.getStringExtra("name"));

        s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, first).setup().get();
        waitFor(() -> cards.questions.size() == 2);
        ((FlashcardAdapter.FlashcardViewHolder) cards.recyclerView.findViewHolderForAdapterPosition(0)).toggle.performClick();
        // the grade-7 Leitner tab finds its cards by course code
        waitFor(() -> DatabaseManager.getDatabase().rawQuery("SELECT id FROM leitner WHERE category LIKE '%oloom7%'").getCount() == 1);
        // Adding a card must leave no cursor of FlashcardAdapter unclosed.
        assertEquals(0, CardListsTest.openCursors(FlashcardAdapter.class.getName()));
        // taken out again: the switch keeps only its latest count of the box open
        ((FlashcardAdapter.FlashcardViewHolder) cards.recyclerView.findViewHolderForAdapterPosition(0)).toggle.performClick();
        waitFor(() -> VerifyCodeTest.count("leitner") == 0);
        // Exactly one LeitnerCheckListener cursor may stay open after the second toggle; a higher
        // count would mean the earlier count of the box leaked as well.
        assertEquals(1, CardListsTest.openCursors(LeitnerCheckListener.class.getName()));
    }

    @Test
    public void cardWithAQuoteIsBackedUpAndRestoredAtTheNextSignIn() throws Exception {
        signUp(PHONE);
        // The syncdate key appears only after a backup upload finishes, so waiting on it orders
        // the following steps after that upload.
        SharedPreferences synced = context.getSharedPreferences("syncdate", 0);
        s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, lesson("s1oloom7", "7grade")).setup().get();
        waitFor(() -> cards.questions.size() == 2 && synced.contains("syncdate"));
        // Card 1's question holds double quotes, which the backup and restore must carry through
        // unchanged.
        assertEquals("معنی \"فرضیه\" چیست؟", cards.questions.get(1).question);
        ((FlashcardAdapter.FlashcardViewHolder) cards.recyclerView.findViewHolderForAdapterPosition(1)).toggle.performClick();
        waitFor(() -> VerifyCodeTest.count("leitner") == 1);
        // Clearing the key lets the next wait see a new upload, this time one that includes the
        // added Leitner row.
        synced.edit().clear().commit();
        // each opening of a lesson's cards uploads the backup
        s1_zist12 again = Robolectric.buildActivity(s1_zist12.class, lesson("s1oloom7", "7grade")).setup().get();
        waitFor(() -> again.questions.size() == 2 && synced.contains("syncdate"));

        // After newInstall, the row read below can only come back through the second signUp.
        VerifyCodeTest.newInstall(context);
        signUp(PHONE);
        try (Cursor c = DatabaseManager.database.rawQuery("SELECT question FROM leitner")) {
            assertTrue(c.moveToFirst());
            assertEquals("معنی \"فرضیه\" چیست؟", c.getString(0));
        }
    }

    @Test
    public void lessonOfAnUnboughtCourseOpensThePurchases() throws Exception {
        signUp(PHONE);
        s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, lesson("s1zist1", "10tajrobi")).setup().get();
        // This user owns no 10tajrobi purchase, so the card screen finishes without loading cards
        // and starts the purchase screen instead.
        waitFor(cards::isFinishing);
        assertEquals(share_management_activity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAPaidPurchaseBecomesAnActiveShareAndOpensTheCourse() throws Exception {
        signUp(PHONE);
        // Seeds the pending purchase queue with a plan and its payment token T1, which the server
        // has not yet marked paid.
        KeyedRecord.write(context, "sharequeue", "10tajrobi_package_account");
        KeyedRecord.write(context, "tokensharequeue", "T1");
        share_management_activity shares = ShareManagementTest.open();
        // While T1 is unpaid, the active list holds a single placeholder row with the
        // no-active-share text.
        waitFor(() -> shares.allPlans.size() == 20 && shares.activeShares.size() == 1);
        assertEquals("هیچ اشتراک فعالی وجود ندارد", shares.activeShares.get(0).name);

        // Only once the server marks T1 paid does the retry turn the queued purchase into the
        // active share carrying T1.
        server.markPaid("T1");
        shares.retryButton.performClick();
        waitFor(() -> shares.allPlans.size() == 20 && shares.activeShares.size() == 1
                && "T1".equals(shares.activeShares.get(0).token));
        assertEquals(SubjectCatalog.accountTitles[13], shares.activeShares.get(0).name);
        shares.findViewById(R.id.button2).performClick();
        waitFor(() -> shares.allPlans.size() == 5);
        assertEquals(16, shares.allPlans.get(0).id);

        s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, lesson("s1zist1", "10tajrobi")).setup().get();
        waitFor(() -> cards.questions.size() == 2);
        // With the share active, the same lesson that closed itself in the unbought test now loads
        // its cards as purchased.
        assertEquals(1, cards.questions.get(0).purchased);
    }

    @Test
    public void discountScreenShowsTheInviteCodeAndCount() throws Exception {
        signUp(PHONE);
        // FRIEND signs up by hand through login and verifycode, so its reply can be read here.
        post(Map.of("param", Keys.INSTANCE.login(), "phone", FRIEND, "version", "10.0"));
        String key = post(Map.of("param", Keys.INSTANCE.verifycode(), "phone", FRIEND, "codelogin", logged("code", FRIEND)));
        // The verify reply carries two characters before its JSON; its ninth field names the
        // request that records an invite code.
        String ninth = new JSONObject(key.substring(2)).getString("ninth");
        post(Map.of("param", ninth, "phone", FRIEND, "invitecode", logged("invitecode", PHONE)));

        getdiscount screen = Robolectric.buildActivity(getdiscount.class).setup().get();
        // The count reads one person once the server has counted FRIEND's use of PHONE's code,
        // while the discount itself is still reported unused.
        waitFor(() -> "1 نفر".equals(screen.invitecount.getText().toString()));
        assertEquals(logged("invitecode", PHONE), screen.invitecode.getText().toString());
        assertEquals("استفاده نشده است", screen.discountused.getText().toString());
    }
}
