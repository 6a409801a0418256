package app.payment2;

/**
 * A request that names a product by id; this class never sets productId.
 */
public final class ProductRequest extends BaseRequest {
    private String productId;

    public final String getProductId() {
        return this.productId;
    }

}
