/*
 * Runs a full-screen, portrait-only remote screen that sends infrared codes through
 * ConsumerIrManager, with ad and favourite handling around it. onCreate parses each hex constant
 * once through hex2ir into an IRCommand and hands it to a ClickListener bound to one button, so no
 * parsing happens on a tap. Taps pass through a small state machine held in static flags
 * (isFirsttime, isWork, isNotWork, notWork1st, notWork1st2nd) that asks whether the remote works,
 * and only taps made once isWork is set reach the transmit code. The back arrow, the number-pad
 * button and the system back key show a loaded interstitial first and navigate when it closes;
 * otherwise they navigate at once. The heart button edits the shared Utils.favList and saves it
 * under "fav_list".
 */
package com.elledex.tatskunisetremot.TATASKY;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.ConsumerIrManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_CustomScrollView;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_HomeActivity;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_PrefrenceHelper;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_SplashActivity;
import com.elledex.tatskunisetremot.CRTLINFC_TATASky_Utils;
import com.elledex.tatskunisetremot.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

public class CRTLINFC_TATASky_TATASkyRemote1 extends AppCompatActivity {

    /**
     * Heart toggle; its image mirrors whether name is in Utils.favList, both at creation and after
     * each tap.
     */
    ImageView btnFav;
    ImageView back;
    Vibrator vibrator;
    /**
     * Set once in onCreate and read by every ClickListener, which checks hasIrEmitter again on
     * each tap before transmitting.
     */
    private ConsumerIrManager irManager;
    /**
     * Taken from the launching intent's "name" extra and used only as the favourites key, so two
     * launches with the same name share one heart state.
     */
    String name;
    ImageView btnNumber;
    /**
     * Pronto-format strings given to hex2ir, which reads only the second word and the words from
     * the fifth onward. A token that is not valid hex, or an empty token from a doubled space,
     * makes parsing throw during onCreate.
     */
    private static final String CMD_TV_ACTIVE = "0000 0074 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0010 000F 0010 000F 0020 001F 001F 001F 0B95";
    private static final String CMD_TV_BACK = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 001F 000F 0010 000F 0010 000F 0010 000F 0010 001E 0011 000F 0B94";
    private static final String CMD_TV_BLUE = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0010 000F 0020 000F 0010 000F 0010 000F 0010 000F 0B86";
    private static final String CMD_TV_CHDOWN = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 000F 0010 000F 0010 000F 0010 001F 0B98";
    private static final String CMD_TV_CHUP = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 000F 0010 000F 0010 000F 0010 000F 0010 000F 0B88";
    private static final String CMD_TV_DOWN = "0000 0073 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0010 000F 0020 000F 0010 001F 0B9A";
    private static final String CMD_TV_FASTFORWARD = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0020 000F 0010 000F 0010 000F 0B87";
    private static final String CMD_TV_FAV = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0010 000F 0010 000F 0010 000F 0020 000F 0010 000F 0B84";
    private static final String CMD_TV_GREEN = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0020 001F 0010 000F 0010 000F 0020 000F 0B85";
    private static final String CMD_TV_GUIDE = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0020 000F 0010 001F 0010 000F 0020 000F 0010 000F 0B80";
    private static final String CMD_TV_HELP = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 001F 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0B97";
    private static final String CMD_TV_HOME = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0011 000F 0011 000F 0011 000F 0010 000F 0011 000F 0011 000F 0011 000F 0011 000F 0011 000F 0011 000F 0010 000F 0011 001F 0020 000F 0011 000F 0011 000F 0011 001F 0020 000F 0011 000F 0B8E";
    private static final String CMD_TV_INFO = "0000 0073 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0020 000F 0010 001F 0020 001F 0010 000F 0B9D";
    private static final String CMD_TV_LEFT = "0000 0073 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0010 000F 0020 001F 0020 000F 0B8B";
    private static final String CMD_TV_MUTE = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0010 000F 0020 001E 0B98";
    private static final String CMD_TV_OK = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0010 000F 0010 000F 0020 000F 0010 000F 0B8A";
    private static final String CMD_TV_ORGANISER = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0020 000F 0B84";
    private static final String CMD_TV_PAUSE = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0020 000F 0010 001E 0020 000F 0010 000F 0B84";
    private static final String CMD_TV_PLAN = "0000 0073 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0010 000F 0010 000F 0020 000F 0B8A";
    private static final String CMD_TV_PLAY = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0010 000F 0010 000F 0010 000F 0020 000F 0B86";
    private static final String CMD_TV_POWER = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0010 000F 0020 000F 0010 000F 0B86";
    private static final String CMD_TV_RECORDING = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0B84";
    private static final String CMD_TV_RED = "0000 0073 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0020 001F 0010 000F 0020 001F 0B97";
    private static final String CMD_TV_REVERSE = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0010 000F 0010 000F 0020 001F 0B9A";
    private static final String CMD_TV_RIGHT = "0000 0074 0000 0017 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0010 000F 0020 001E 0010 000F 0B96";
    private static final String CMD_TV_SHOWCASE = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0011 000F 0011 000F 0011 000F 0010 000F 0010 000F 0011 000F 0011 000F 0011 000F 0010 000F 0011 000F 0010 000F 0011 000F 0011 001F 0010 000F 0010 000F 0010 000F 0010 000F 0020 001F 0B9C";
    private static final String CMD_TV_TV = "0000 0073 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0011 000F 0011 000F 0010 000F 0011 000F 0011 000F 0011 000F 0011 000F 0011 000F 0011 000F 0010 000F 0011 001F 0020 000F 0011 000F 0011 000F 0011 000F 0011 000F 0010 000F 0011 000F 0B8D";
    private static final String CMD_TV_UP = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0011 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0020 001F 0010 000F 0020 000F 0010 000F 0010 000F 0B8A";
    private static final String CMD_TV_VOLDOWN = "0000 0074 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0020 000F 0010 000F 0010 001F 0B96";
    private static final String CMD_TV_VOLUP = "0000 0074 0000 0019 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001E 0020 000F 0010 000F 0010 000F 0010 000F 0B82";
    private static final String CMD_TV_YELLOW = "0000 0073 0000 0018 005C 0020 000F 0010 000F 0010 000F 0020 000F 001E 001E 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 000F 0010 001F 0010 000F 0020 001F 0010 000F 0010 000F 0010 000F 0B99";
    FrameLayout adContainerView;
    private AdView adView;

