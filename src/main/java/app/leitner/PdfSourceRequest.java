/*
 * Sends a Volley POST for the pdfviewer screen, with form fields built in getParams. The string
 * reply and any failure go to the two listeners passed to the constructor.
 */
package app.leitner;

import android.content.Context;
import android.os.Build;

import com.example.bist.pdfviewer;

import java.util.HashMap;
import java.util.Map;

import model.Keys;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class PdfSourceRequest extends StringRequest {

    public final pdfviewer viewer;

    public PdfSourceRequest(pdfviewer viewer, String sourcerequestUrl, SourceResponseListener responseListener, SourceErrorListener errorListener) {
        super(Request.Method.POST, sourcerequestUrl, responseListener, errorListener);
        this.viewer = viewer;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("param", Keys.Companion.pdfsource());
        parameters.put("phone", this.viewer.getApplicationContext().getSharedPreferences("phonenumber", Context.MODE_PRIVATE).getString("tel", "ورود/ثبت نام"));
        parameters.put("name", this.viewer.getIntent().getStringExtra("name"));
        parameters.put("model", Build.MANUFACTURER.toString() + Build.MODEL.toString());
        return parameters;
    }
}
