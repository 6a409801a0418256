package app.leitner;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.example.bist.activity_web_gate;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.gateway.GatewayResponse;
import model.Keys;

/**
 * Opens the gateway's pay page for the authority the gateway answered and closes the web gate; the
 * gateway's return starts it anew with "Authority" and "Status".
 */
public final class JsonResponseListener implements Response.Listener<JSONObject> {
    public final activity_web_gate activity;

    public JsonResponseListener(activity_web_gate activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The JSON reply is turned back into text with String.valueOf before it is parsed as
        // GatewayResponse.
        JSONObject responseString = (JSONObject) response;
        GatewayResponse gatewayResponse = new Gson().fromJson(String.valueOf(responseString), GatewayResponse.class);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(Keys.INSTANCE.gateway() + "pg/StartPay/" + gatewayResponse.data.authority)));
        activity.finish();
    }

}