    /**
     * Static, so one Handler is shared by every instance of this screen; here it only posts
     * mPowerLedOff.
     */
    public static Handler mHandler = new Handler();
    /**
     * Hides the LED view by looking it up on the instance that created this Runnable, which undoes
     * the VISIBLE set just before each transmit.
     */
    public Runnable mPowerLedOff = new Runnable() {
        public void run() {

            findViewById(R.id.stb_powerled).setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Static flags that outlive this screen for as long as the process lives, so an answer given
     * on one visit still holds on the next. isFirsttime starts true, which makes the first tap ask
     * the question instead of transmitting.
     */
    public static boolean isFirsttime = true;
    /**
     * When true, taps transmit. It is tested before isNotWork, so when both are true the transmit
     * path wins.
     */
    public static boolean isWork = false;
    /**
     * Set once the user has said "no" (and also by the first "yes"); while isWork is false it
     * routes taps to the help dialogs.
     */
    public static boolean isNotWork = false;
    /**
     * True until the popup_one help dialog has been shown once, which decides whether a "no" shows
     * that popup or asks the question again.
     */
    public static boolean notWork1st = true;
    /**
     * Cleared after the settings animation has been shown once. Both later branches build the same
     * question dialog, so clearing it changes which branch runs, not what the user sees.
     */
    public static boolean notWork1st2nd = true;
    /**
     * Created on each onCreate and never null afterwards; it is only loaded when the Play Store
     * flag is set, so otherwise isLoaded stays false and navigation skips the ad.
     */
    InterstitialAd interstitialAd;

    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags have to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks the screen to portrait, which keeps the adaptive banner's width measurement on one
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.crtlinfc_tatasky_remote1);

        CRTLINFC_TATASky_CustomScrollView scrollView = findViewById(R.id.ScrollView);
        scrollView.setEnableScrolling(true);

        // Must be looked up before its listener is attached below; it is the on-screen back arrow,
        // separate from the system back key handled in onBackPressed.
        back = findViewById(R.id.back);

        // The banner is only created for this build flag. Without it, adContainerView and adView
        // stay null.
        if (CRTLINFC_TATASky_SplashActivity.isFromPlayStore) {
            loadAdaptiveBannerRemTare();
        }

        // Runs unconditionally so that interstitialAd exists before any back, number or
        // system-back handler can call isLoaded on it.
        loadInterstitialRemTare();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap installs a fresh listener, replacing any earlier one, so closing the ad
                // opens Home. Unlike onBackPressed, this path does not finish the current screen,
                // so it stays in the back stack.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_HomeActivity.class));
                        }
                    });
                    interstitialAd.show();

                } else {
                    startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_HomeActivity.class));
                }

            }
        });

        btnNumber = findViewById(R.id.btnNumber);
        // Opens the number-pad screen through the same ad-first rule as the back arrow, and also
        // leaves this screen in the stack.
        btnNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_Numberbuttons.class));
                        }
                    });
                    interstitialAd.show();

                } else {

                    startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_Numberbuttons.class));
                }
            }
        });

        // A device without an emitter only gets a log line and a long toast; the screen still
        // works, and later taps that reach transmit fall through to a vibration.
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        if (!irManager.hasIrEmitter()) {
            Log.e("AndroidInfraredDemo", "Cannot found IR Emitter on the device");
            Toast.makeText(getApplicationContext(), "Cannot found IR Emitter on the device", Toast.LENGTH_LONG).show();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        findViewById(R.id.stb_number_buttons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnFav = findViewById(R.id.btnFav);

        // The launching intent must carry extras: getExtras returns null when it has none, and the
        // next line would then throw.
        Bundle extras = getIntent().getExtras();
        name = extras.getString("name");
        // Initial heart state: pressed only when a list exists and already holds this name; a null
        // list counts as not favourite.
        if (CRTLINFC_TATASky_Utils.favList != null && CRTLINFC_TATASky_Utils.favList.contains(name))
            btnFav.setImageResource(R.drawable.fav_heart_press);
        else
            btnFav.setImageResource(R.drawable.fav_heart_unpress);


        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the name if it is present, and otherwise adds it, so the contains check
                // keeps the list from holding this name twice. The whole list is saved after each
                // change, so the stored copy follows the in-memory one.
                if (CRTLINFC_TATASky_Utils.favList != null && CRTLINFC_TATASky_Utils.favList.contains(name)) {
                    CRTLINFC_TATASky_Utils.favList.remove(name);
                    btnFav.setImageResource(R.drawable.fav_heart_unpress);
                    CRTLINFC_TATASky_PrefrenceHelper.setCaptionsList("fav_list", CRTLINFC_TATASky_Utils.favList, CRTLINFC_TATASky_TATASkyRemote1.this);
                } else {
                    // Creates the shared list on first use, so later screens see a non-null
                    // favList after this tap.
                    if (CRTLINFC_TATASky_Utils.favList == null) {
                        CRTLINFC_TATASky_Utils.favList = new ArrayList<>();
                        CRTLINFC_TATASky_Utils.favList.add(name);
                        btnFav.setImageResource(R.drawable.fav_heart_press);
                        CRTLINFC_TATASky_PrefrenceHelper.setCaptionsList("fav_list", CRTLINFC_TATASky_Utils.favList, CRTLINFC_TATASky_TATASkyRemote1.this);
                    } else {
                        CRTLINFC_TATASky_Utils.favList.add(name);
                        btnFav.setImageResource(R.drawable.fav_heart_press);
                        CRTLINFC_TATASky_PrefrenceHelper.setCaptionsList("fav_list", CRTLINFC_TATASky_Utils.favList, CRTLINFC_TATASky_TATASkyRemote1.this);

                    }

                }
            }
        });

        // Each button gets its own pre-parsed IRCommand; a tap only reads cmd.freq and cmd.pattern
        // and never parses again.
        findViewById(R.id.stb_power)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_POWER)));
        findViewById(R.id.stb_mute)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE)));
        findViewById(R.id.stb_back)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_BACK)));
        findViewById(R.id.stb_red)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED)));
        findViewById(R.id.stb_green)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN)));
        findViewById(R.id.stb_yellow)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW)));
        findViewById(R.id.stb_blue)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE)));
        findViewById(R.id.stb_info)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_INFO)));
        findViewById(R.id.stb_fav)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAV)));
        findViewById(R.id.stb_voldown)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLDOWN)));
        findViewById(R.id.stb_volup)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUP)));
        findViewById(R.id.stb_chdown)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHDOWN)));
        findViewById(R.id.stb_chup)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHUP)));
        findViewById(R.id.stb_up)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_UP)));
        findViewById(R.id.stb_left)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_LEFT)));
        findViewById(R.id.stb_ok)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_OK)));
        findViewById(R.id.stb_right)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_RIGHT)));
        findViewById(R.id.stb_down)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_DOWN)));
        findViewById(R.id.stb_tv)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_TV)));
        findViewById(R.id.stb_home)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_HOME)));
        findViewById(R.id.stb_guide)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_GUIDE)));
        findViewById(R.id.stb_showcase)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_SHOWCASE)));
        findViewById(R.id.stb_organiser)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_ORGANISER)));
        findViewById(R.id.stb_active)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_ACTIVE)));
        findViewById(R.id.stb_help)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_HELP)));
        findViewById(R.id.stb_reverse)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_REVERSE)));
        findViewById(R.id.stb_fastforward)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_FASTFORWARD)));
        findViewById(R.id.stb_plan)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_PLAN)));
        findViewById(R.id.stb_recording)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_RECORDING)));
        findViewById(R.id.stb_play)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_PLAY)));
        findViewById(R.id.stb_pause)
                .setOnClickListener(new ClickListener(hex2ir(CMD_TV_PAUSE)));


    }

    /**
     * Builds the interstitial for this screen and starts loading only under the Play Store flag.
     * Loading runs in the background, so an early tap may find isLoaded false and navigate without
     * an ad.
     */
    private void loadInterstitialRemTare() {
        interstitialAd = new InterstitialAd(CRTLINFC_TATASky_TATASkyRemote1.this);
        interstitialAd.setAdUnitId(getString(R.string.tatre_rem_inters));

        if (CRTLINFC_TATASky_SplashActivity.isFromPlayStore) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }

    }

    /**
     * Adds a new AdView to ad_view_container, sizes it from the current screen width and starts
     * loading. Only onCreate calls it, and only under the Play Store flag.
     */
    private void loadAdaptiveBannerRemTare() {

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.tatre_rem_baner));
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Converts the display width from pixels to density-independent units and asks for an anchored
     * adaptive banner of that width. Example: 1080 px at density 2.75 gives 392.7, cast down to
     * 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so the banner width never goes above the screen width in dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * System back key: like the back arrow, but it also calls finish, so this screen leaves the
     * back stack once Home has started.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_HomeActivity.class));
                    // Runs only after the ad closes, so the remote stays visible behind the ad
                    // until then.
                    finish();
                }
            });
            interstitialAd.show();

        } else {
            startActivity(new Intent(CRTLINFC_TATASky_TATASkyRemote1.this, CRTLINFC_TATASky_HomeActivity.class));
            finish();
        }
    }


    // Converts a Pronto hex code into a carrier frequency and a pulse pattern in microseconds.
    private IRCommand hex2ir(String hex) {
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and the remove calls below would throw on it. The split is on single spaces, so
        // each word must be separated by exactly one.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(hex.split(" ")));

        // Drops the first word without checking it; every constant here starts with the same word.
        list.remove(0);

        // The second word, read as hex, gives the carrier timing, which the next line turns into a
        // frequency in Hz.
        int freq = Integer.parseInt(list.remove(0), 16);
        // Example: a word of 0x0064 (100) gives 100 × 0.241246 = 24.1246, and 1000000 / 24.1246 =
        // 41451.8, cast down to 41451. A word of zero divides by 0.0, giving Infinity, which the
        // cast turns into Integer.MAX_VALUE.
        freq = (int) (1000000 / (freq * 0.241246));

        // Drops the third and fourth words; the pattern length comes from however many words
        // remain, not from those counts.
        list.remove(0);
        list.remove(0);

        // One carrier period in whole microseconds, by integer division: with freq 41451, 1000000
        // / 41451 = 24. A frequency above 1000000 would give 0 and zero out the whole pattern.
        int time = 1000000 / freq;
        int[] pattern = new int[list.size()];

        // Each remaining word counts carrier periods, so a word of 0x000F (15) with a period of 24
        // becomes 360 µs. Rounding the period down makes each duration slightly short.
        for (int i = 0; i < list.size(); i++)
            pattern[i] = Integer.parseInt(list.get(i), 16) * time;

        return new IRCommand(freq, pattern);
    }

    /**
     * Stores isDone = true in the private "consentpreff" file. apply writes to disk in the
     * background, so the change is seen by later reads in this process at once.
     */
    void setPref() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Reads the flag that setPref writes; it returns false when the key has never been stored.
     */
    boolean isConsentDone() {

        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }

    /**
     * True only when there is an active network and it reports itself connected; with no active
     * network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Immutable pair made by hex2ir: the carrier frequency in Hz and on/off durations in
     * microseconds, in the form ConsumerIrManager.transmit takes. The outer class reads its
     * private fields directly, which Java allows for nested classes.
     */
    static class IRCommand {
        private final int freq;
        private final int[] pattern;

        IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Inner (non-static) class, so each listener reads the activity's irManager, vibrator and
     * views as well as the static flags. Each instance holds one command and decides on each tap
     * whether to send it or show a dialog.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand cmd;


        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View view) {

            // On the very first tap of the process nothing is transmitted; the tap only opens the
            // does-it-work question.
            if (isFirsttime) {
                final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this, R.style.MaterialDialogSheet);
                dialog.setContentView(R.layout.crtlinfc_tatasky_dialog);
                ImageView yes = dialog.findViewById(R.id.yes_remote);
                ImageView no = dialog.findViewById(R.id.no_remote);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing isFirsttime makes the next tap skip this branch, and setting
                        // isWork sends it to transmit. isNotWork is also set, but isWork is tested
                        // first.
                        isWork = true;
                        isNotWork = true;
                        isFirsttime = false;
                        dialog.cancel();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A "no" moves later taps to the isNotWork branch. The dialog is cancelled
                        // before any follow-up dialog opens, so only one question is on screen.
                        isFirsttime = false;
                        isNotWork = true;
                        dialog.cancel();

                        // The first "no" shows the popup_one help; a later "no" on a new
                        // first-time question, which can only happen after the flags are reset by
                        // a new process, asks again instead.
                        if (notWork1st) {
                            final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                            dialog.setContentView(R.layout.crtlinfc_tatasky_popup_one);
                            dialog.show();

                            ImageView gotIt = dialog.findViewById(R.id.btnGotit);
                            gotIt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();
                                }
                            });
                            // Cleared right after showing, so popup_one appears at most once per
                            // process.
                            notWork1st = false;

                            // Set after show, which makes the window's default background
                            // transparent so only the layout's own shapes are visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        } else if (notWork1st2nd) {
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this, R.style.MaterialDialogSheet);
                            dialog1.setContentView(R.layout.crtlinfc_tatasky_dialog);
                            ImageView yes = dialog1.findViewById(R.id.yes_remote);
                            ImageView no = dialog1.findViewById(R.id.no_remote);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    isWork = true;
                                    dialog1.cancel();
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_gif);
                                    dialog.show();
                                    ImageView gif = dialog.findViewById(R.id.setting_gif);

                                    Glide.with(CRTLINFC_TATASky_TATASkyRemote1.this).asGif().load(R.raw.setting_small).into(gif);
                                    // After 4000 ms the settings animation dialog is dismissed and
                                    // replaced by popup_ops. The same delayed hand-off appears in
                                    // every "no" path, and does nothing once the screen has been
                                    // destroyed: a dialog can't be shown on it then.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isDestroyed()) return;
                                            dialog.dismiss();
                                            final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                            dialog.setContentView(R.layout.crtlinfc_tatasky_popup_ops);
                                            dialog.show();
                                            ImageView ok = dialog.findViewById(R.id.btnOk);
                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        }
                                    }, 4000);
                                    // Runs at once, not after the delay, so the flag is already
                                    // clear while the settings animation is still playing.
                                    notWork1st2nd = false;

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                            });
                            // Shown only after both buttons have listeners, so a tap can't land on
                            // a button that has none.
                            dialog1.show();
                        } else {
                            final Dialog dialog1 = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this, R.style.MaterialDialogSheet);
                            dialog1.setContentView(R.layout.crtlinfc_tatasky_dialog);
                            ImageView yes = dialog1.findViewById(R.id.yes_remote);
                            ImageView no = dialog1.findViewById(R.id.no_remote);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    isWork = true;
                                    dialog1.cancel();
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_gif);
                                    dialog.show();
                                    ImageView gif = dialog.findViewById(R.id.setting_gif);

                                    Glide.with(CRTLINFC_TATASky_TATASkyRemote1.this).asGif().load(R.raw.setting_small).into(gif);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isDestroyed()) return;
                                            dialog.dismiss();
                                            final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                            dialog.setContentView(R.layout.crtlinfc_tatasky_popup_ops);
                                            dialog.show();
                                            ImageView ok = dialog.findViewById(R.id.btnOk);
                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        }
                                    }, 4000);
                                    notWork1st2nd = false;

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                }
                            });
                            dialog1.show();
                        }
                    }
                });
                // The question dialog is shown after both handlers are attached, with its
                // background cleared just like the follow-up dialogs.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            } else if (isWork) {

                if (!isFirsttime) {
                    try {
                        // Shows the LED and posts its hide 1 ms later on the shared handler, so it
                        // hides on the next pass of that handler's queue.
                        findViewById(R.id.stb_powerled).setVisibility(View.VISIBLE);

                        mHandler.postDelayed(mPowerLedOff, 1);
                        // Short haptic feedback on each send; it is given before the transmit
                        // call, even when the transmit later fails.
                        vibrator.vibrate(50);

                        // Logs the parsed frequency and the full pattern on each tap, which shows
                        // exactly what hex2ir produced for this button.
                        Log.d("Remote", "frequency: " + cmd.freq);
                        Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
                        // Checked again on each tap: with no emitter, the user gets a second
                        // vibration in place of a signal.
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(cmd.freq, cmd.pattern);

                        } else {
                            vibrator.vibrate(50);

                        }
                    } catch (Exception ex) {
                        vibrator.vibrate(50);

                    }
                }
            } else if (isNotWork) {
                if (notWork1st) {
                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_one);
                    dialog.show();

                    ImageView gotIt = dialog.findViewById(R.id.btnGotit);
                    gotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });
                    notWork1st = false;

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else if (notWork1st2nd) {
                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this, R.style.MaterialDialogSheet);
                    dialog.setContentView(R.layout.crtlinfc_tatasky_dialog);
                    ImageView yes = dialog.findViewById(R.id.yes_remote);
                    ImageView no = dialog.findViewById(R.id.no_remote);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing isNotWork stops this branch from running on later taps,
                            // and isWork sends them down the transmit path.
                            isNotWork = false;
                            isWork = true;
                            dialog.cancel();

                        }
                    });
                    // A "no" here plays the settings animation and then moves the flow on to the
                    // final branch.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                            dialog.setContentView(R.layout.crtlinfc_tatasky_popup_gif);
                            dialog.show();
                            ImageView gif = dialog.findViewById(R.id.setting_gif);

                            Glide.with(CRTLINFC_TATASky_TATASkyRemote1.this).asGif().load(R.raw.setting_small).into(gif);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) return;
                                    dialog.dismiss();
                                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_ops);
                                    dialog.show();
                                    ImageView ok = dialog.findViewById(R.id.btnOk);
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                }
                            }, 4000);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // Set after the delayed hand-off is posted, so the next tap goes to
                            // the final branch even while the animation is still on screen.
                            notWork1st2nd = false;

                        }
                    });
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                } else {

                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this, R.style.MaterialDialogSheet);
                    dialog.setContentView(R.layout.crtlinfc_tatasky_dialog);
                    ImageView yes = dialog.findViewById(R.id.yes_remote);
                    ImageView no = dialog.findViewById(R.id.no_remote);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same rule as the earlier yes handler.
                            isNotWork = false;
                            isWork = true;
                            dialog.cancel();
                        }
                    });
                    // Same animation and hand-off as in the second step. Clearing notWork1st2nd
                    // again here changes nothing, since it is already false.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                            dialog.setContentView(R.layout.crtlinfc_tatasky_popup_gif);
                            dialog.show();
                            ImageView gif = dialog.findViewById(R.id.setting_gif);

                            Glide.with(CRTLINFC_TATASky_TATASkyRemote1.this).asGif().load(R.raw.setting_small).into(gif);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) return;
                                    dialog.dismiss();
                                    final Dialog dialog = new Dialog(CRTLINFC_TATASky_TATASkyRemote1.this);
                                    dialog.setContentView(R.layout.crtlinfc_tatasky_popup_ops);
                                    dialog.show();
                                    ImageView ok = dialog.findViewById(R.id.btnOk);
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                            }, 4000);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            notWork1st2nd = false;
                        }
                    });
                    // Shown only after both handlers are set; its background is cleared like the
                    // other dialogs.
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            }
        }
    }

}
