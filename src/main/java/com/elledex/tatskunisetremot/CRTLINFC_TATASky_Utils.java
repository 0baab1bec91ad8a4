/*
 * Holds app-wide static state: a shared favourites list and an isClicked flag that ClickFalse
 * clears one second later.
 */
package com.elledex.tatskunisetremot;

import android.os.Handler;

import java.util.ArrayList;

public class CRTLINFC_TATASky_Utils {
    public static ArrayList<String> favList = new ArrayList<>();
    public static boolean isClicked = false;

    public static void ClickFalse() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;

            }
        }, 1000);
    }
}
