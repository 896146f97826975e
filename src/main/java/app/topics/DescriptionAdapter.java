/*
 * Shows a list of description entries in a RecyclerView, binding each row's name, origins, a
 * one-sentence excerpt and a favorite icon. A row tap opens DescriptionActivity with the entry as
 * an extra. The heart button asks TopicRepository to flip the favorite flag, and only when the
 * repository reports success does it swap in a rebuilt entry. Two list references are kept: filter
 * rebuilds the shown list from the full one, and replaceItem writes updated entries into both, so
 * a favorite change survives clearing the filter.
 */
package app.topics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbenex.apps.list.todo.ixritor.DescriptionActivity;
import com.ixbenex.apps.list.todo.ixritor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * items is the list being shown; allItems is the full list that filter always starts from.
 */
public class DescriptionAdapter extends RecyclerView.Adapter<NameViewHolder> {

    /**
     * Holder for one filter pass: the resulting list and its size.
     */
    private static class FilterResult {
        public Object items;
        int count;
    }

    /**
     * The list rows are drawn from; after a non-empty query it is a new list, otherwise it is the
     * same object as allItems.
     */
    private List<DescriptionItem> items;
    private List<DescriptionItem> allItems;
    private int listType;

    public DescriptionAdapter(List<DescriptionItem> items, int listType) {
        this.items = items;
        this.allItems = items;
        this.listType = listType;
    }

    /**
     * The Intent is started only when the view's context chain reaches an Activity.
     */
    private void startDescription(View v, DescriptionItem item) {
        Activity act = findActivity(v);
        Intent intent = new Intent(findActivity(v), DescriptionActivity.class);
        intent.putExtra("description", item);
        if(act != null) {
            act.startActivity(intent);
        }
    }

    /**
     * Flips the flag relative to isFav, the value captured at bind time; if markFavorite or
     * clearFavorite returns false, neither list changes. On success a new entry with the same id
     * is built, and replaceItem locates the old one by id.
     */
    private void toggleFavorite(View v, int id, String name, int gender, String text, String origins, boolean isFav) {
        TopicRepository repository = new TopicRepository(v.getContext(), null);
        DescriptionItem updated;
        if(!isFav) {
            if(repository.markFavorite(id)) {
                updated = new DescriptionItem(id, name, gender, text, origins, true);
            } else {
                return;
            }
        } else {
            if(repository.clearFavorite(id)) {
                updated = new DescriptionItem(id, name, gender, text, origins, false);
            } else {
                return;
            }
        }
        replaceItem(updated);
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until an Activity appears, and
     * returns null if the chain ends at a context that is not a wrapper.
     */
    private Activity findActivity(View v) {
        Context context = v.getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    private void openDetails(int id, String name, int gender, String text, String origins, boolean isFav, View v) {
        startDescription(v, new DescriptionItem(id, name, gender, text, origins, isFav));
    }

    /**
     * Static entry point so code holding only an adapter reference can reach the private
     * openDetails.
     */
    public static void launchDetails(DescriptionAdapter adapter, int id, String name, int gender, String text, String origins, boolean isFav, View v) {
        adapter.openDetails(id, name, gender, text, origins, isFav, v);
    }

    private void toggleFavoriteFor(int id, String name, int gender, String text, String origins, boolean isFav, View v) {
        toggleFavorite(v, id, name, gender, text, origins, isFav);
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        final DescriptionItem item = this.items.get(position);
        final String name = item.getName();
        final int id = item.getId();
        int gender = item.getGender();
        boolean isFavorite = item.isFavorite();
        String text = item.getText();
        String origins = item.getSubtitle();

        holder.nameView.setText(name);
        holder.originsView.setText(origins);

        // Matches anything between angle brackets, so markup tags are removed before the excerpt
        // is cut.
        Pattern pattern = Pattern.compile("</?[^>]+>");

        if (!TextUtils.isEmpty(text)) {
            // Keeps the text up to the first period; "<b>Rose</b> means flower. Old." becomes
            // "Rose means flower".
            String firstSentence = pattern.matcher(text).replaceAll("").split("\\.")[0];
            // Over 200 characters the excerpt is cut to 200 and ends in "..."; otherwise the
            // period dropped by split is put back, giving "Rose means flower.".
            if(firstSentence.length() > 200) {
                firstSentence = firstSentence.substring(0, 200) + "...";
            } else {
                firstSentence += ".";
            }
            holder.meaningView.setText(firstSentence);
        } else {
            holder.meaningView.setText("");
        }

        // Favorites get a blue heart for gender 1 and a pink one for any other gender;
        // non-favorites get a gray outline.
        if(isFavorite) {
            if(gender == 1){
                holder.favButton.setImageResource(R.drawable.ic_favorite_bblue_24dp);
            } else {
                holder.favButton.setImageResource(R.drawable.ic_favorite_bpink_24dp);
            }
        } else {
            holder.favButton.setImageResource(R.drawable.ic_favorite_border_gray0_24dp);
        }

        holder.itemView.setOnClickListener(new DescriptionClickListener(
                this, id, name, gender, text, origins, isFavorite));

        // The lambda captures this bind's isFavorite; notifyItemChanged in replaceItem rebinds the
        // row, so the next tap sees the new flag.
        holder.favButton.setOnClickListener(v -> toggleFavoriteFor(id, name, gender, text,
                origins, isFavorite, v));
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_names, parent, false);
        return new NameViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public void filter(CharSequence charSequence) {
        FilterResult results = new FilterResult();

        // A null or empty query restores the full list.
        if (charSequence == null || charSequence.length() == 0) {
            results.items = this.allItems;
            results.count = this.allItems.size();
        } else {
            List<DescriptionItem> filterList = new ArrayList<>();
            for (DescriptionItem descriptionItem : this.allItems) {
                String itemName = descriptionItem.getName();
                // Both name and query are upper-cased and trimmed, so the query " ann" matches
                // "Joanna" as a substring.
                itemName = itemName.toUpperCase().trim();
                if (itemName.contains(charSequence.toString().toUpperCase().trim())) {
                    filterList.add(descriptionItem);
                }
            }
            results.items = filterList;
            results.count = filterList.size();
        }
        // The cast needs allItems to be an ArrayList for the empty-query path.
        this.items = (ArrayList<DescriptionItem>) results.items;
        notifyDataSetChanged();
    }

    private void replaceItem(DescriptionItem updated) {
        // Both lists are updated because items may be a filtered copy; id equality finds the old
        // entry in each. Only index is a position of the shown list.
        int index = this.items.indexOf(updated);
        // When no filter is active, items and allItems are the same list, so the second set writes
        // the same slot again.
        this.items.set(index,updated);
        int visibleIndex = this.allItems.indexOf(updated);
        this.allItems.set(visibleIndex,updated);
        notifyItemChanged(index);
    }
}
