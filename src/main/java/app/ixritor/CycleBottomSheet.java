/*
 * Shows the given cycle items in a five-column grid inside a Material bottom sheet, handing the
 * caller's ItemSelectListener to EventAdapter so a tap on an item reaches the caller. The fields
 * are filled only by the three-argument constructor, then read in onCreateView when the recycler
 * is built. onCreateView inflates the layout, styles the inner sheet view and sets up the grid.
 * onStart then finds the BottomSheetBehavior of the fragment view's parent and attaches the
 * collapse callback, so it must run after the view is attached to the dialog.
 */
package app.ixritor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixbenex.apps.list.todo.ixritor.R;

import java.util.List;

import app.events.CycleItem;
import app.events.EventAdapter;

public class CycleBottomSheet extends BottomSheetDialogFragment {

    private List items;
    private Context context;
    private View bottomSheetView;
    private ItemSelectListener listener;
    private RecyclerView recyclerView;

    /**
     * Used by the system to recreate a shown sheet, after a rotation for example. It has no
     * context, listener or items then, so onCreate closes it; the cycle field opens a new one.
     */
    public CycleBottomSheet() { }

    public CycleBottomSheet(Context context, ItemSelectListener listener, List<CycleItem> items) {
        this.context  = context;
        this.listener = listener;
        this.items    = items;
    }

    private void setupRecycler() {
        // The span count of 5 fixes the grid at five items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The listener and context go into the adapter unchanged; the other arguments are passed
        // as fixed values.
        EventAdapter adt = new EventAdapter(items, "", 0, 0L, null,
                2, listener, context);
        recyclerView.setAdapter(adt);
    }

    // Registers a callback that calls setHideable(true) on the behavior whenever the sheet is collapsed
    private void setupBottomSheetCallback() {
        // BottomSheetBehavior.from throws when the view has no behavior, so this relies on the
        // dialog having placed the fragment view inside its sheet container, which is in place by
        // onStart.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) requireView().getParent());
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) { }

            @Override
            public void onStateChanged(View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setHideable(true);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // A sheet recreated through the empty constructor has no listener, so it closes itself at
        // once.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setupBottomSheetCallback();
    }

    @Override
    public int getTheme() {
        // The dialog built for this fragment takes this theme, so the sheet uses the Material
        // light bottom sheet style.
        return R.style.Theme_MaterialComponents_Light_BottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        // Inflated with attachToRoot false because the dialog attaches the returned root itself.
        View        root = layoutInflater.inflate(R.layout.bottom_sheet, viewGroup, false);
        bottomSheetView =  root.findViewById(R.id.bottomSheet);
        // The background goes on the inner sheet view, not on the root that the dialog wraps.
        bottomSheetView.setBackgroundResource(R.drawable.card_view_bg);
        recyclerView = root.findViewById(R.id.rvCycles);
        setupRecycler();
        return root;
    }
}
