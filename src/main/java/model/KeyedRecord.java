/*
 * Combines an immutable course row with a static writer that encrypts a string and saves it in
 * private shared preferences. A write opens the Android keystore, creates the AES key on first
 * use, encrypts with a new cipher and stores the ciphertext and IV side by side.
 */
package model;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * A course row (an icon and a name), and the writer of the encrypted "leitner" preferences that
 * GradeTabsFragment.readEncryptedPref reads back.
 */
public final class KeyedRecord {
    public final int image;
    public final String name;

    public KeyedRecord(int image, String name) {
        this.image = image;
        this.name = name;
    }

    /**
     * Stores value under key in prefs "leitner" as Base64 AES/CBC/PKCS7Padding ciphertext, with
     * its IV under "date" + key. The AES key lives in the Android keystore under the alias
     * Keys.keyAlias() and is created there when absent.
     */
    public static void write(Context context, String key, String value) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore needs load(null) before any lookup.
            keyStore.load(null);
            String alias = Keys.INSTANCE.keyAlias();
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                generator.generateKey();
            }
            Key secretKey = keyStore.getKey(alias, null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is given, so the keystore provider picks a random one on each write; it must
            // be saved for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] encrypted = cipher.doFinal(value.getBytes());
            // Ciphertext and IV go through one editor and one apply, so both keys are written
            // together.
            context.getSharedPreferences("leitner", Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(encrypted, Base64.DEFAULT))
                    .putString("date" + key, Base64.encodeToString(cipher.getIV(), Base64.DEFAULT))
                    .apply();
        } catch (GeneralSecurityException | java.io.IOException e) {
            // Checked keystore and cipher failures are rethrown unchecked, so callers get a
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }
}
