/*
 * RecyclerView adapter that shows a list of CycleItem in one of two modes. The mode comes from the
 * viewType given to the constructor, not from the per-position view type. In mode 1, each row's
 * start and end dates are worked out from startTime, cycleLength and the item's week and cycle.
 * The row is then styled as past, current or future against the system clock. In mode 2, each row
 * shows the item's day and reports taps to the ItemSelectListener. onCreateViewHolder inflates the
 * layout that matches the same mode.
 */
package app.events;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;

import app.ixritor.DateFormatter;
import app.ixritor.HtmlUtils;
import app.ixritor.ItemSelectListener;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<CycleItem> cycles;
    private DateFormatter dateFormatter;
    /**
     * Set by onCreateViewHolder from viewType. It keeps its last value (0 before the first call)
     * when viewType is neither 1 nor 2.
     */
    private int layoutId;
    /**
     * The base time in milliseconds that every event date counts from.
     */
    private long startTime;
    private Context context;
    /**
     * Text shown in bold in place of the week title, but only for the event running now.
     */
    private String gestationalWeek;
    private int viewType;
    private int cycleLength;
    private ItemSelectListener clickListener;


    public EventAdapter(List<CycleItem> cycles,
                        String gestationalWeek,
                        int cycleLength,
                        long startTime,
                        DateFormatter dateFormatter,
                        int viewType,
                        ItemSelectListener clickListener,
                        Context context) {

        this.cycles = cycles;
        this.context = context;
        this.startTime = startTime;
        this.dateFormatter = dateFormatter;
        this.gestationalWeek = gestationalWeek;
        this.cycleLength = cycleLength;
        this.viewType = viewType;
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        final CycleItem item = cycles.get(position);

        // view type 1 lists events, view type 2 lists cycles
        if (this.viewType == 1) {

            // textId must name an existing string resource; otherwise getString throws
            // Resources.NotFoundException.
            final String cycleName = context.getString(item.getTextId());
            final int currentWeek = item.getWeek();
            final int cycleWeek = item.getCycle();


            // The event starts week * 7 + cycleLength - 28 days after startTime. With week 6 and a
            // 30-day cycle that is 42 + 30 - 28 = 44 days, or 3,801,600,000 ms. DAY_IN_MILLIS is
            // long, so the product is too.
            final long time = this.startTime + ((currentWeek * 7) + cycleLength - 28) * DateUtils.DAY_IN_MILLIS;


            final String eventDate = DateFormatter.format(new Date(time), "day_month");
            final String title = context.getString(R.string.x_weeks, currentWeek);
            // With week title W and event name N, the two steps below give "<b>W</b>. N". The
            // current-event version puts the gestational week in place of W.
            String eventTitle = String.format(Locale.ENGLISH, "%s%s%s", "<b>", title, "</b>. ");
            String currentEventTitle = String.format(Locale.ENGLISH, "%s%s%s", "<b>", this.gestationalWeek, "</b>. ");

            // event title - event name
            eventTitle = String.format(Locale.ENGLISH,"%s%s", eventTitle, cycleName);
            // gestational week - event name
            currentEventTitle = String.format(Locale.ENGLISH,"%s%s", currentEventTitle, cycleName);


            // Set for every row here, then replaced below when the event is running now.
            holder.titleView.setText(HtmlUtils.fromHtml(eventTitle));
            holder.dateView.setText(eventDate);


            // Uses the same formula with cycle in place of week. With week 6, cycle 8 and a 30-day
            // cycle, the event runs from day 44 to day 58 after startTime.
            final long endTime = this.startTime + ((cycleWeek * 7) +this.cycleLength - 28) * DateUtils.DAY_IN_MILLIS;

            // A recycled row may hold another event's box and colours, so it starts plain.
            holder.boxView.setBackground(null);
            holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.text1));
            holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.text1));

            // An event running now gets the highlighted box, white text and the gestational week in
            // its title. A future event is greyed with the hint colour. A past event is left as
            // set above.
            if (endTime >= System.currentTimeMillis() && time <= System.currentTimeMillis()){
                holder.boxView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.box_square));
                holder.titleView.setTextColor(Color.WHITE);
                holder.dateView.setTextColor(Color.WHITE);
                holder.titleView.setText(HtmlUtils.fromHtml(currentEventTitle));
            } else if (time >= System.currentTimeMillis()) {
                holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.colorHint));
                holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.colorHint));
            }

        } else if (this.viewType == 2) {
            // The int is turned into a String first because setText(int) would treat it as a
            // string resource id.
            holder.cycleNumberView.setText(String.valueOf(item.getDay()));

            // onclick listener
            holder.cycleNumberView.setOnClickListener(view -> onCycleClick(item, view));

        }
    }


    private void onCycleClick(CycleItem item, View view) {
        // Only the item's day varies; the other arguments are always 0, "", 0 and 3.
        this.clickListener.onItemSelected(0, item.getDay(), 0, "", 3);
    }


    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The switch reads the adapter-wide mode and ignores the viewType parameter, so every row
        // shares one layout.
        switch (this.viewType) {
            case 1:
                layoutId = R.layout.list_events;
                break;
            case 2:
                layoutId = R.layout.list_cycle;
                break;
        }

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only to
        // supply layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        return new EventViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return this.cycles != null ? this.cycles.size() : 0;
    }
}
