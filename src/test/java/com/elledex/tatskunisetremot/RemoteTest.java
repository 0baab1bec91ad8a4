/*
 * Drives the remote screen through the base class's helpers. The tests cover the main and home
 * screens that lead to it, the sheet that asks before any key sends, and a key's Pronto pattern,
 * LED flash and vibration. They also cover the help, GIF and sheet sequence after "no", the
 * favourite heart kept in preferences, back navigation, the toast shown when there is no emitter,
 * and the banner shown only for store installs. Every test starts from reset statics and an IR
 * service that records frequencies and patterns.
 */
package com.elledex.tatskunisetremot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_Numberbuttons;
import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_TATASkyRemote1;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class RemoteTest extends AppTestBase {
    /**
     * There are 31 key suffixes, and tap adds "stb_" to each to look up its id; a name with no
     * matching id gives getIdentifier 0 and the tap fails.
     */
    private static final String KEYS = "power mute back red green yellow blue info fav voldown volup chdown chup up left ok right"
            + " down tv home guide showcase organiser active help reverse fastforward plan recording play pause";

    private static void tap(Activity remote, String key) {
        remote.findViewById(remote.getResources().getIdentifier("stb_" + key, "id", remote.getPackageName())).performClick();
    }

    private static int heart(Activity remote) {
        // Reads the resource the heart ImageView's drawable was created from, which is how pressed
        // is told apart from unpressed.
        return shadowOf(((ImageView) remote.findViewById(R.id.btnFav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainScreenOpensHomeAndLoadsTheSavedFavourites() {
        CRTLINFC_TATASky_PrefrenceHelper.setCaptionsList("fav_list",
                new ArrayList<>(Arrays.asList("CRTLINFC_TATASky_TATASkyRemote1")), RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(CRTLINFC_TATASky_MainActivity.class).setup().get();
        // MainActivity copies the saved set into favList in onCreate, before any button is
        // pressed.
        assertEquals(Arrays.asList("CRTLINFC_TATASky_TATASkyRemote1"), CRTLINFC_TATASky_Utils.favList);
        main.findViewById(R.id.btnHome).performClick();
        follow(main, CRTLINFC_TATASky_HomeActivity.class);
    }

    @Test
    public void homeScreenOpensTheRemoteWithItsName() {
        Activity home = Robolectric.buildActivity(CRTLINFC_TATASky_HomeActivity.class).setup().get();
        home.findViewById(R.id.btnRemote).performClick();
        // peek reads the intent without consuming it, so follow can still take it afterwards.
        assertEquals("CRTLINFC_TATASky_TATASkyRemote1", shadowOf(home).peekNextStartedActivity().getStringExtra("name"));
        follow(home, CRTLINFC_TATASky_TATASkyRemote1.class);
    }

    @Test
    public void keyAsksFirstThenFlashesVibratesAndTransmitsItsProntoCode() {
        Activity remote = openRemote();
        View led = remote.findViewById(R.id.stb_powerled);

        tap(remote, "power");
        assertTrue(ir.patterns.isEmpty());
        tapInDialog(R.id.yes_remote);
        tap(remote, "power");

        assertEquals(View.VISIBLE, led.getVisibility());
        // The shadow reports the length of the last vibration.
        assertEquals(50, shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Period word 0x74: 1000000 / (116 * 0.241246) = 35734 Hz, one cycle 27 microseconds.
        assertEquals(Arrays.asList(35734), ir.frequencies);
        int[] pattern = ir.patterns.get(0);
        assertEquals(50, pattern.length);
        assertArrayEquals(new int[]{0x5C * 27, 0x20 * 27, 0x0F * 27}, Arrays.copyOf(pattern, 3));
        assertEquals(0x0B86 * 27, pattern[49]);
        // The LED is hidden one millisecond of looper time later, not during the same pass.
        idle(1);
        assertEquals(View.INVISIBLE, led.getVisibility());
    }

    @Test
    public void everyKeyTransmitsACodeOfItsOwn() {
        Activity remote = openRemote();
        tap(remote, "ok");
        // Answering yes once, on one key, lets every key send, so each of the 31 taps in the loop
        // transmits and none of them asks again.
        tapInDialog(R.id.yes_remote);
        for (String key : KEYS.split(" ")) {
            tap(remote, key);
        }
        assertEquals(31, ir.patterns.size());
        // A distinct count equal to the size means no two keys share a pattern.
        assertEquals(31, ir.patterns.stream().map(Arrays::toString).distinct().count());
    }

    @Test
    public void notWorkingShowsHelpOnceThenTheSheetWhoseNoShowsTheGifThenOps() {
        Activity remote = openRemote();
        tap(remote, "power");
        tapInDialog(R.id.no_remote);
        assertNotNull(latestDialog().findViewById(R.id.btnGotit));
        tapInDialog(R.id.btnGotit);

        tap(remote, "power");
        tapInDialog(R.id.no_remote);
        assertNotNull(latestDialog().findViewById(R.id.setting_gif));
        // At 3999 ms the last dialog has no OK view; one more millisecond and it does.
        idle(3999);
        assertNull(latestDialog().findViewById(R.id.btnOk));
        idle(1);
        tapInDialog(R.id.btnOk);
        assertFalse(CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd);

        tap(remote, "power");
        assertNotNull(latestDialog().findViewById(R.id.yes_remote));
        tapInDialog(R.id.yes_remote);
        assertFalse(CRTLINFC_TATASky_TATASkyRemote1.isNotWork);
        // Yes does not replay the tap, and this sheet leaves the key unsent, which is why
        // ir.patterns stays empty.
        assertTrue(ir.patterns.isEmpty());
    }

    @Test
    public void yesOnAnyLaterSheetMakesKeysTransmit() {
        // The supplier opens a new remote for each later sheet, after the flags have been reset.
        assertYesOnAnyLaterSheetMakesTheKeySend(() -> openRemote().findViewById(R.id.stb_power));
    }

    @Test
    public void leavingWhileTheHelpGifPlaysShowsNothingLater() {
        // The remote is built directly, so the test supplies the name extra the remote requires.
        Intent intent = new Intent().putExtra("name", "CRTLINFC_TATASky_TATASkyRemote1");
        assertEquals(0, dialogsShownAfterLeavingDuringTheGif(
                Robolectric.buildActivity(CRTLINFC_TATASky_TATASkyRemote1.class, intent).setup(), R.id.stb_power));
    }

    @Test
    public void withoutAnEmitterTheRemoteWarnsAndTapsOnlyVibrate() {
        // The emitter-less service must be installed before the remote is created, because the
        // warning appears as soon as the remote opens.
        ir = installIr(false);
        Activity remote = openRemote();
        assertEquals("Cannot found IR Emitter on the device", ShadowToast.getTextOfLatestToast());

        tap(remote, "mute");
        tapInDialog(R.id.yes_remote);
        tap(remote, "mute");
        assertEquals(50, shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The key still vibrates, but nothing reaches the IR service.
        assertTrue(ir.patterns.isEmpty());
    }

    @Test
    public void favouriteToggleIsSavedAndShownAfterARestart() {
        // A null list matches a first install with nothing saved, so the remote has to create the
        // list on the first tap.
        CRTLINFC_TATASky_Utils.favList = null;
        Activity remote = openRemote();
        assertEquals(R.drawable.fav_heart_unpress, heart(remote));
        remote.findViewById(R.id.btnFav).performClick();
        assertEquals(R.drawable.fav_heart_press, heart(remote));

        // A restart: the statics are gone, the main screen reads the list back.
        CRTLINFC_TATASky_Utils.favList = null;
        // openRemote goes through MainActivity, which reloads favList from preferences, so the
        // heart shows what the first tap saved.
        remote = openRemote();
        assertEquals(R.drawable.fav_heart_press, heart(remote));

        remote.findViewById(R.id.btnFav).performClick();
        assertEquals(R.drawable.fav_heart_unpress, heart(remote));
        openRemote();
        // Toggling off saved an empty set rather than nothing, so the reload gives an empty list,
        // not null.
        assertEquals(0, CRTLINFC_TATASky_Utils.favList.size());
    }

    @Test
    public void backButtonAndSystemBackOpenTheHomeScreen() {
        Activity remote = openRemote();
        remote.findViewById(R.id.back).performClick();
        follow(remote, CRTLINFC_TATASky_HomeActivity.class);
        // The on-screen back button opens home but keeps the remote; system back opens home and
        // also finishes it.
        assertFalse(remote.isFinishing());

        remote.onBackPressed();
        follow(remote, CRTLINFC_TATASky_HomeActivity.class);
        assertTrue(remote.isFinishing());
    }

    @Test
    public void storeInstallsShowAnAdaptiveBannerOnTheRemoteAndThePad() {
        Context app = RuntimeEnvironment.getApplication();
        // This installer makes the splash set isFromPlayStore, which is why the banners below
        // appear.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Robolectric.buildActivity(CRTLINFC_TATASky_SplashActivity.class).setup();

        Activity remote = openRemote();
        remote.findViewById(R.id.btnNumber).performClick();
        // Runs the main-looper tasks that are due before the pad is built and both screens are
        // checked.
        idle(0);
        Activity pad = follow(remote, CRTLINFC_TATASky_Numberbuttons.class);
        for (Activity screen : new Activity[]{remote, pad}) {
            FrameLayout container = screen.findViewById(R.id.ad_view_container);
            // The container holds exactly one child, the AdView.
            assertEquals(1, container.getChildCount());
            // The screen's width in dp: 320 on Robolectric's default screen.
            assertEquals(320, ((AdView) container.getChildAt(0)).getAdSize().getWidth());
        }
    }
}
