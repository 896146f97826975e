/*
 * Holds the purchase token for an acknowledge request and is built only through Builder. build
 * checks that a token was set, creates the object and stores the token through the package-private
 * static setter. Because the constructor and setter are package-private, code outside this package
 * cannot create an instance or change its token. The marker arguments are passed as null and never
 * read.
 */
package billing;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    AcknowledgePurchaseParams(ParamsMarker o) {}

    public static Builder newBuilder() {
        return new Builder(null);
    }

    static void setPurchaseToken(AcknowledgePurchaseParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        Builder(BuilderMarker obj) {}

        public AcknowledgePurchaseParams build() {
            String purchaseToken = this.purchaseToken;
            // A missing token fails here with IllegalArgumentException; an empty string is
            // accepted, because only null is checked.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams(null);
            AcknowledgePurchaseParams.setPurchaseToken(params, purchaseToken);
            return params;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
