/*
 * Encrypts text under a key derived from a passphrase and returns it as printable Base64.
 */
package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppUtils {
    /**
     * AES of the text under a 128-bit key taken from the SHA-256 of the key string, as Base64
     * (no line breaks), so the result can be encrypted again.
     */
    public static String encrypt(String plain, String key) {
        try {
            // SHA-256 gives 32 bytes, and only the first 16 become the AES-128 key. With PKCS5
            // padding, a 5-byte text fills one 16-byte block, which is 24 Base64 characters. A
            // 16-byte text needs two blocks, which is 44 characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
