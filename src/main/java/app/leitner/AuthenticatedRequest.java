/*
 * Builds the POST request the web-gate activity sends. Its form body carries phone, option, token,
 * the device model and a "param" value. That value is decrypted on demand from the "leitner"
 * preferences with an AES/CBC key held in the Android keystore, and it stays a fixed literal when
 * nothing is stored. The reply goes to PaymentSuccessListener and a failure to ShareErrorListener,
 * both given at construction.
 */
package app.leitner;

import android.content.Context;
import android.os.Build;

import com.android.volley.toolbox.StringRequest;

import com.example.bist.activity_web_gate;

import java.util.HashMap;
import java.util.Map;

import model.Keys;

public final class AuthenticatedRequest extends StringRequest {
    public final activity_web_gate activity;
    public final String phone;
    public final String option;
    public final String token;

    public AuthenticatedRequest(activity_web_gate activity, String url, PaymentSuccessListener listener, ShareErrorListener errorListener, String phone, String option, String token) {
        // Method code 1 is Volley's Request.Method.POST, so the map from getParams is sent as the
        // form-encoded body.
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.option = option;
        this.token = token;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        String paramValue = "eror";

        String datefifhone;
        android.content.SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("leitner", Context.MODE_PRIVATE);

        datefifhone = sp.getString("fifthone", null);
        // Decryption runs only when ciphertext is stored under "fifthone"; otherwise "param" goes
        // out as the literal set above.
        if (datefifhone != null) {

            // The stored value is decrypted with a key kept in the Android keystore
            try {
                java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore must be loaded, here with no stream, before getKey can be
                // called, and the key is then fetched with a null password.
                keyStore.load(null);
                byte[] c;
                byte[] cc;
                byte[] j;
                java.security.Key secretKey = keyStore.getKey(Keys.INSTANCE.keyAlias(),
                        null);

                cc = android.util.Base64.decode(datefifhone, android.util.Base64.DEFAULT);
                // The IV comes from the separate "datefifthone" entry and must match the one used
                // at encryption; for AES/CBC it must be 16 bytes or init throws.
                j = android.util.Base64.decode(sp.getString("datefifthone", null), android.util.Base64.DEFAULT);
                javax.crypto.spec.IvParameterSpec spec = new javax.crypto.spec.IvParameterSpec(j);
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");

                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey,
                        spec);
                c = cipher.doFinal(cc);
                // The plaintext bytes are turned into text with the platform default charset.
                paramValue = new String(c);
            } catch (java.security.NoSuchAlgorithmException e) {
                // Each checked failure, such as a wrong IV or damaged ciphertext, is rethrown
                // unchecked, so it leaves getParams instead of falling back to the default value.
                throw new RuntimeException(e);
            } catch (javax.crypto.NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (javax.crypto.IllegalBlockSizeException e) {
                throw new RuntimeException(e);
            } catch (javax.crypto.BadPaddingException e) {
                throw new RuntimeException(e);
            } catch (java.security.InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (java.security.UnrecoverableKeyException e) {
                throw new RuntimeException(e);
            } catch (java.security.KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (java.security.cert.CertificateException e) {
                throw new RuntimeException(e);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            } catch (java.security.InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            }
        }
        params.put("param", paramValue);
        params.put("phone", phone);
        params.put("option", option);
        // Maker and model are joined with no separator: maker "X" and model "Y" give "XY".
        params.put("model", Build.MANUFACTURER.toString() + Build.MODEL.toString());
        params.put("token", this.token);
        return params;
    }
}
