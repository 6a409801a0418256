package app.payment2;

/**
 * A request that names a product by id.
 */
public final class ProductRequest extends BaseRequest {
    private final String productId;

    public ProductRequest(String productId) {
        this.productId = productId;
    }

    public final String getProductId() {
        return this.productId;
    }

}
