/*
 * Contract that reports whether a fragment handled a back press.
 */
package com.galdenia.mania.Extras;

public interface OnBackPressListener {
    boolean onBackPressed();
}
