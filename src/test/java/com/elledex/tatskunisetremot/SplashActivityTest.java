/*
 * Tests the splash screen. The tests cover title sizing on the reference screen, the 3.5 s timer
 * that opens the main screen, and the Glide GIF. They also cover the quicker path for store
 * installs, the consent dialog shown only inside the EEA and only when online, the handling of
 * results for permission request 123, and which installers count as the store.
 */
package com.elledex.tatskunisetremot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTestBase {
    /**
     * The order matches the grant results passed below, index for index.
     */
    private static final String[] PERMISSIONS = {"android.permission.TRANSMIT_IR", "android.permission.VIBRATE"};

    private static CRTLINFC_TATASky_SplashActivity launch() {
        return Robolectric.buildActivity(CRTLINFC_TATASky_SplashActivity.class).setup().get();
    }

    private static void setInstaller(String installer) {
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
    }

    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to code that checks connectivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void launchShowsTitleAndGifThenOpensMainAfterThreeAndAHalfSeconds() {
        CRTLINFC_TATASky_SplashActivity splash = launch();

        // 1080x1920 pixels is the reference screen, so the title keeps its design size.
        ViewGroup.LayoutParams title = splash.findViewById(R.id.remotename).getLayoutParams();
        assertEquals(563, title.width);
        assertEquals(133, title.height);

        // 3400 ms starts nothing; the next 100 ms reaches the 3500 ms delay.
        idle(3400);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        follow(splash, CRTLINFC_TATASky_MainActivity.class);
        assertTrue(splash.isFinishing());

        // Glide decodes the GIF on a background thread.
        ImageView gif = splash.findViewById(R.id.gifRmt);
        // Polls at most 50 times, each step 100 ms of looper time, up to 5 s in all, and stops as
        // soon as a drawable is set.
        for (int i = 0; i < 50 && gif.getDrawable() == null; i++) {
            idle(100);
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void storeInstallOpensMainAsSoonAsTheInterstitialFails() {
        setInstaller("com.android.vending");
        CRTLINFC_TATASky_SplashActivity splash = launch();
        // idle(0) is enough, because a store install reaches the main screen without the 3.5 s
        // wait.
        idle(0);

        assertTrue(CRTLINFC_TATASky_SplashActivity.isFromPlayStore);
        follow(splash, CRTLINFC_TATASky_MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentIsAskedInsideTheEeaOnceAndTheFlowGoesOn() {
        CRTLINFC_TATASky_SplashActivity splash = launch();
        AlertDialog consent = (AlertDialog) ConsentSDK.Builder.dialog;
        assertTrue(consent.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Even "No" saves isDone and lets the flow reach the main screen.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(3500);
        assertFalse(consent.isShowing());
        assertTrue(splash.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        follow(splash, CRTLINFC_TATASky_MainActivity.class);

        ConsentSDK.Builder.dialog = null;
        launch();
        // Once isDone has been saved, a second launch builds no consent dialog.
        assertNull(ConsentSDK.Builder.dialog);
    }

    @Test
    public void consentIsNotAskedOutsideTheEeaNorOffline() {
        CRTLINFC_TATASky_SplashActivity outside = launch();
        assertNull(ConsentSDK.Builder.dialog);
        idle(3500);
        follow(outside, CRTLINFC_TATASky_MainActivity.class);

        // Activities built after this call get the German locale; being offline keeps the dialog
        // away even inside the EEA.
        RuntimeEnvironment.setQualifiers("de-rDE");
        goOffline();
        CRTLINFC_TATASky_SplashActivity offline = launch();
        assertNull(ConsentSDK.Builder.dialog);
        idle(3500);
        follow(offline, CRTLINFC_TATASky_MainActivity.class);
    }

    @Test
    public void oneRefusedPermissionOrAnEmptyResultClosesTheApp() {
        CRTLINFC_TATASky_SplashActivity refused = launch();
        // A single denied entry among the grants is enough to show the toast and finish.
        refused.onRequestPermissionsResult(123, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(" First   You Didn't allow the Important permission !", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        CRTLINFC_TATASky_SplashActivity empty = launch();
        // Empty result arrays, which Android delivers when a request is interrupted, also finish
        // the screen.
        empty.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertTrue(empty.isFinishing());

        // Other request codes are not this screen's.
        CRTLINFC_TATASky_SplashActivity other = launch();
        other.onRequestPermissionsResult(7, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(other.isFinishing());
    }

    @Test
    public void allPermissionsGrantedGoesOnWithTheFlow() {
        CRTLINFC_TATASky_SplashActivity splash = launch();
        idle(3500);
        follow(splash, CRTLINFC_TATASky_MainActivity.class);

        // A full grant shows no toast and runs the flow again: 3500 ms later the main screen is
        // started a second time.
        splash.onRequestPermissionsResult(123, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        idle(3500);
        follow(splash, CRTLINFC_TATASky_MainActivity.class);
    }

    @Test
    public void onlyTheTwoStoreInstallersCountAsStoreVersions() {
        Context app = RuntimeEnvironment.getApplication();
        setInstaller("com.android.vending");
        // Only these two installers count; another store's installer or no installer at all
        // returns false.
        assertTrue(CRTLINFC_TATASky_SplashActivity.isStoreVersion(app));
        setInstaller("com.google.android.feedback");
        assertTrue(CRTLINFC_TATASky_SplashActivity.isStoreVersion(app));
        setInstaller("com.amazon.venezia");
        assertFalse(CRTLINFC_TATASky_SplashActivity.isStoreVersion(app));
        setInstaller(null);
        assertFalse(CRTLINFC_TATASky_SplashActivity.isStoreVersion(app));
    }
}
