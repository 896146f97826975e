/*
 * Takes each row's data from the SkuDetails held by the PurchaseItem at that position. The
 * BillingClient and Activity given to the constructor are kept for the tap handler, because
 * launching the billing flow needs both. The list is held by reference, so its size is read again
 * on every getItemCount call.
 */
package app.purchase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.ixbenex.apps.list.todo.ixritor.R;

import java.util.List;

/**
 * Binds each PurchaseItem to a row showing its product title, description and price. Tapping the
 * price button starts the billing flow for that product.
 */
public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseViewHolder> {

    private List<PurchaseItem> purchases;
    private Activity activity;
    private BillingClient billingClient;

    public PurchaseAdapter(List<PurchaseItem> purchases, BillingClient billingClient, Activity activity) {
        this.purchases = purchases;
        this.billingClient = billingClient;
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(@NonNull PurchaseViewHolder holder, int position) {

        final SkuDetails skuDetails = purchases.get(position).getSkuDetails();
        String title = skuDetails.getTitle();
        String description = skuDetails.getDescription();

        // Cuts the title at its first "(" and trims it, so "Premium (Extra)" becomes "Premium". A
        // title without "(" is shown whole.
        if (title.contains("(")) {
            title = title.substring(0, title.indexOf("(")).trim();
        }

        holder.nameView.setText(title);
        holder.descriptionView.setText(description);
        // Shows the price text exactly as SkuDetails supplies it, already formatted.
        holder.buyButton.setText(skuDetails.getPrice());
        // The lambda captures this row's skuDetails, and rebinding the row replaces it.
        holder.buyButton.setOnClickListener(view -> startPurchase(skuDetails, view));
    }



    /**
     * Nothing is returned here. launchBillingFlow opens the Play billing screen over the given
     * activity, and the purchase outcome arrives through the BillingClient's purchases listener.
     */
    private void startPurchase(SkuDetails skuDetails, View view) {

        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails).build();

        this.billingClient.launchBillingFlow(this.activity, billingFlowParams);

    }


    @NonNull
    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_purchase_items, parent, false);

        return new PurchaseViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return this.purchases != null ? this.purchases.size() : 0;
    }
}
