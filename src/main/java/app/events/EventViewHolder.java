/*
 * Finds the row views once per inflated row, so binding does not search the layout again. Both
 * event and cycle rows use this holder, and any view whose id is absent from the inflated layout
 * stays null.
 */
package app.events;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;

class EventViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView dateView;
    TextView cycleNumberView;
    ConstraintLayout boxView;

    EventViewHolder(View v) {
        super(v);

        titleView = v.findViewById(R.id.eventTitle);
        dateView = v.findViewById(R.id.eventDate);
        boxView = v.findViewById(R.id.box);
        cycleNumberView = v.findViewById(R.id.cycle_number);
    }

}
