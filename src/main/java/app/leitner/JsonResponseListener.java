package app.leitner;

import com.example.bist.activity_web_gate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.gateway.GatewayResponse;

/**
 * The activity passed in is not kept.
 */
public final class JsonResponseListener implements u1.p_2.b_2 {
    public JsonResponseListener(activity_web_gate activity) {
    }

    @Override
    public final void a(Object response) {
        // The JSON reply is turned back into text with String.valueOf before it is parsed as
        // GatewayResponse.
        JSONObject responseString = (JSONObject) response;
        s4.m_2 fieldNamingPolicy = s4.m_2.g;
        q4.d_2 namingPolicy = q4.d_2.IDENTITY;
        Map emptyMap = Collections.emptyMap();
        q4.x longSerializationPolicy = q4.x.DEFAULT;
        Collections.emptyList();
        Collections.emptyList();
        List list2 = Collections.emptyList();
        q4.k_2 gson = new q4.k_2(fieldNamingPolicy, namingPolicy, emptyMap, true, longSerializationPolicy, list2);
        ((GatewayResponse) gson.b(GatewayResponse.class, String.valueOf(responseString))).getClass();
        throw null;
    }

}
