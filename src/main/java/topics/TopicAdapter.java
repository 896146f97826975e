/*
 * Binds topics to cards in the main grid, each showing a title, a completed/total count and an
 * icon chosen from a category code. Tapping a card starts ItemsEdit for a result, with the topic
 * as an extra. The remove button deactivates the topic, subtracts its tasks from the saved goal
 * total and tells the listener. restoreItem can later bring the topic back, and updateItem
 * replaces a row found by id equality.
 */
package topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;
import com.ixbenex.apps.list.todo.ixritor.UserPrefs;
import com.ixbenex.apps.list.todo.ixritor.items.ItemsEdit;

import java.util.List;

import app.ixritor.ItemSelectListener;
import app.model.Topic;
import app.topics.TopicRepository;

/**
 * The main grid: one card per topic with its title, icon and completed/total tasks.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private final List<Topic> items;
    private final UserPrefs userPrefs;
    private final int colorTheme;
    private final Context context;
    private final ItemSelectListener listener;
    /** The image of each category code 1 to 11 that TopicRepository.findIconCode gives. */
    private static final int[] CATEGORY_ICONS = {R.drawable.ic_category_clothes,
            R.drawable.ic_category_food, R.drawable.ic_category_care, R.drawable.ic_category_play,
            R.drawable.ic_category_diaper, R.drawable.ic_category_mother,
            R.drawable.ic_category_bedroom, R.drawable.ic_category_transport,
            R.drawable.ic_category_hospital, R.drawable.ic_category_bath,
            R.drawable.ic_category_birth};

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, info, remove;
        ImageView icon;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.name);
            info = v.findViewById(R.id.txtInfo);
            icon = v.findViewById(R.id.icon);
            remove = v.findViewById(R.id.btnRemove);
        }
    }

    public TopicAdapter(List<Topic> items, UserPrefs userPrefs, int mode, int colorHint,
                        int colorTransparent, int colorTheme, Context context,
                        ItemSelectListener listener) {
        this.items = items;
        this.userPrefs = userPrefs;
        this.colorTheme = colorTheme;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_topics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Topic topic = items.get(position);
        holder.title.setText(topic.getTitle());
        // A topic with 3 of 7 tasks done shows "3/7".
        holder.info.setText(topic.getCompleted() + "/" + topic.getTotal());
        int code = topic.getIcon();
        // Codes 1 to 11 index the array at code - 1, so code 3 picks ic_category_care. Any other
        // code, 0 included, falls back to the calculator image.
        if (code >= 1 && code <= CATEGORY_ICONS.length) {
            holder.icon.setImageResource(CATEGORY_ICONS[code - 1]);
            // The filter is cleared because a recycled view may still carry the tint of a fallback
            // row.
            holder.icon.clearColorFilter();
        } else {
            holder.icon.setImageResource(R.drawable.ic_calculator);
            // The fallback icon is tinted with the topic's colour string, or with the theme colour
            // when there is none. Color.parseColor throws IllegalArgumentException on a malformed
            // string.
            holder.icon.setColorFilter(topic.getColor() != null ? Color.parseColor(topic.getColor()) : colorTheme);
        }
        // Positions are resolved with indexOf at click time, by id, so removals or inserts after
        // binding still find this topic.
        holder.itemView.setOnClickListener(v -> open(items.indexOf(topic)));
        holder.remove.setOnClickListener(v -> remove(items.indexOf(topic)));
    }

    private void open(int position) {
        Intent intent = new Intent(context, ItemsEdit.class);
        // Topic is Serializable, so it travels as a serializable extra; the result comes back
        // under request code 1.
        intent.putExtra("topics", items.get(position));
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /** Hides the topic until the undo snackbar of the listener times out. */
    private void remove(int position) {
        Topic topic = items.remove(position);
        notifyItemRemoved(position);
        // The topic is marked inactive and its total subtracted before the listener hears of the
        // removal.
        new TopicRepository(context, null).setActive(topic.getId(), 0);
        // A topic with 7 tasks removes 7 from the total goals, and UserPrefs.restoreTotal adds
        // them back on undo.
        userPrefs.addGoals(-topic.getTotal());
        // Type 0 marks a removal on this listener; DateFormatter reports a picked date as type 1.
        listener.onItemSelected(topic.getId(), topic.getTotal(), topic.getCompleted(),
                topic.getTitle(), 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(Topic topic) {
        items.add(0, topic);
        notifyItemInserted(0);
    }

    /** Puts the topic back in its place of the list, which runs by id, newest first. */
    public void restoreItem(Topic topic) {
        int position = 0;
        // The scan passes every item with a larger id. With ids 9, 7, 4, a restored id 5 lands at
        // index 2, between 7 and 4.
        while (position < items.size() && items.get(position).getId() > topic.getId())
            position++;
        items.add(position, topic);
        notifyItemInserted(position);
    }

    public void updateItem(Topic topic) {
        // indexOf relies on Topic.equals by id, so an edited copy with new counts finds its old
        // row. A result of -1 means the topic is not shown, and nothing changes.
        int position = items.indexOf(topic);
        if (position >= 0) {
            items.set(position, topic);
            notifyItemChanged(position);
        }
    }
}
