/*
 * Fragment base class that delegates back presses to a BackPressImplimentation built around
 * itself.
 */
package com.galdenia.mania.Extras;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment implements OnBackPressListener {

    @Override
    public boolean onBackPressed() {
        return new BackPressImplimentation(this).onBackPressed();
    }
}
