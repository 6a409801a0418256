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
import com.zalrodor.provider.mpg.APIs;
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity;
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

import app.picker.CardIssuerSheet;
import app.picker.DateSelectorSheet;
import gateway.GatewayServer;
import keyboard.PaymentBottomSheet;
import util.AppUtils;

/** The card payment screen (MPG) opened by its deep link against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    static final String MOBILE = "09121234567";
    static final String CARD = "6037991234567893";
    GatewayServer gateway;
    String authority;
    String token;
    MobilePaymentGatewayActivity activity;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("bist.gateway", gateway.url());
        APIs.instance = null;
        DateSelectorSheet.selectedMonthIndex = 0;
        DateSelectorSheet.selectedYearIndex = 0;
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
        return reply.replaceAll(".*\"authority\":\"([^\"]+)\".*", "$1");
    }

    /** Opens the screen by the MPG deep link for the token: its params (URL-encoded Base64 JSON), otp and authority. */
    MobilePaymentGatewayActivity open(String token) throws Exception {
        String params = Base64.encodeToString(gateway.mpgParams(token).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Uri link = Uri.parse("zalrodor://mpg?token=" + token + "&params=" + URLEncoder.encode(params, "UTF-8")
                + "&otp=" + URLEncoder.encode(gateway.mpgOtpUrl(), "UTF-8") + "&authority=" + authority);
        Intent intent = new Intent(Intent.ACTION_VIEW, link).setClassName("com.example.bist", MobilePaymentGatewayActivity.class.getName());
        activity = Robolectric.buildActivity(MobilePaymentGatewayActivity.class, intent).setup().get();
        SignInTestBase.waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
}
