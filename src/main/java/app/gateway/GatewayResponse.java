/*
 * A nested shape with public mutable fields that stay null until assigned.
 */
package app.gateway;

/** The gateway's answer to a payment request: its data carries the new payment's authority. */
public final class GatewayResponse {
    public Data data;

    public static final class Data {
        public String authority;
    }
}
