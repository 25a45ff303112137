/*
 * Hosts MenuFragment full-screen in android.R.id.content.
 */
package com.cyberia.test.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyberia.test.ui.fragment.MenuFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, when the fragment manager restores the fragment itself; adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commit();
        }
    }
}
