package app.leitner;

import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.activity_web_gate;

public final class GatewayErrorListener implements u1.p_2.a_2 {
    public final activity_web_gate activity;

    public GatewayErrorListener(activity_web_gate activity) {
        this.activity = activity;
    }

    /**
     * Any request error shows the gateway connection error and closes the web gate activity.
     */
    @Override
    public final void a(u1.s_2 error) {
        Toast.makeText(activity.getApplicationContext(), R.string.errorconnecttozarin,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
