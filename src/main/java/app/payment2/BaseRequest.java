package app.payment2;

import java.io.Serializable;

import checkout.CheckoutResult;

/**
 * Common base for the payment requests; it holds only the payment method type (all methods unless set).
 */
public abstract class BaseRequest extends CheckoutResult implements Serializable {
    private PaymentMethod type = PaymentMethod.ALL;

    public final PaymentMethod getType() {
        return this.type;
    }

}
