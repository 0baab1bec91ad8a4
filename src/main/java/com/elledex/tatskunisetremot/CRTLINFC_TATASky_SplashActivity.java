/*
 * Shows a splash screen with a scaled title image and an animated GIF, then opens the main
 * activity, sometimes after a consent check and an interstitial ad. onCreate calls
 * onSuccessSplTare, which records whether a listed store installed the app, builds the consent
 * helper, and asks for consent only when none is stored, the network is up and the library's EEA
 * check passes. Every path out of onSuccessSplTare ends in loadInterstitialSplsTare or a
 * 3.5-second delayed start of the main activity, and each finishes this activity after starting
 * the next one.
 */
package com.elledex.tatskunisetremot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.Arrays;
import java.util.List;

public class CRTLINFC_TATASky_SplashActivity extends AppCompatActivity {
    ImageView remotename;
    /**
     * Static, so it outlives this instance; set on each onSuccessSplTare call and read by
     * loadInterstitialSplsTare, which makes no ad request when it is false.
     */
    public static boolean isFromPlayStore;
    ImageView gifRmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crtlinfc_tatasky_activity_splash);

        remotename = findViewById(R.id.remotename);
        gifRmt = findViewById(R.id.gifRmt);

        // Size of the title image on a 1080x1920 screen; on a 720x1280 screen it becomes
        // 720*563/1080 = 375 by 1280*133/1920 = 88 pixels, since integer division drops the
        // fraction.
        int width = 563;
        int height = 133;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Scale the title image relative to a 1080x1920 reference screen
        int newWidth = (screenWidth * width) / 1080;
        int newHeight = (screenHeight * height) / 1920;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
        layoutParams.gravity = Gravity.CENTER;
        remotename.setLayoutParams(layoutParams);

        // Glide is bound to this activity, so the GIF load follows the activity's lifecycle.
        Glide.with(this).asGif().load(R.raw.gifremote).into(gifRmt);


        onSuccessSplTare();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled: an empty result array, as when the request is
        // interrupted, or any single denied entry shows a toast and closes the app; only a full
        // grant resumes the splash flow.
        if (requestCode == 123) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
                        closeNow();
                        return;
                    }
                }
                onSuccessSplTare();
            } else {
                Toast.makeText(this, " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
                closeNow();
            }
        }
    }

    private void closeNow() {
        // finishAffinity, available from API 16, also closes the activities below this one in the
        // task; older versions can only finish this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    public void onSuccessSplTare() {
        isFromPlayStore = isStoreVersion(CRTLINFC_TATASky_SplashActivity.this);

        initConsentSDK(this);
        // The stored flag is checked first, so once consent is recorded the network and location
        // checks are skipped for this branch.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {

                @Override
                public void onResult(boolean hasConsent) {
                    // The flag is saved whatever hasConsent says, so later launches never show the
                    // dialog again.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    loadInterstitialSplsTare();
                }
            });
        } else {
            if (isNetworkAvailable()) {
                loadInterstitialSplsTare();
            } else {
                // Offline there is no ad to wait for, so the splash simply stays up for 3500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(CRTLINFC_TATASky_SplashActivity.this, CRTLINFC_TATASky_MainActivity.class));
                        finish();
                    }
                }, 3500);
            }

        }

    }

    /**
     * getActiveNetworkInfo returns null with no active network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilt on each initConsentSDK call, which must run before checkConsent uses it.
     */
    private ConsentSDK consentSDK;

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                .build();
    }

    /**
     * Shares the "consentpreff" file and "isDone" key with isConsentDone.
     */
    void setPref() {
        SharedPreferences sharedPref = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences sharedPref = getSharedPreferences("consentpreff", MODE_PRIVATE);
        // Defaults to false, so a first launch counts as not yet asked.
        return sharedPref.getBoolean("isDone", false);
    }

    /**
     * True only for a non-empty installer name matching one of the two listed packages; a null
     * installer or any exception from the package manager yields false.
     */
    public static boolean isStoreVersion(Context context) {
        String installer = null;
        final List<String> VENDING_PACKAGES = Arrays.asList("com.android.vending", "com.google.android.feedback");
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer) && VENDING_PACKAGES.contains(installer);
        } catch (Exception e) {
        }
        return false;
    }

    InterstitialAd interstitialAd;

    /**
     * Makes a new ad object on each call; a load shows the ad at once, and both closing it and a
     * failed load go to the main activity.
     */
    private void loadInterstitialSplsTare() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.tatre_spls_inters));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(CRTLINFC_TATASky_SplashActivity.this, CRTLINFC_TATASky_MainActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                startActivity(new Intent(CRTLINFC_TATASky_SplashActivity.this, CRTLINFC_TATASky_MainActivity.class));
                finish();
            }
        });

        // Installs from other sources make no ad request and wait 3.5 seconds instead.
        if (isFromPlayStore) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(CRTLINFC_TATASky_SplashActivity.this, CRTLINFC_TATASky_MainActivity.class));
                    finish();
                }
            }, 3500);
        }
    }


}
