/*
 * Shows the city it was started with and, on a row tap, finishes with RESULT_OK and that row's
 * text.
 */
package com.cyberia.test.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lajifenlei.com.R;

/** Shows the current city (extra "city") and returns the one tapped in extra "city". */
public class CityPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        TextView tvCity = findViewById(R.id.tv_city);
        // A missing "city" extra is null, which the TextView shows as an empty label.
        tvCity.setText(getIntent().getStringExtra("city"));
        ListView lvCity = findViewById(R.id.lv_city);
        lvCity.setOnItemClickListener((parent, view, position, id) -> {
            // The extra is the row item's toString, so whatever object backs the row becomes the
            // returned text.
            setResult(RESULT_OK, new Intent().putExtra("city", parent.getItemAtPosition(position).toString()));
            finish();
        });
    }
}
