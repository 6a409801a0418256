/*
 * Drives the payment SDK end to end under Robolectric. Each test starts LauncherActivity with a
 * purchase request, and sometimes a wallet Contract, then finds the PaymentBottomSheet it hosts.
 * It then walks the screens the sheet swaps into its container: the product form or the methods
 * list, then the gateway's pay page or the card screen, then the receipt. Before each test a local
 * GatewayServer starts on a free port, and its URLs go into the bist.gateway system properties,
 * which the SDK reads. Tests steer outcomes by marking an authority paid on that server or by
 * overwriting the property. The launcher field is shared by the start helpers, the tests and
 * teardown, so a test that starts a second checkout must destroy the first.
 */
package com.example.bist;

import static com.example.bist.SignInTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zalrodor.LauncherActivity;
import com.zalrodor.provider.core.ZalroDorCoreProvider;
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity;
import com.zalrodor.provider.view.customView.TwiceImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.payment.PaymentMethodsFragment;
import app.payment.session.TimeoutTask;
import adapter.WalletAdapter;
import app.error.ErrorMessageResolver;
import app.error.WebHookCaller;
import com.zalrodor.provider.core.network.Gateway;
import com.zalrodor.provider.core.network.methods.Get;
import com.zalrodor.provider.core.network.methods.Method;
import com.zalrodor.provider.core.network.methods.Post;
import contract.Contract;
import exception.HttpException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.io.PrintStream;
import app.payment.ReceiptFragment;
import app.payment.SkuDetailsFragment;
import app.payment2.PaymentRequest;
import app.payment2.ProductRequest;
import gateway.GatewayServer;
import sheet.CouponSheet;
import sheet.PaymentBottomSheet;

