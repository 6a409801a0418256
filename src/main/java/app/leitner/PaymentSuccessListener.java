/*
 * Handles the server's success reply to AuthenticatedRequest. It clears the pending purchase
 * entries for this phone, opens activity_final_buy with the token, price and name, shows the reply
 * text and closes the web gate.
 */
package app.leitner;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import com.example.bist.activity_final_buy;
import com.example.bist.activity_web_gate;

import app.config.SubjectCatalog;

public final class PaymentSuccessListener implements Response.Listener<String> {
    public final activity_web_gate activity;
    public final String phone;
    public final String token;
    public final String name;

    public PaymentSuccessListener(activity_web_gate activity, String phone, String token, String name) {
        this.activity = activity;
        this.phone = phone;
        this.token = token;
        this.name = name;
    }

    @Override
    public final void onResponse(String response) {
        String resultMessage = (String) response;

        android.content.SharedPreferences sp =
                activity.getApplicationContext().getSharedPreferences("shareprefrence", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = sp.edit();
        String[] nameList = SubjectCatalog.codes;
        // Keys are built from the phone, so phone P clears "tokenP" and "nameP" in
        // "shareprefrence" by writing empty strings, not removing them; apply writes
        // asynchronously.
        edit.putString("token" + phone, "");
        edit.putString("name" + phone, "");
        edit.apply();
        Intent intent = new Intent(activity.getApplicationContext(), activity_final_buy.class);
        intent.putExtra("token", token);
        // The activity's price gets a fixed currency suffix appended.
        intent.putExtra("price", activity.price + "ریال");
        intent.putExtra("name", name);
        activity.startActivity(intent);
        // The whole reply body is shown as a long toast.
        Toast.makeText(activity.getApplicationContext().getApplicationContext(), resultMessage.toString(),
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
