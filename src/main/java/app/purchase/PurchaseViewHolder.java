/*
 * Holds the three views of a purchase row, found once by id when the row is inflated.
 * PurchaseAdapter fills them in and sets the tap handler on buyButton.
 */
package app.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;

class PurchaseViewHolder extends RecyclerView.ViewHolder
{
    TextView nameView;
    TextView descriptionView;
    TextView buyButton;

    PurchaseViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.purcaseName);
        descriptionView = view.findViewById(R.id.purcaseDescription);
        buyButton = view.findViewById(R.id.purchaseBtn);

    }

}
