/*
 * Robolectric tests of the card payment activity, opened by its deep link against a GatewayServer
 * started on a free port for each test. setUp starts the server, points the bist.gateway property
 * at it, resets the date sheet's static selections, sends a payment request for 120000 to get an
 * authority, and starts an MPG session for that authority to get the token; tearDown stops the
 * server. The helpers open the screen for a token, pick the saved card from the card sheet, and
 * type on the secure keypad by finding its shuffled keys by their labels. Tests then check the
 * validation toasts, the result intent and what the gateway recorded.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity;
import com.zalrodor.provider.mpg.views.ZVInputEditText;
import com.zalrodor.safekeyboard.SafeKeyboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.payment.session.PayCoroutine;
import app.payment.session.ZalroDorSession;
import app.picker.CardIssuerSheet;
import app.picker.DateSelectorSheet;
import gateway.GatewayServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import keyboard.PaymentBottomSheet;
import util.AppUtils;

/** The card payment screen (MPG) opened by its deep link against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    /**
     * CARD is the number saved for MOBILE and the one the payment record must start with; the same
     * number with its last digit changed is refused below.
     */
    static final String MOBILE = "09121234567";
    static final String CARD = "6037991234567893";
    /**
     * Set in setUp and open: the running gateway, the request's authority, the session token, and
     * the last opened activity, which text, sheet and keyIn act on.
     */
    GatewayServer gateway;
    String authority;
    String token;
    MobilePaymentGatewayActivity activity;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("bist.gateway", gateway.url());
        // These selections live in static fields, so without this reset one test's chosen month
        // and year would carry into the next.
        DateSelectorSheet.selectedMonthIndex = 0;
        DateSelectorSheet.selectedYearIndex = 0;
        // The metadata mobile is the same number saveCard uses, which is how the screen later
        // offers the saved card.
        authority = request("{\"merchant_id\":\"m1\",\"amount\":120000,\"callback_url\":\"zarinak://result\","
                + "\"description\":\"اشتراک یک ماهه\",\"metadata\":{\"mobile\":\"" + MOBILE + "\"}}");
        token = gateway.startMpg(authority);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** A payment request to the gateway, as the merchant's server sends it; its authority. */
    String request(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.url() + "pg/v4/payment/request.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the authority with a regex rather than a JSON parser: the whole reply is replaced
        // by the captured value. A reply with no authority field, or one spread over several
        // lines, comes back unchanged, and the greedy .* takes the last authority if several
        // appear.
        return reply.replaceAll(".*\"authority\":\"([^\"]+)\".*", "$1");
    }

    /** Opens the screen by the MPG deep link for the token: its params (URL-encoded Base64 JSON), otp and authority. */
    MobilePaymentGatewayActivity open(String token) throws Exception {
        // Base64 with NO_WRAP keeps newlines out of the link, and URL-encoding then protects its
        // +, / and = characters.
        String params = Base64.encodeToString(gateway.mpgParams(token).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Uri link = Uri.parse("zalrodor://mpg?token=" + token + "&params=" + URLEncoder.encode(params, "UTF-8")
                + "&otp=" + URLEncoder.encode(gateway.mpgOtpUrl(), "UTF-8") + "&authority=" + authority);
        // The class name is set so the intent targets this activity directly instead of resolving
        // the scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, link).setClassName("com.example.bist", MobilePaymentGatewayActivity.class.getName());
        activity = Robolectric.buildActivity(MobilePaymentGatewayActivity.class, intent).setup().get();
        // Waits for either outcome: the screen gave up and is finishing, or it loaded the session
        // and showed root_view.
        SignInTestBase.waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Fragment> T sheet(Class<T> type) {
        // Idling lets pending fragment transactions commit before the sheet is looked up by its
        // class-name tag; null means the sheet is not shown.
        idle();
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    SafeKeyboardView keyIn(int field, String digits) {
        return keyIn(activity, field, digits);
    }

    /** Taps the field and keys the digits on the secure keypad, then OK. */
    static SafeKeyboardView keyIn(MobilePaymentGatewayActivity activity, int field, String digits) {
        activity.findViewById(field).performClick();
        idle();
        // The keypad is the view of the PaymentBottomSheet fragment found by tag. Keys are found
        // by their labels because their order is shuffled, and OK closes the sheet.
        SafeKeyboardView keypad = (SafeKeyboardView) activity.getSupportFragmentManager().findFragmentByTag(PaymentBottomSheet.class.getName()).getView();
        for (char d : digits.toCharArray()) {
            key(keypad, String.valueOf(d)).performClick();
        }
        keypad.findViewById(R.id.btn_ok).performClick();
        idle();
        return keypad;
    }

    /** The keypad's digit key showing that digit. */
    static View key(ViewGroup group, String digit) {
        // Depth-first search for a Button with no id whose label is the digit; buttons with an id,
        // such as OK, next and backspace, never match. The result is null when no key matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            View found = v instanceof ViewGroup ? key((ViewGroup) v, digit)
                    : v instanceof Button && v.getId() == View.NO_ID && digit.equals(((Button) v).getText().toString()) ? v : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen and fills it from the pickers and keypad: the saved card, CVV2 123 and the PIN. */
    void openAndFill(String pin) throws Exception {
        // Saves one card for MOBILE that expires 05/1405, so the card picker shows it below the
        // "none" row.
        gateway.saveCard(MOBILE, CARD, "05", "1405", "ملت");
        open(token);
        pickSavedCard();
        keyIn(R.id.edt_cvv, "123");
        keyIn(R.id.edt_pin, pin);
    }

    /** Picks the saved card (row 1) in the card picker opened from the card number field. */
    void pickSavedCard() {
        activity.findViewById(R.id.edt_pan).performClick();
        RecyclerView rows = sheet(CardIssuerSheet.class).getView().findViewById(R.id.recycler_view);
        // Row 0 is the "none" choice, so row 1 is the saved card.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    @Test
    public void deepLinkShowsThePayment() throws Exception {
        open(token);
        assertEquals("اشتراک یک ماهه", text(R.id.txt_merchant_name).getText().toString());
        assertFalse(text(R.id.txt_transaction_id).getText().toString().isEmpty());
        assertEquals("پرداخت 120,000 ریال", text(R.id.btn_pay).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_cards).getVisibility());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cardPickerFillsTheSavedCardOrLetsThePayerType() throws Exception {
        gateway.saveCard(MOBILE, CARD, "05", "1405", "ملت");
        open(token);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cards).getVisibility());
        activity.findViewById(R.id.edt_pan).performClick();
        RecyclerView rows = sheet(CardIssuerSheet.class).getView().findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("هیچکدام", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_mask)).getText().toString());
        // The list shows the card masked, keeping its first six and last four digits, while
        // choosing it fills in the full number and the expiry as month/year.
        assertEquals("6037-99**-****-7893", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_mask)).getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNull(sheet(CardIssuerSheet.class));
        assertEquals("6037-9912-3456-7893", text(R.id.edt_pan).getText().toString());
        assertEquals("05/1405", text(R.id.edt_date).getText().toString());
        // "nothing": the field is typed into from then on
        activity.findViewById(R.id.edt_pan).performClick();
        rows = sheet(CardIssuerSheet.class).getView().findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // After choosing "none", the card field no longer opens the picker, and btn_cards is the
        // way back to it.
        activity.findViewById(R.id.edt_pan).performClick();
        assertNull(sheet(CardIssuerSheet.class));
        activity.findViewById(R.id.btn_cards).performClick();
        assertNotNull(sheet(CardIssuerSheet.class));
    }

    @Test
    public void dateWheelsSnapAndReportMonthAndYear() throws Exception {
        open(token);
        activity.findViewById(R.id.edt_date).performClick();
        View wheels = sheet(DateSelectorSheet.class).getView();
        RecyclerView months = wheels.findViewById(R.id.recycler_month);
        RecyclerView years = wheels.findViewById(R.id.recycler_year);
        // the wheels snap the row at their centre: one row below the first shown
        int row = months.getChildAt(0).getHeight();
        months.smoothScrollBy(0, 2 * row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        years.smoothScrollBy(0, 2 * row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected result is month 03 and the year after the current Persian year;
        // selectedMonthIndex was reset in setUp, so it reflects only this scroll.
        assertEquals("03/" + (DateSelectorSheet.currentPersianYear() + 1), text(R.id.edt_date).getText().toString());
        assertEquals(3, DateSelectorSheet.selectedMonthIndex);
    }

    @Test
    public void secureKeypadTypesShuffledDigitsAndKeepsTheEncryptedText() throws Exception {
        open(token);
        SafeKeyboardView keypad = keyIn(R.id.edt_cvv, "123");
        TextInputEditText cvv = activity.findViewById(R.id.edt_cvv);
        assertEquals("123", cvv.getText().toString());
        // The field shows the plain digits, while its tag holds them encrypted twice: first with
        // the constant key string, then with this keypad's own secretKey.
        assertEquals(AppUtils.encrypt(AppUtils.encrypt("123", "YOUR_ENCRYPTION_KEY"), keypad.secretKey), cvv.getTag());
        assertNull(sheet(PaymentBottomSheet.class));
        // All ten digits are present on the keypad in whatever order it shuffled them.
        for (int d = 0; d <= 9; d++) {
            assertNotNull(key(keypad, String.valueOf(d)));
        }
        activity.findViewById(R.id.edt_pin).performClick();
        keypad = (SafeKeyboardView) sheet(PaymentBottomSheet.class).getView();
        key(keypad, "7").performClick();
        key(keypad, "8").performClick();
        // Backspace drops the last digit from both the text and the encrypted tag, so only 7 is
        // left.
        keypad.findViewById(R.id.btn_backspace).performClick();
        assertEquals("7", text(R.id.edt_pin).getText().toString());
        assertEquals(AppUtils.encrypt(AppUtils.encrypt("7", "YOUR_ENCRYPTION_KEY"), keypad.secretKey), activity.findViewById(R.id.edt_pin).getTag());
    }

    @Test
    public void keypadNextGoesFromCvvToPin() throws Exception {
        open(token);
        activity.findViewById(R.id.edt_cvv).requestFocus();
        // Focusing CVV opens the keypad by itself, and the short idles let the sheet appear and
        // then move focus after next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        sheet(PaymentBottomSheet.class).getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.findViewById(R.id.edt_pin).isFocused());
        // After next, the open sheet types into the PIN field.
        assertEquals(activity.findViewById(R.id.edt_pin), sheet(PaymentBottomSheet.class).getTargetEditText());
    }

    @Test
    public void paysWithTheSavedCardAndKeypadAfterRefusingAShortPin() throws Exception {
        openAndFill("1234");
        activity.findViewById(R.id.btn_pay).performClick();
        // The four-digit PIN is refused by length (5 to 12 digits) before anything is sent to the
        // gateway.
        assertEquals("رمز دوم باید ۵ تا ۱۲ رقم باشد", ShadowToast.getTextOfLatestToast());
        // keyIn appends to the field, so typing 5 turns 1234 into 12345.
        keyIn(R.id.edt_pin, "5");
        String pin = (String) activity.findViewById(R.id.edt_pin).getTag();
        activity.findViewById(R.id.btn_pay).performClick();
        SignInTestBase.waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("com.zalrodor.provider.mpg.payment.result", result.getAction());
        assertEquals(text(R.id.txt_transaction_id).getText().toString(), result.getData().getQueryParameter("id"));
        assertEquals(token, result.getData().getQueryParameter("token"));
        assertEquals("120000", result.getData().getQueryParameter("amount"));
        assertEquals(1, gateway.mpgPayments(token).size());
        // The gateway records the card number, then the PIN's encrypted tag rather than its plain
        // digits, and it ends with the expiry as year/month.
        assertTrue(gateway.mpgPayments(token).get(0).startsWith(CARD + " " + pin + " "));
        assertTrue(gateway.mpgPayments(token).get(0).endsWith(" 1405/05"));
        // Paying through the session does not by itself make the gateway report the authority as
        // paid.
        assertFalse(gateway.isPaid(authority));
    }

    @Test
    public void payRefusesABadCardNumberAShortCvvAndAMissingDate() throws Exception {
        open(token);
        // One digit off from CARD. The toasts that follow show the order of checks: card number
        // first, then CVV length.
        text(R.id.edt_pan).setText("6037991234567894");
        keyIn(R.id.edt_pin, "12345");
        keyIn(R.id.edt_cvv, "12");
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("شماره کارت معتبر نیست", ShadowToast.getTextOfLatestToast());
        text(R.id.edt_pan).setText(CARD);
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("کد CVV2 باید ۳ یا ۴ رقم باشد", ShadowToast.getTextOfLatestToast());
        // CVV becomes 123 with the appended digit; only the date is still missing, and pay still
        // sends nothing and keeps the screen open.
        keyIn(R.id.edt_cvv, "3");
        activity.findViewById(R.id.btn_pay).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(gateway.mpgPayments(token).isEmpty());
    }

    @Test
    public void aPayThatFailsReturnsNoResultUri() throws Exception {
        openAndFill("12345");
        // With the gateway stopped, the pay request fails and the screen finishes canceled with a
        // result intent that carries no data URI.
        gateway.stop();
        activity.findViewById(R.id.btn_pay).performClick();
        SignInTestBase.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void otpButtonAsksTheGatewayForAOneTimePassword() throws Exception {
        open(token);
        activity.findViewById(R.id.btn_otp).performClick();
        // The OTP button also checks the card number first; once it is valid, the gateway's first
        // log entry is the OTP request for this token.
        assertEquals("شماره کارت معتبر نیست", ShadowToast.getTextOfLatestToast());
        text(R.id.edt_pan).setText(CARD);
        activity.findViewById(R.id.btn_otp).performClick();
        SignInTestBase.waitFor(() -> "رمز پویا ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.log().get(0).startsWith("otp " + token + " "));
    }

    @Test
    public void expiryTimerEndsTheScreen() throws Exception {
        open(token);
        // The session ends between 800 and 900 seconds after opening, and only then does the
        // screen finish canceled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(800));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnknownSessionEndsTheScreenWithAnEmptyResult() throws Exception {
        // A token the gateway never issued: the screen finishes while opening, still setting the
        // result action but no data.
        open("0123456789abcdef");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("com.zalrodor.provider.mpg.payment.result", shadowOf(activity).getResultIntent().getAction());
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void screenLayoutInflatesTheCustomViews() throws Exception {
        open(token);
        assertEquals("پرداخت با کارت", text(R.id.txt_title).getText().toString());
        assertEquals("تاریخ انقضا", text(R.id.txt_caption).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_arrow).getVisibility());
        assertNotNull(activity.findViewById(R.id.img_merchant));
        // The email field is looked up by its type, not by an id.
        ZVInputEditText email = find(activity.findViewById(R.id.root_view), ZVInputEditText.class);
        assertEquals("ایمیل (اختیاری)", email.getHint().toString());
        email.setError("نامعتبر");
        assertEquals(View.VISIBLE, email.errorView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, email.errorView.getVisibility());
        // A second message a second after the first stays its own two seconds.
        email.setError("نامعتبر");
        // Each error hides two seconds after it was set. The first, set at 0 s, would hide at 2 s,
        // but the second, set at 1 s, keeps the view shown at 2 s and hides it at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        email.setError("خالی");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, email.errorView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, email.errorView.getVisibility());
    }

    /**
     * Depth-first: the view itself is tried first, then each child's subtree in order; null when
     * nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shetabPayOfAnUnknownAuthorityFails() throws Exception {
        ZalroDorSession session = new ZalroDorSession();
        // Runs PayCoroutine for authority A0, which the gateway never issued, blocking until it
        // ends; the session's resultLiveData then holds a kotlin Result.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new PayCoroutine(session, "A0").invoke(cont));
        assertTrue(unbox(session.resultLiveData.getValue()).toString().startsWith("Failure("));
    }

    static Object unbox(Object result) throws Exception {
        // kotlin.Result is an inline class, so Java unwraps the stored value through its
        // unbox-impl method; a failed Result's value prints as Failure(...).
        return kotlin.Result.class.getMethod("unbox-impl").invoke(result);
    }
}
