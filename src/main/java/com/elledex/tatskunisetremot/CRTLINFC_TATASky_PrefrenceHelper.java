package com.elledex.tatskunisetremot;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps lists of names, such as the favourites, in SharedPreferences, so they outlive the process.
 */
public class CRTLINFC_TATASky_PrefrenceHelper {
    private static final String PREFS = "captions";

    public static void setCaptionsList(String key, ArrayList<String> list, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, new HashSet<>(list));
        editor.apply();
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    public static ArrayList<String> getCaptionsList(String key, Context context) {
        Set<String> saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(key, null);
        return saved == null ? null : new ArrayList<>(saved);
    }
}