/** The payment SDK started as a host app starts it (README), against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutSdkTest {
    /**
     * Local payment gateway for the current test, created in startGateway and stopped in
     * stopGateway.
     */
    GatewayServer gateway;
    /**
     * Controller of the activity the last start call built; teardown destroys it only when it is
     * non-null, so a test that has already destroyed its activity sets it to null.
     */
    ActivityController<LauncherActivity> launcher;

    @Before
    public void startGateway() {
        // Port 0 lets the server pick a free port, so url() and socketUrl() are read from the
        // started server rather than built from a fixed number.
        gateway = GatewayServer.start(0);
        // System properties are global to the JVM, so each test publishes its own server's URLs
        // before any SDK code runs.
        System.setProperty("bist.gateway", gateway.url());
        System.setProperty("bist.gateway.socket", gateway.socketUrl());
        // Android creates the manifest's providers when the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(ZalroDorCoreProvider.class);
    }

    @After
    public void stopGateway() {
        // Pause, stop, destroy follows the lifecycle order the controller expects; the activity is
        // torn down before the gateway it talks to is stopped.
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
        gateway.stop();
    }


    /** Starts the checkout as the README's example does. */
    PaymentBottomSheet start(java.io.Serializable request) {
        return start(request, null);
    }

    /**
     * Puts the request and the possibly null contract into the extras LauncherActivity reads, then
     * runs setup (create, start, resume). It idles the main looper so the sheet's fragment
     * transaction is committed before the sheet is looked up by its class-name tag. It returns
     * null if the activity never added the sheet.
     */
    PaymentBottomSheet start(java.io.Serializable request, Contract contract) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, LauncherActivity.class).putExtra("EXTRA_PURCHASE_REQUEST", request)
                .putExtra("EXTRA_CONTRACT", contract);
        launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (PaymentBottomSheet) launcher.get().getSupportFragmentManager().findFragmentByTag(PaymentBottomSheet.class.getName());
    }

    /**
     * The child fragment currently in the sheet's container; the sheet changes screens by
     * replacing it, so the result changes as the flow advances.
     */
    static Fragment shown(PaymentBottomSheet sheet) {
        return sheet.getChildFragmentManager().findFragmentById(R.id.sheet_container);
    }

    static <T extends Fragment> T waitShown(PaymentBottomSheet sheet, Class<T> type) throws InterruptedException {
        // Waits for a created view as well as the type, because a fragment can be in the container
        // before its view exists, and requireView would then throw.
        waitFor(() -> type.isInstance(shown(sheet)) && shown(sheet).getView() != null);
        return type.cast(shown(sheet));
    }

    /** Taps the methods list's row of this title; the sheet opens the gateway's pay page. */
    Uri pay(PaymentBottomSheet sheet, String title) throws InterruptedException {
        // The pay page is the data URI of the intent that the row click starts.
        return choose(sheet, title).getData();
    }

    /** Taps the methods list's row of this title; the intent the sheet starts. */
    Intent choose(PaymentBottomSheet sheet, String title) throws InterruptedException {
        // Only rows currently laid out are children of the RecyclerView, so a title beyond them is
        // not found; if no row matches, nothing is clicked and the wait below fails.
        RecyclerView list = waitShown(sheet, PaymentMethodsFragment.class).requireView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row with a matching title is clicked, not only the first.
            if (title.equals(((TextView) row.findViewById(R.id.txt_title)).getText().toString())) {
                row.performClick();
            }
        }
        // peek leaves the intent queued; getNextStartedActivity then removes it, so a later choose
        // sees only intents started after this one.
        waitFor(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    /** The payer comes back from the pay page to the SDK's zarinak:// callback. */
    void payerReturns(String authority, String status) {
        launcher.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zarinak://result?originUrl=&Authority=" + authority + "&Status=" + status)));
    }

    /** The pay page's link back to the payment's callback, which the payer follows. */
    Uri backLink(String authority) throws Exception {
        // Fetches the gateway's StartPay page for this authority over plain HTTP, as a browser
        // would.
        String page = new String(new java.net.URL(gateway.url() + "pg/StartPay/" + authority).openStream().readAllBytes(), "UTF-8");
        // The (?s) flag lets the dot cross newlines, and the greedy leading .* means the last href
        // in the page is kept. If the page has no href, replaceAll leaves the whole page
        // unchanged. The &amp; entities in the HTML attribute are turned back into query
        // separators.
        return Uri.parse(page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&"));
    }

    /**
     * Throws if f has no view yet, so callers use waitShown first.
     */
    static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void productFormWithCouponThenMethodsThenPaidReceipt() throws Exception {
        // A ProductRequest makes the sheet open the product form first instead of the methods
        // list.
        PaymentBottomSheet sheet = start(new ProductRequest("P1001"));
        SkuDetailsFragment form = waitShown(sheet, SkuDetailsFragment.class);
        EditText name = form.requireView().findViewById(R.id.edt_name);
        assertEquals("نام (اجباری)", name.getHint().toString());
        assertEquals("ایمیل (اختیاری)", ((EditText) form.requireView().findViewById(R.id.edt_email)).getHint().toString());
        assertEquals(View.GONE, form.requireView().findViewById(R.id.edt_description).getVisibility());

        // The coupon row shows CouponSheet in the form's parent fragment manager; idling commits
        // it so that findFragmentByTag can find it.
        form.requireView().findViewById(R.id.coupon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CouponSheet coupon = (CouponSheet) form.getParentFragmentManager().findFragmentByTag(CouponSheet.class.getName());
        ((EditText) coupon.requireView().findViewById(R.id.edt_coupon)).setText("BIST20");
        coupon.requireView().findViewById(R.id.btn_apply).performClick();
        // The coupon answer arrives asynchronously, so the test waits for the code to appear
        // before it checks the whole line with its 30000-rial discount.
        waitFor(() -> text(form, R.id.txt_coupon).contains("BIST20"));
        assertEquals("کد تخفیف BIST20 اعمال شد (30000 ریال تخفیف)", text(form, R.id.txt_coupon));

        name.setText("مریم");
        ((EditText) form.requireView().findViewById(R.id.edt_mobile)).setText("09121234567");
        // Name and mobile are filled first because continuing checks them, as the required-fields
        // test shows.
        form.requireView().findViewById(R.id.btn_continue).performClick();

        Uri payPage = pay(sheet, "درگاه پرداخت اینترنتی");
        // The authority is the pay page's last path segment; for example, .../pg/StartPay/A1 gives
        // A1. The next assertion checks that the whole URL is built from it.
        String authority = payPage.getLastPathSegment();
        assertEquals(gateway.url() + "pg/StartPay/" + authority, payPage.toString());
        // Marking the authority paid before the payer returns with OK is what leads to the success
        // receipt; the unpaid test below gets a failure instead.
        gateway.markPaid(authority);
        payerReturns(authority, "OK");

        ReceiptFragment receipt = waitShown(sheet, ReceiptFragment.class);
        assertEquals("پرداخت موفق بود", text(receipt, R.id.txt_status));
        // On success the transaction line holds a number, while failures show the authority or the
        // gateway's reason.
        assertTrue(text(receipt, R.id.txt_transaction).matches("شماره تراکنش: [0-9]+"));
        receipt.requireView().findViewById(R.id.btn_ok).performClick();
        assertTrue(launcher.get().isFinishing());
    }

    /**
     * Merchant id sent in every PaymentRequest of these tests.
     */
    static final String MERCHANT = "6cded376-3063-11e9-a98e-005056a205be";

    PaymentRequest request() {
        // The card screen later shows the 20000 amount as 20,000 rial and the description text as
        // the merchant name.
        return new PaymentRequest(MERCHANT, 20000, "اشتراک", "https://host.example/back", "09121234567", null);
    }

    @Test
    public void newPaymentRequestListsAvailableMethodsAndUnpaidGivesFailedReceipt() throws Exception {
        PaymentBottomSheet sheet = start(request());
        Uri payPage = pay(sheet, "درگاه پرداخت اینترنتی");
        RecyclerView list = shown(sheet).requireView().findViewById(R.id.recycler_view);
        // A PaymentRequest without a contract lists two methods; the internet gateway row and the
        // bank card row are the two that these tests tap.
        assertEquals(2, list.getAdapter().getItemCount());
        String authority = payPage.getLastPathSegment();
        // The authority was never marked paid, and NOK leads to a failed receipt whose transaction
        // line repeats the authority.
        payerReturns(authority, "NOK");

        ReceiptFragment receipt = waitShown(sheet, ReceiptFragment.class);
        assertEquals("پرداخت ناموفق بود", text(receipt, R.id.txt_status));
        assertEquals("شماره تراکنش: " + authority, text(receipt, R.id.txt_transaction));
    }

    @Test
    public void productFormChecksRequiredFieldsInOrderAndRefusesUnknownCoupon() throws Exception {
        PaymentBottomSheet sheet = start(new ProductRequest("P1001"));
        SkuDetailsFragment form = waitShown(sheet, SkuDetailsFragment.class);
        View continueButton = form.requireView().findViewById(R.id.btn_continue);
        // With every field empty, the name error comes first; only after a name is set does the
        // mobile error appear, which shows the order of the checks.
        continueButton.performClick();
        assertEquals("نام خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) form.requireView().findViewById(R.id.edt_name)).setText("مریم");
        continueButton.performClick();
        assertEquals("شماره موبایل خود را وارد کنید", ShadowToast.getTextOfLatestToast());

        form.requireView().findViewById(R.id.coupon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CouponSheet coupon = (CouponSheet) form.getParentFragmentManager().findFragmentByTag(CouponSheet.class.getName());
        ((EditText) coupon.requireView().findViewById(R.id.edt_coupon)).setText("WRONG");
        // An unknown code raises only a toast: the coupon sheet stays added and the form keeps its
        // default coupon prompt.
        coupon.requireView().findViewById(R.id.btn_apply).performClick();
        waitFor(() -> "کد تخفیف معتبر نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(coupon.isAdded());
        assertEquals("کد تخفیف دارید؟", text(form, R.id.txt_coupon));
    }

    @Test
    public void productAuthorityFailureIsToldAndTheFormComesBack() throws Exception {
        SkuDetailsFragment form = waitShown(start(new ProductRequest("P1001")), SkuDetailsFragment.class);
        ((EditText) form.requireView().findViewById(R.id.edt_name)).setText("مریم");
        ((EditText) form.requireView().findViewById(R.id.edt_mobile)).setText("09121234567");
        // Repointing the property after the form is shown makes the next gateway call fail to
        // connect, so the SDK reads bist.gateway when it makes the request, not at startup.
        System.setProperty("bist.gateway", "http://127.0.0.1:9/");
        form.requireView().findViewById(R.id.btn_continue).performClick();
        // The progress bar shows right after the click; once the connection error is toasted it is
        // hidden and the form stays usable.
        assertEquals(View.VISIBLE, form.progressBar.getVisibility());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect to /127.0.0.1:9"));
        assertEquals(View.GONE, form.progressBar.getVisibility());
    }

    @Test
    public void unknownProductFailsWithTheGatewaysReason() throws Exception {
        // For P404 the gateway has no product, so the sheet goes straight to a failed receipt
        // whose transaction line is the gateway's reason.
        ReceiptFragment receipt = waitShown(start(new ProductRequest("P404")), ReceiptFragment.class);
        assertEquals("پرداخت ناموفق بود", text(receipt, R.id.txt_status));
        assertEquals("شماره تراکنش: محصول پیدا نشد", text(receipt, R.id.txt_transaction));
        ErrorMessageResolver reason = new ErrorMessageResolver();
        // The body has error_type product_not_found and an empty error_message array, and the
        // resolver still yields the same reason text.
        reason.resolve(new HttpException(404, "{\"meta\":{\"code\":-1,\"error_type\":\"product_not_found\",\"error_message\":[]}}"));
        assertEquals("محصول پیدا نشد", reason.getMessage());
    }

    @Test
    public void remainingTimeOverClosesTheCheckout() throws Exception {
        PaymentBottomSheet sheet = start(request());
        waitShown(sheet, PaymentMethodsFragment.class);
        // Runs the task on the test thread instead of waiting for the session countdown; the
        // result is that the sheet is removed and the launcher finishes.
        new TimeoutTask(sheet.getViewModel()).run();
        waitFor(() -> launcher.get().isFinishing());
        assertTrue(!sheet.isAdded());
    }

    @Test
    public void bankCardPaysInTheCardScreenAndComesBackToTheReceiptTwice() throws Exception {
        // The same flow runs unpaid and then paid; each pass starts its own launcher and destroys
        // it at the end.
        for (boolean paid : new boolean[]{false, true}) {
            PaymentBottomSheet sheet = start(request());
            Intent link = choose(sheet, "کارت بانکی");
            // The bank-card intent carries the authority as a query parameter rather than as a
            // path segment.
            String authority = link.getData().getQueryParameter("authority");
            // Robolectric only records started activities, so the recorded intent is used by hand
            // to build the card screen.
            MobilePaymentGatewayActivity card = Robolectric.buildActivity(MobilePaymentGatewayActivity.class, link).setup().get();
            // The card screen's root view becomes visible asynchronously, so its fields are read
            // only after that.
            waitFor(() -> card.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
            assertEquals("اشتراک", ((TextView) card.findViewById(R.id.txt_merchant_name)).getText().toString());
            // The 20000 amount is shown with a grouping comma.
            assertEquals("پرداخت 20,000 ریال", ((TextView) card.findViewById(R.id.btn_pay)).getText().toString());
            assertTrue(((TextView) card.findViewById(R.id.txt_transaction_id)).getText().toString().matches("[0-9]+"));
            ((TextView) card.findViewById(R.id.edt_pan)).setText(CardPaymentTest.CARD);
            ((TextView) card.findViewById(R.id.edt_date)).setText("05/1405");
            // CVV and PIN go through CardPaymentTest.keyIn, while PAN and date are set directly.
            CardPaymentTest.keyIn(card, R.id.edt_cvv, "123");
            CardPaymentTest.keyIn(card, R.id.edt_pin, "12345");
            // Marking paid just before the pay click decides the outcome of this pass.
            if (paid) {
                gateway.markPaid(authority);
            }
            card.findViewById(R.id.btn_pay).performClick();
            waitFor(card::isFinishing);
            // The card screen's result code and intent are handed to the launcher as the result of
            // the intent that started it; the sheet then moves on to the receipt.
            shadowOf(launcher.get()).receiveResult(link, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
            ReceiptFragment receipt = waitShown(sheet, ReceiptFragment.class);
            assertEquals(paid ? "پرداخت موفق بود" : "پرداخت ناموفق بود", text(receipt, R.id.txt_status));
            // A failed pass shows the authority as its transaction line, and a paid pass shows a
            // number.
            assertTrue(text(receipt, R.id.txt_transaction).matches("شماره تراکنش: " + (paid ? "[0-9]+" : authority)));
            launcher.pause().stop().destroy();
            // Nulling it means stopGateway does not destroy this activity a second time if the
            // loop ends here.
            launcher = null;
        }
    }

    /** A host app's wallet contract on the stand-in's wallets. */
    static final class WalletContract extends Contract {
        /**
         * The menu text appears as the title of each wallet row.
         */
        @Override
        public String getMenu() {
            return "کیف پول بیست";
        }

        @Override
        public Method walletService() {
            // The wallets come from the same contract/wallets.json that the contract test later
            // reads straight from the server.
            return new Get(Gateway.base() + "/contract/wallets.json");
        }

        @Override
        public Method transferService(int id, String amount) {
            // The body is built by concatenation: the id is quoted and the amount is inserted as
            // given. For example, id 1 and amount 20000 give {"id":"1","amount":20000}.
            return new Post(Gateway.base() + "/contract/transfer.json", "{\"id\":\"" + id + "\",\"amount\":" + amount + "}");
        }
    }

    /** The checkout's wallets, once the sheet lists them. */
    static RecyclerView wallets(PaymentBottomSheet sheet) throws InterruptedException {
        // A PaymentMethodsFragment whose list has any other adapter is not the wallet list yet, so
        // the wait also checks that the adapter is a WalletAdapter.
        waitFor(() -> shown(sheet) instanceof PaymentMethodsFragment && shown(sheet).getView() != null
                && ((RecyclerView) shown(sheet).requireView().findViewById(R.id.recycler_view)).getAdapter() instanceof WalletAdapter);
        RecyclerView list = shown(sheet).requireView().findViewById(R.id.recycler_view);
        // The adapter can be set before any row is laid out, so the test waits for a child as
        // well.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void contractCheckoutPaysFromTheTappedWalletAndRefusesBeyondItsBalance() throws Exception {
        PaymentBottomSheet sheet = start(request(), new WalletContract());
        RecyclerView list = wallets(sheet);
        View row = list.getChildAt(0);
        assertEquals("کیف پول بیست", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("250,000", ((TextView) row.findViewById(R.id.txt_subtext)).getText().toString());
        // The authority is marked paid before the tap, because the receipt follows the tap with no
        // further step.
        gateway.markPaid(sheet.getViewModel().getAuthority());
        row.performClick();
        // The tapped row becomes the adapter's selected position, and its merchant image gets a
        // SRC_ATOP color filter.
        assertEquals(0, ((WalletAdapter) list.getAdapter()).getSelectedPosition());
        ImageView merchant = ((TwiceImageView) row.findViewById(R.id.img)).imgMerchant;
        assertTrue(merchant.getDrawable() != null && new PorterDuffColorFilter(-16776961, PorterDuff.Mode.SRC_ATOP).equals(merchant.getColorFilter()));
        ReceiptFragment receipt = waitShown(sheet, ReceiptFragment.class);
        assertEquals("پرداخت موفق بود", text(receipt, R.id.txt_status));
        assertTrue(text(receipt, R.id.txt_transaction).matches("شماره تراکنش: [0-9]+"));
        // Balances are read back from the server: the wallet's 250,000 minus the 20000 paid leaves
        // 230000.
        String balances = new String(new java.net.URL(gateway.url() + "contract/wallets.json").openStream().readAllBytes(), "UTF-8");
        assertTrue(balances.contains("\"description\":\"230000\""));
        launcher.pause().stop().destroy();

        // A 300000 request is more than the 230000 left, so the withdrawal fails and the receipt
        // shows a reason instead of a number. The new start overwrites launcher, which stopGateway
        // then destroys.
        sheet = start(new PaymentRequest(MERCHANT, 300000, "اشتراک", "https://host.example/back", "09121234567", null), new WalletContract());
        wallets(sheet).getChildAt(0).performClick();
        receipt = waitShown(sheet, ReceiptFragment.class);
        assertEquals("پرداخت ناموفق بود", text(receipt, R.id.txt_status));
        assertEquals("شماره تراکنش: برداشت از کیف پول انجام نشد", text(receipt, R.id.txt_transaction));
    }

    @Test
    public void aReturnedWebPaymentCallsTheMerchantsCallbackOnce() throws Exception {
        // Copy-on-write because the server's handler thread adds to the list while the test thread
        // reads it.
        List<String> calls = new CopyOnWriteArrayList<>();
        // The merchant's callback server listens on a free loopback port and records each request
        // URI.
        HttpServer merchant = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        merchant.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().toString());
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        merchant.start();
        try {
            String callback = "http://127.0.0.1:" + merchant.getAddress().getPort() + "/back";
            PaymentBottomSheet sheet = start(new PaymentRequest(MERCHANT, 20000, "اشتراک", callback, "09121234567", null));
            String authority = pay(sheet, "درگاه پرداخت اینترنتی").getLastPathSegment();
            // originUrl carries the callback this time; even with NOK and no markPaid, the
            // callback is called.
            launcher.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zarinak://result?originUrl=" + callback + "&Authority=" + authority + "&Status=NOK")));
            waitShown(sheet, ReceiptFragment.class);
            waitFor(() -> !calls.isEmpty());
            // The pause gives a duplicate call time to arrive before the test asserts that there
            // is exactly one.
            Thread.sleep(200);
            // Authority and Status are appended to the callback path as query parameters.
            assertEquals(List.of("/back?Authority=" + authority + "&Status=NOK"), calls);
            launcher.pause().stop().destroy();

            // A callback with its own query comes back whole through the pay page's link.
            calls.clear();
            sheet = start(new PaymentRequest(MERCHANT, 20000, "اشتراک", callback + "?order=7&user=3", "09121234567", null));
            String second = pay(sheet, "درگاه پرداخت اینترنتی").getLastPathSegment();
            // The return now follows the pay page's own link, so the callback's order and user
            // parameters must survive the round trip and come before the appended Authority and
            // Status.
            launcher.newIntent(new Intent(Intent.ACTION_VIEW, backLink(second)));
            waitShown(sheet, ReceiptFragment.class);
            waitFor(() -> !calls.isEmpty());
            Thread.sleep(200);
            assertEquals(List.of("/back?order=7&user=3&Authority=" + second + "&Status=NOK"), calls);
        } finally {
            merchant.stop(0);
        }
    }

    @Test
    public void webHookCallReportsTheCallbacksOutcome() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The caller's outcome is read from what it prints; System.out is restored in finally even
        // if a call throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            WebHookCaller ok = new WebHookCaller(Uri.parse(gateway.url() + "contract/wallets.json"));
            // call takes a continuation, so runBlocking runs it to completion and the lambda
            // passes c through.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ok.call(c));
            // A checkout URL for authority A0 is answered with an error body, which the caller
            // reports in its failure line.
            WebHookCaller refused = new WebHookCaller(Uri.parse(gateway.url() + "pg/v4/checkout/A0.json"));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> refused.call(c));
        } finally {
            System.setOut(out);
        }
        // The expected text fixes both lines, their newlines and the order of the calls.
        assertEquals("Callback Url has been call success.\nCallback Url has been call failed cause by exception "
                + "{\"meta\":{\"code\":-1,\"error_type\":\"authority_invalid\"}}.\n", printed.toString("UTF-8"));
    }
}
