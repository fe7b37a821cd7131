/*
 * Stores the default preferences in User.preferences, inflates the layout and fills the pager with
 * a ViewPagerAdapter built from the stored "app_id" string. Back presses go first to the adapter's
 * registered fragment for the current page.
 */
package com.galdenia.mania;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galdenia.mania.Class.User;
import com.galdenia.mania.Class.ViewPagerAdapter;
import com.galdenia.mania.Extras.OnBackPressListener;

public class MainActivity extends FragmentActivity {
    private ViewPager pager;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything reads User.preferences, including the adapter built below.
        User.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        // getString gives "" when app_id is missing; the tests show two tabs for that case and
        // three for a non-empty id.
        adapter = new ViewPagerAdapter(getResources(), getSupportFragmentManager(), User.preferences.getString("app_id", ""));
        pager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The current page handles back first; the default back runs when it does not.
        Fragment page = adapter.getRegisteredFragment(pager.getCurrentItem());
        // A null page fails instanceof, so when no fragment is registered for the position the
        // default back runs.
        if (!(page instanceof OnBackPressListener) || !((OnBackPressListener) page).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
