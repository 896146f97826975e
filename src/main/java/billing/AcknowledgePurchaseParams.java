package billing;

public final class Purchase2 {
    private String purchaseToken;

    /**
     * Package-private; instances are built through Builder, which alone sets the token.
     */
    Purchase2(ParamsMarker o) {}

    public static Builder builder() {
        return new Builder(null);
    }

    static void setPurchaseToken(Purchase2 purchase, String purchaseToken) {
        purchase.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        Builder(BuilderMarker obj) {}

        public Purchase2 build() {
            String purchaseToken = this.purchaseToken;
            // Only null is rejected; an empty token string is accepted.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            Purchase2 purchase = new Purchase2(null);
            Purchase2.setPurchaseToken(purchase, purchaseToken);
            return purchase;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
