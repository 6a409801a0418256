/*
 * Wraps an authority as a request. Any length other than 36 throws IllegalArgumentException, and a
 * null string throws from length().
 */
package app.payment2;

public final class MerchantId extends BaseRequest {
    private final String authority;

    public MerchantId(String str) {
        this.authority = str;
        if (!((str.length() == 36 ? 1 : 0) != 0)) {
            throw new IllegalArgumentException("The authority is Invalid.".toString());
        }
    }

    public final String getAuthority() {
        return this.authority;
    }
}
