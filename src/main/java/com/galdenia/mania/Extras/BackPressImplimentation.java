/*
 * Decides whether a back press is used up by looking at the wrapped fragment's child back stack.
 */
package com.galdenia.mania.Extras;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pops the fragment's child back stack when it holds an entry, and returns false otherwise so the
 * caller's default back runs.
 */
public class BackPressImplimentation implements OnBackPressListener {
    /**
     * Must be attached when onBackPressed runs, because getChildFragmentManager is called on it.
     */
    private Fragment parentFragment;

    public BackPressImplimentation(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack only enqueues the pop, so the entry is still counted after this
            // returns; the true result already tells the caller that the press was handled.
            childFragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
