/*
 * Exposes one static SharedPreferences field, which stays null until something assigns it.
 */
package com.galdenia.mania.Class;

import android.content.SharedPreferences;

/**
 * The app's settings, set by MainActivity when it starts.
 */
public class User {
    public static SharedPreferences preferences;
}
