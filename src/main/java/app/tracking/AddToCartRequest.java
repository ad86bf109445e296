/*
 * Request type for the add-to-cart event; eventName gives BaseRequest the name "addToCart".
 */
package app.tracking;

import java.math.BigDecimal;

public class AddToCartRequest extends BaseRequest<AddToCartRequest> {
    static final BigDecimal ONE_MILLION = BigDecimal.valueOf(1000000L);

    public AddToCartRequest() {
    }

    @Override
    String eventName() {
        return "addToCart";
    }
}
