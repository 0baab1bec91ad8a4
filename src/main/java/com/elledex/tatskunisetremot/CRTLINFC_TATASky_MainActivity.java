/*
 * Entry screen after the splash: it loads the saved favourites into the static list that other
 * screens share, then opens the home screen from its button.
 */
package com.elledex.tatskunisetremot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class CRTLINFC_TATASky_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crtlinfc_tatasky_activity_main);

        // Stays null while nothing has been saved; the remote creates the list on the first
        // favourite.
        CRTLINFC_TATASky_Utils.favList = CRTLINFC_TATASky_PrefrenceHelper.getCaptionsList("fav_list", this);

        // The list is reloaded on every create, so coming back through this screen replaces
        // favList with whatever the preferences hold at that moment.
        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CRTLINFC_TATASky_MainActivity.this, CRTLINFC_TATASky_HomeActivity.class));
            }
        });
    }
}
