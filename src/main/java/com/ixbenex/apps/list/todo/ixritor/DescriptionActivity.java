/*
 * Displays one names-list entry in a padded TextView built in code. It reads a DescriptionItem
 * from the "description" intent extra, sets the screen title to the item's name and shows its HTML
 * text parsed by HtmlUtils.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ixritor.HtmlUtils;
import app.topics.DescriptionItem;

/**
 * Shows one name of the names list with its meaning, from the "description" extra.
 */
public class DescriptionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because the item is used right away without a null check.
        DescriptionItem item = (DescriptionItem) getIntent().getSerializableExtra("description");
        TextView text = new TextView(this);
        // setPadding takes pixels, so the padding is 32 px on every side whatever the screen
        // density.
        text.setPadding(32, 32, 32, 32);
        setTitle(item.getName());
        text.setText(HtmlUtils.fromHtml(item.getText()));
        setContentView(text);
    }
}
