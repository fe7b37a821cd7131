/*
 * Declares a page with no behaviour beyond what RootFragment gives.
 */
package com.galdenia.mania.Pages;

import com.galdenia.mania.Extras.RootFragment;

public class Page_History extends RootFragment {
}
