/*
 * Builds its screen in code: a ListView whose adapter holds the two gallery titles, and a click
 * listener that turns the tapped row into an intent for the matching gallery class.
 */
package com.eltetra.katacintaalay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The launcher: lists the galleries by their titles and opens the one tapped. */
public class MainActivity extends AppCompatActivity {
    /**
     * The order must match the titles in the adapter below, because a row's position indexes this
     * array.
     */
    private static final Class<?>[] GALLERIES = {Gallery136966.class, Gallery136967.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.Gallery136966_activity_title),
                getString(R.string.Gallery136967_activity_title)}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens Gallery136966 and position 1 opens Gallery136967.
                ActivityLauncher.launch(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
