/*
 * Robolectric tests of the web payment gate activity against a local fake gateway (GatewayServer)
 * that each test starts on a free port and stops afterwards. A payment is started with sku, price
 * and name extras, which makes the gate open the gateway's pay page and finish; the authority is
 * the last segment of that page's address. A return is simulated by building the gate again with
 * Authority and Status extras, after the test may have marked that authority paid. Toasts, the
 * receipt activity and the share list show the outcome.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.SubjectCatalog;
import gateway.GatewayServer;

/** The web payment gate: start (to the gateway's pay page), return (verify, record), receipt. */
@RunWith(RobolectricTestRunner.class)
public class WebGateTest extends SignInTestBase {
    /**
     * The product bought in every test; the pay page must echo it.
     */
    static final String SKU = "10tajrobi_package_account";
    private final Context context = RuntimeEnvironment.getApplication();
    private GatewayServer gateway;

    @Before
    public void startGateway() {
        // Port 0 lets the system pick a free port; the address is published through the
        // bist.gateway property, and the pay page's address shows the app uses it.
        gateway = GatewayServer.start(0);
        System.setProperty("bist.gateway", gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Starts a payment as the README's intent does; returns the pay page the app opens. */
    String startPayment(long price) throws InterruptedException {
        Intent start = new Intent().putExtra("sku", SKU).putExtra("price", price).putExtra("name", "دهم تجربی");
        activity_web_gate gate = Robolectric.buildActivity(activity_web_gate.class, start).setup().get();
        // The gate finishes once it has handed the pay page to the system, so the test waits for
        // that before reading the started intent.
        waitFor(gate::isFinishing);
        Intent page = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    /** Returns from the gateway with this authority and status; the gate closes when done. */
    activity_web_gate returnFromGateway(String authority, String status) throws InterruptedException {
        Intent back = new Intent().putExtra("Authority", authority).putExtra("Status", status);
        activity_web_gate gate = Robolectric.buildActivity(activity_web_gate.class, back).setup().get();
        waitFor(gate::isFinishing);
        return gate;
    }

    static String authority(String page) {
        // For a page ending in /pg/StartPay/A123 this gives A123.
        return page.substring(page.lastIndexOf('/') + 1);
    }

    @Test
    public void startOpensTheGatewaysPayPage() throws Exception {
        String page = startPayment(120000);
        // The pay page lives on this test's gateway, and its authority begins with A.
        assertTrue(page, page.startsWith(gateway.url() + "pg/StartPay/A"));
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, c.getResponseCode());
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page shows the amount and the SKU and carries a return link with Status=NOK.
        assertTrue(html, html.contains("120000") && html.contains(SKU) && html.contains("Status=NOK"));
    }

    @Test
    public void unpaidAuthorityGivesTheVerifyError() throws Exception {
        String authority = authority(startPayment(120000));
        // An authority never marked paid fails verification: the verify-error toast and no receipt
        // screen.
        activity_web_gate gate = returnFromGateway(authority, "OK");
        assertEquals(context.getString(R.string.errorinverfiyzarin), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void paidAuthorityShowsTheReceiptAndTheActiveShare() throws Exception {
        // Signs this phone in first so the bought share can be listed for it.
        signUp(BackendContentTest.PHONE);
        String authority = authority(startPayment(120000));
        // Marks the authority paid on the gateway before the return, as a user paying would.
        gateway.markPaid(authority);
        activity_web_gate gate = returnFromGateway(authority, "OK");
        Intent receipt = shadowOf(gate).getNextStartedActivity();
        activity_final_buy buy = Robolectric.buildActivity(activity_final_buy.class, receipt).setup().get();
        // The receipt shows the price with the rial suffix, the name extra, and a transaction
        // number made only of digits.
        assertEquals("120000ریال", buy.amountPaidView.getText().toString());
        assertEquals("دهم تجربی", buy.shareNameView.getText().toString());
        assertTrue(buy.transactionNumberView.getText().toString().matches("[0-9]+"));

        // Closing the receipt goes to share management, where the new share's token must equal the
        // receipt's transaction number.
        buy.findViewById(R.id.end).performClick();
        assertEquals(share_management_activity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        share_management_activity shares = ShareManagementTest.open();
        waitFor(() -> shares.activeShares.size() == 1 && buy.transactionNumberView.getText().toString().equals(shares.activeShares.get(0).token));
        assertEquals(SubjectCatalog.accountTitles[13], shares.activeShares.get(0).name);

        // the same authority again: verified before, so it says so
        returnFromGateway(authority, "OK");
        // showedToast checks every toast shown, not only the latest, so a later toast cannot hide
        // the repeat-transaction one.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.repitationtransaction)));
    }

    @Test
    public void statusOtherThanOkGivesItsToast() throws Exception {
        returnFromGateway(authority(startPayment(120000)), "NOK");
        assertEquals(context.getString(R.string.paymentstatusnotok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentOfAnotherAmountIsNotValid() throws Exception {
        // The first authority is paid at 120000; a second payment of 90000 is then started, and
        // returning with the first authority afterwards is refused as not valid.
        String first = authority(startPayment(120000));
        gateway.markPaid(first);
        startPayment(90000);
        returnFromGateway(first, "OK");
        assertEquals(context.getString(R.string.nonvalidtransaction), ShadowToast.getTextOfLatestToast());
    }
}
