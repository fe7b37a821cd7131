/*
 * Supplies the main screen's tab fragments: home and history always, plus an app tab only when a
 * non-empty app id is given. It records each live fragment by position as the pager creates and
 * destroys it. Callers can then reach the fragment that is currently shown.
 */
package com.galdenia.mania.Class;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdenia.mania.Pages.Page_App;
import com.galdenia.mania.Pages.Page_History;
import com.galdenia.mania.Pages.Page_Home;

import org.jetbrains.annotations.NotNull;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    private String app_id = "";
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public ViewPagerAdapter(Resources myResources, FragmentManager mgr, String id) {
        super(mgr);
        resources = myResources;
        // id must not be null, because getCount calls equals on it.
        app_id = id;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                return new Page_Home();
            case 1:
                return new Page_History();
            case 2:
                return new Page_App();
        }
        // Any position outside 0 to 2 falls back to a history page.
        return new Page_History();
    }

    @Override
    public int getCount() {
        return (!app_id.equals("")) ? 3 : 2;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super.instantiateItem may hand back a fragment the FragmentManager already holds, so
        // this map tracks the instance actually in use.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for a position that is not currently instantiated.
        return registeredFragments.get(position);
    }
}
