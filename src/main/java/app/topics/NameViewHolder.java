/*
 * Holds the four views of one name row in a RecyclerView list, looked up by id once when the
 * holder is built, so an adapter can bind name, origins, meaning and the favourite button without
 * searching again.
 */
package app.topics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;

public class NameViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView originsView;
    public TextView meaningView;
    public ImageButton favButton;

    public NameViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        originsView = itemView.findViewById(R.id.txtOrigins);
        meaningView = itemView.findViewById(R.id.txtMeaning);
        favButton = itemView.findViewById(R.id.btnFav);

    }
}
