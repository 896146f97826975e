/*
 * Binds menu entries into RecyclerView rows, choosing one of three row layouts by menuType. A tap
 * on entry id 10 or 11 opens a rating or more-apps dialog built here. Any other id opens
 * ListNamesActivity for a result, passing the entry's action as the sex filter, its id and the
 * favorites flag. The dialog buttons start store or mail intents through the context given to the
 * constructor.
 */
package menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ixritor.Constants;

import com.ixbenex.apps.list.todo.ixritor.ListNamesActivity;
import com.ixbenex.apps.list.todo.ixritor.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private List<MenuEntry> items;
    private List<MenuEntry> visibleItems;
    private int layoutId;
    /**
     * Context used to build the dialogs, resolve strings, show toasts and start the store and mail
     * intents.
     */
    private Context context;
    private boolean fromFavorites;
    private int menuType;

    public MenuAdapter(List<MenuEntry> items, Context context, boolean fromFavorites, int menuType) {
        this.items = items;
        this.context = context;
        this.visibleItems = items;
        this.fromFavorites = fromFavorites;
        this.menuType = menuType;
    }

    /**
     * Starts with request code 1, so the hosting Activity receives the result; nothing starts if
     * no Activity is found.
     */
    private void openListNames(View v, int id, int action) {
        Activity act = findActivity(v);
        Intent intent = new Intent(findActivity(v), ListNamesActivity.class);
        intent.putExtra("sex_filter", action);
        intent.putExtra("fromFav", fromFavorites);
        intent.putExtra("id", id);

        if (act != null) {
            act.startActivityForResult(intent, 1);
        }
    }

    /**
     * Follows getBaseContext through wrappers until an Activity is found, else returns null.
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

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuEntry item = this.items.get(position);
        final int id = item.getId();
        String title = item.getTitle();
        String subtitle = item.getSubtitle();
        final int action = item.getAction();
        int icon = item.getIcon();

        holder.menuInfo.setText(title);
        holder.icon.setImageResource(icon);
        // Rows of menuType 3 leave the subtitle view untouched.
        if (menuType != 3) {
            holder.txtInfo.setText(subtitle);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(action, id, v));
    }

    private void onItemClick(int action, int id, View v) {
        handleItemClick(v, action, id);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // menuType 1, 2 and 3 select list_menu, list_menu_hor and list_menu_more respectively.
        switch (menuType) {
            case 1:
                layoutId = R.layout.list_menu;
                break;
            case 2:
                layoutId = R.layout.list_menu_hor;
                break;
            case 3:
                layoutId = R.layout.list_menu_more;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    private void handleItemClick(View v, int action, int id) {
        // Ids 10 and 11 are reserved for the rating and more-apps dialogs; the entry's action
        // matters only for other ids.
        switch (id) {
            case 10:
                showRateDialog(0);
                break;
            case 11:
                showRateDialog(1);
                break;
            default:
                openListNames(v, id, action);
                break;
        }
    }

    /**
     * If no store app can handle the intent, a toast shows the exception text instead of letting
     * it propagate.
     */
    private void startIntent(Intent intent, DialogInterface dialog, int which){
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "ERROR: " + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chooser lets the user pick a mail app and is titled with the mail subject.
     */
    private void startChooser(Intent intent, String title, DialogInterface dialog, int which){
        context.startActivity(Intent.createChooser(intent, title));
    }

    public void showRateDialog(int evalType) {
        int header = R.string.menu_evaluate;
        int message = R.string.eval_info;
        int okTitle = R.string.eval_loveit;
        // Defaults are for rating: the store page of this app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));

        //MORE APPS
        if (evalType == 1) {
            // The more-apps variant swaps in its own texts, a plain OK button and a store search
            // intent.
            header = R.string.more_apps;
            message = R.string.more_apps_info;
            okTitle = android.R.string.ok;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(header);
        builder.setMessage(message);
        final Intent viewIntent = intent;
        builder.setPositiveButton(okTitle, (dialog, which) -> startIntent(viewIntent, dialog, which));

        builder.setNegativeButton(R.string.not_now, null);

        //only add hate intent if evaluation
        if (evalType != 1) {
            final String hateSubject = context.getString(R.string.app_name) + ": " + context.getString(R.string.eval_mail_subject);
            // Mailto intent to the support address, with the subject "<app name>: <mail subject>".
            final Intent hateIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", Constants.SUPPORT_EMAIL, null));
            hateIntent.putExtra(Intent.EXTRA_SUBJECT, hateSubject);
            // The neutral button is added only when some app can handle the mailto intent.
            if (hateIntent.resolveActivity(context.getPackageManager()) != null) {
                builder.setNeutralButton(R.string.eval_hateit, (dialog, which) -> startChooser(hateIntent, hateSubject, dialog, which));
            }
        }

        builder.create();
        builder.show();
    }

}
