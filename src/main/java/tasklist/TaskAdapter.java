/*
 * Shows the tasks of one checklist as checkboxes. Checking a box toggles the stored finished state
 * through TopicRepository and reloads that row. A long press deactivates the task and lowers the
 * saved goal total by one. After either change, report reads the parent's counts and passes them
 * to the FilterListener.
 */
package tasklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.R;
import com.ixbenex.apps.list.todo.ixritor.UserPrefs;

import java.util.List;

import app.ixritor.FilterListener;
import app.model.Topic;
import app.topics.TopicRepository;

/**
 * The checklist of a topic. Checking a task saves it and reports the topic's new done/total.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private final List<Topic> items;
    private final UserPrefs settings;
    private final FilterListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox task;

        ViewHolder(View v) {
            super(v);
            task = v.findViewById(R.id.name);
        }
    }

    public TaskAdapter(List<Topic> items, UserPrefs settings, FilterListener listener,
                       int colorAccent, int colorHint, int colorTransparent, int colorTheme,
                       String color, int viewMode) {
        this.items = items;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_tasks, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Topic task = items.get(position);
        // The listener is cleared before setChecked, so binding a recycled row does not fire a
        // toggle.
        holder.task.setOnCheckedChangeListener(null);
        holder.task.setText(task.getTitle());
        holder.task.setChecked(task.isFinished());
        holder.task.setOnCheckedChangeListener((button, checked) ->
                toggle(button, items.indexOf(task)));
        holder.task.setOnLongClickListener(v -> remove(v, items.indexOf(task)));
    }

    private void toggle(View v, int position) {
        TopicRepository repository = new TopicRepository(v.getContext(), null);
        Topic task = items.get(position);
        // setFinished stores the opposite of the state it is given
        repository.setFinished(task.getId(), task.isFinished(), 0);
        // The row is replaced with the topic reloaded from storage, so its finished state matches
        // what was saved.
        items.set(position, repository.getTopic(task.getId(), false, false));
        report(repository, task.getPosition());
    }

    private boolean remove(View v, int position) {
        TopicRepository repository = new TopicRepository(v.getContext(), null);
        // The row leaves the list and the view is notified before storage changes, so it
        // disappears at once.
        Topic task = items.remove(position);
        notifyItemRemoved(position);
        repository.setActive(task.getId(), 0);
        // One task removed takes one goal from the saved total.
        settings.addGoals(-1);
        report(repository, task.getPosition());
        return true;
    }

    private void report(TopicRepository repository, int pid) {
        // Index 0 and index 1 of the counts go to the listener in that order, followed by the
        // false flags.
        List<Integer> counts = repository.getCounts(pid, false);
        listener.onFilterChanged(pid, false, false, counts.get(0), counts.get(1), false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(Topic task) {
        // New tasks go to the top of the list.
        items.add(0, task);
        notifyItemInserted(0);
    }
}
