/*
 * Click listener that captures one names row's id, name, gender, text, origins and favourite flag
 * when it is built. On a tap it hands them, with the tapped view, to
 * DescriptionAdapter.launchDetails.
 */
package app.topics;

import android.view.View;

/**
 * A tap on a names row opens its description.
 */
public class DescriptionClickListener implements View.OnClickListener {
    private final DescriptionAdapter adapter;
    private final int id, gender;
    private final String name, text, origins;
    private final boolean isFav;

    public DescriptionClickListener(DescriptionAdapter adapter, int id, String name, int gender,
                                 String text, String origins, boolean isFav) {
        this.adapter = adapter;
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.text = text;
        this.origins = origins;
        this.isFav = isFav;
    }

    @Override
    public void onClick(View v) {
        // The values passed are the ones captured at construction, not the row's current state.
        DescriptionAdapter.launchDetails(adapter, id, name, gender, text, origins, isFav, v);
    }
}
