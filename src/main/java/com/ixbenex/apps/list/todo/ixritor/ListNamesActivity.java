/*
 * Lists names in a RecyclerView built in code. TopicRepository.getNames loads the names from a
 * favourites flag and the "sex_filter" extra, and a DescriptionAdapter displays them.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topics.DescriptionAdapter;
import app.topics.TopicRepository;

/**
 * The names of one category: "sex_filter" 1 or 2, or the favourites (menu id 2).
 */
public class ListNamesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only favourites are shown when "fromFav" is true or the "id" extra is 2. For example, an
        // id of 2 with no fromFav extra still gives favourites.
        boolean onlyFavorites = getIntent().getBooleanExtra("fromFav", false)
                || getIntent().getIntExtra("id", 0) == 2;
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // sex_filter falls back to 0 when the intent carries no such extra.
        list.setAdapter(new DescriptionAdapter(new TopicRepository(this, null)
                .getNames(onlyFavorites, getIntent().getIntExtra("sex_filter", 0), 0), 0));
        setContentView(list);
    }
}
