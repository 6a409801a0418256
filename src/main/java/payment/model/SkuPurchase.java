/*
 * Gson model of a purchasable item: price, SKU id, description, merchant info and a
 * required_fields block. That block says, for each of four form inputs, whether it is optional,
 * required or hidden and what placeholder to show. FormField compares by value over status and
 * placeholder, and hashCode uses the same two fields so equal fields hash alike.
 */
package payment.model;

import app.flashcard.ViewUtils;
import checkout.CheckoutResult;
import com.google.gson.annotations.SerializedName;
import payment.model.PaymentResult.MerchantInfo;

import java.util.Objects;

public final class SkuPurchase extends CheckoutResult {

    private long price;
    private String skuId;
    private String description;
    private MerchantInfo merchant;
    @SerializedName("required_fields")
    private RequiredFields requireField;

    public final String getDescription() {
        return description;
    }

    public final MerchantInfo getMerchant() {
        return merchant;
    }

    public final long getPrice() {
        return price;
    }

    public final RequiredFields getRequireField() {
        return requireField;
    }

    public final String getSkuId() {
        return skuId;
    }

    /**
     * The only setter, so callers can set the SKU id after parsing.
     */
    public final void setSkuId(String str) {
        skuId = str;
    }

    /**
     * The constant names are lowercase so they match the strings in the JSON, since Gson maps enum
     * values by name.
     */
    public enum FieldRequirement {
        optional,
        required,
        hidden
    }

    public static final class FormField extends CheckoutResult {
        private String placeholder;
        /**
         * Null when the JSON has no status or one that matches no constant.
         */
        private FieldRequirement status;

        @Override
        public final String toString() {
            // Output starts "Field(status=required, placeholder=", and ViewUtils.appendAndBuild adds
            // the placeholder and the closing ")".
            StringBuilder append = new StringBuilder("Field(status=").append(status).append(", placeholder=");
            return ViewUtils.appendAndBuild(append, placeholder, ")");
        }

        public final String getPlaceholder() {
            return placeholder;
        }

        public final FieldRequirement getStatus() {
            return status;
        }

        @Override
        public final boolean equals(Object obj) {
            // The same instance is always equal. Any other object must be a FormField whose status
            // and placeholder are equal.
            if (this != obj) {
                // instanceof also rejects null, so equals(null) is false.
                if (obj instanceof FormField) {
                    FormField field = (FormField)obj;
                    if (Objects.equals(status, field.status) && Objects.equals(placeholder, field.placeholder)) {
                        return true;
                    }
                }

                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Computes status hash times 31 plus placeholder hash, with null counting as 0. For
            // example, a null status with placeholder "x" gives 0 * 31 + 120 = 120.
            FieldRequirement status = this.status;
            int result = (status != null ? status.hashCode() : 0)*31;
            String placeholder = this.placeholder;
            return result + (placeholder != null ? placeholder.hashCode() : 0);
        }
    }

    /**
     * Each field is null when its key is absent from required_fields, so a caller reading status
     * or placeholder needs a null check first.
     */
    public static final class RequiredFields extends CheckoutResult {
        private FormField description;
        private FormField email;
        private FormField mobile;
        private FormField name;

        public final FormField getDescription() {
            return description;
        }

        public final FormField getEmail() {
            return email;
        }

        public final FormField getMobile() {
            return mobile;
        }

        public final FormField getName() {
            return name;
        }
    }
}
