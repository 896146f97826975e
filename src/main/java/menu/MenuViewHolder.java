/*
 * Holds the title, subtitle and icon views of one inflated menu row, looked up once so MenuAdapter
 * can bind them on every reuse.
 */
package menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;

class MenuViewHolder extends RecyclerView.ViewHolder {
    TextView menuInfo;
    TextView txtInfo;
    ImageView icon;

    MenuViewHolder(View v) {
        super(v);
        menuInfo =  v.findViewById(R.id.menuInfo);
        txtInfo = v.findViewById(R.id.txtInfo);
        icon = v.findViewById(R.id.icon);
    }
}
