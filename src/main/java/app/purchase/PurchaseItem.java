/*
 * Pairs a SkuDetails with a price in micros and an int key. equals and hashCode use only that key,
 * so two items with the same key count as one in sets and list lookups, even if their products
 * differ.
 */
package app.purchase;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;

public class PurchaseItem implements Serializable {
    private SkuDetails skuDetails;
    private int hashKey;
    private int quantity;
    /**
     * The price in millionths of the currency unit, so 1.99 is held as 1,990,000.
     */
    private long priceAmountMicros;


    public PurchaseItem(int hashKey, SkuDetails skuDetails, long priceAmountMicros) {
        this.hashKey = hashKey;
        this.priceAmountMicros = priceAmountMicros;
        this.skuDetails = skuDetails;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }


    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PurchaseItem purchase = (PurchaseItem) obj;
        return this.hashKey == purchase.hashKey;
    }

    @Override
    public int hashCode() {
        return this.hashKey;
    }
}
