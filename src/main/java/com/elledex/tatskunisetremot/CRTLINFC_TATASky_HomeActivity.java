/*
 * Shows the home layout, and its remote button starts the remote screen with the "name" extra that
 * screen reads.
 */
package com.elledex.tatskunisetremot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_TATASkyRemote1;

public class CRTLINFC_TATASky_HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crtlinfc_tatasky_activity_home);

        // The remote reads "name" from its extras, and throws when it has none.
        findViewById(R.id.btnRemote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is the remote's class name, the same string the tests save as this
                // remote's entry in the favourites list.
                startActivity(new Intent(CRTLINFC_TATASky_HomeActivity.this, CRTLINFC_TATASky_TATASkyRemote1.class).putExtra("name", "CRTLINFC_TATASky_TATASkyRemote1"));
            }
        });
    }
}
