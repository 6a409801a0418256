package app.payment2;

import java.io.Serializable;

import app.checkout.CheckoutResult;

/**
 * Common base for the payment requests; it holds only the payment method type.
 */
public abstract class BaseRequest extends CheckoutResult implements Serializable {
    private PaymentMethod type;

    public final PaymentMethod getType() {
        return this.type;
    }

}
