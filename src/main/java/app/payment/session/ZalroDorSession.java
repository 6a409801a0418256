/*
 * A view model that holds a ShetabRepositoryImpl and an event live data of Result-wrapped
 * AuthorizationRequest values. It also has a static helper that hashes a seed together with the
 * package name of the context held by ZalroDorCoreProvider.appContext.
 */
package app.payment.session;

import android.content.Context;

import app.base.BaseViewModel;

import app.livedata.EventLiveData;

import com.zalrodor.provider.core.ZalroDorCoreProvider;

import java.lang.ref.Reference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import payment.model.AuthorizationRequest;

import provider.repository.ShetabRepositoryImpl;

public final class ZalroDorSession extends BaseViewModel {
    public final ShetabRepositoryImpl repository = new ShetabRepositoryImpl();
    public final EventLiveData<kotlin.Result<AuthorizationRequest>> resultLiveData = new EventLiveData<>();

    /**
     * The hash is the MD5 of seed + "-app.zalrodor-" + package name, as 32 lowercase hex
     * characters.
     */
    public static final String computeAppHash(ZalroDorSession zalroDorSession, String seed) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        sb.append(seed);
        sb.append("-app.zalrodor-");
        // appContext is a Reference that may be unset or already cleared. Either way packageName
        // stays null and StringBuilder appends the text "null", so a hash is still produced, but
        // from a different input.
        Reference reference = ZalroDorCoreProvider.appContext;
        Context context;
        String packageName = null;
        if (reference != null && (context = (Context) reference.get()) != null) {
            packageName = context.getPackageName();
        }
        sb.append(packageName);
        String input = sb.toString();
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        byte[] digest = messageDigest.digest(bytes);
        // Signum 1 reads the 16 digest bytes as a positive number, and toString(16) drops leading
        // zeros, so a digest that starts with a zero byte gives fewer than 32 characters.
        String hex = new BigInteger(1, digest).toString(16);
        int length = hex.length();
        // MD5 gives at most 32 hex digits, so this branch returns the string unchanged.
        if (32 <= length) {
            return hex.subSequence(0, hex.length()).toString();
        }
        // Left-pad the hex digest with zeros to 32 characters.
        StringBuilder padded = new StringBuilder(32);
        // One '0' per missing character. For example, 30 characters get two zeros.
        for (int i = 1; i <= 32 - hex.length(); i++) {
            padded.append('0');
        }
        padded.append(hex);
        return padded.toString();
    }
}
