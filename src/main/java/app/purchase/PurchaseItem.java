package app.purchase;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;

/**
 * Equality and hash code rest only on hashKey, so two purchases with the same key count as one in
 * a set or as a map key.
 */
public class Purchase2 implements Serializable {
    private SkuDetails skuDetails;
    private int hashKey;
    private int quantity;
    private long purchaseTime;


    public Purchase2(int hashKey, SkuDetails skuDetails, long purchaseTime) {
        this.hashKey = hashKey;
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.skuDetails = skuDetails;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }


    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        Purchase2 purchase = (Purchase2) obj;
        return this.hashKey == purchase.hashKey;
    }

    @Override
    public int hashCode() {
        return this.hashKey;
    }
}
