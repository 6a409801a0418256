/*
 * Builds a Volley POST whose form body carries a stored value, the caller's phone, option and
 * token, and the device model. The stored value lives in the "leitner" preferences, Base64-encoded
 * and AES/CBC-encrypted under a key held in the Android keystore. getParams decrypts it on each
 * call, which happens when Volley builds the request body.
 */
package app.flashcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import com.android.volley.toolbox.StringRequest;
import model.Keys;

public final class RegistrationRequest extends StringRequest {
    public final ShareAdapter host;
    public final String phone;
    public final String option;
    public final String token;

    public RegistrationRequest(final ShareAdapter host,
                               final String url,
                               final ShareResponseListener listener,
                               final ShareErrorListener errorListener,
                               final String phone,
                               final String option,
                               final String token) {
        // The listener and the error listener receive the response or the failure of this POST.
        super(Method.POST, url, listener, errorListener);
        this.host = host;
        this.phone = phone;
        this.option = option;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        final SharedPreferences preferences = host.context.getSharedPreferences("leitner", Context.MODE_PRIVATE);
        // This default is sent as-is when no "fifthone" entry exists, so the body always contains
        // a param field.
        String param = "eror";
        if (preferences.getString("fifthone", null) != null) {
            try {
                final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded, here with a null parameter, before any key
                // can be fetched from it.
                keyStore.load(null);
                final Key secretKey = keyStore.getKey(Keys.Companion.keyAlias(), null);
                final byte[] encryptedData = Base64.decode(preferences.getString("fifthone", null), Base64.DEFAULT);
                // The IV is stored separately under "datefifthone" and must be the same IV used at
                // encryption, or doFinal fails, usually with BadPaddingException.
                final byte[] ivBytes = Base64.decode(preferences.getString("datefifthone", null), Base64.DEFAULT);
                final IvParameterSpec ivParams = new IvParameterSpec(ivBytes);
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
                final byte[] decryptedBytes = cipher.doFinal(encryptedData);

                // The decrypted bytes become a String in the platform default charset, which is
                // UTF-8 on Android.
                param = new String(decryptedBytes);
            } catch (final NoSuchAlgorithmException e) {
                // Every failure in the keystore, key or cipher steps is rethrown unchecked, so
                // getParams then throws instead of falling back to "eror".
                throw new RuntimeException(e);
            } catch (final NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (final IllegalBlockSizeException e) {
                throw new RuntimeException(e);
            } catch (final BadPaddingException e) {
                throw new RuntimeException(e);
            } catch (final InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (final UnrecoverableKeyException e) {
                throw new RuntimeException(e);
            } catch (final KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (final CertificateException e) {
                throw new RuntimeException(e);
            } catch (final IOException e) {
                throw new RuntimeException(e);
            } catch (final InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            }
        }
        params.put("param", param);
        params.put("phone", phone);
        params.put("option", option);
        // Manufacturer and model are joined with no separator; for example, "acme" and "X1" give
        // "acmeX1".
        params.put("model", Build.MANUFACTURER + Build.MODEL);
        params.put("token", token);
        return params;
    }
}
