package com.elledex.tatskunisetremot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_TATASkyRemote1;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import consumerir.ConsumerIrStandIn;

/** Resets the app's static state and gives each test a device with an infrared emitter. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ConsumerIrStandIn ir;

    @Before
    public void resetApp() {
        resetRemoteFlags();
        CRTLINFC_TATASky_Utils.favList = new ArrayList<>();
        CRTLINFC_TATASky_Utils.isClicked = false;
        CRTLINFC_TATASky_SplashActivity.isFromPlayStore = false;
        ConsentSDK.Builder.dialog = null;
        ir = installIr(true);
    }

    /** The remote's flags as a new process has them. */
    protected static void resetRemoteFlags() {
        CRTLINFC_TATASky_TATASkyRemote1.isFirsttime = true;
        CRTLINFC_TATASky_TATASkyRemote1.isWork = false;
        CRTLINFC_TATASky_TATASkyRemote1.isNotWork = false;
        CRTLINFC_TATASky_TATASkyRemote1.notWork1st = true;
        CRTLINFC_TATASky_TATASkyRemote1.notWork1st2nd = true;
    }

    protected static ConsumerIrStandIn installIr(boolean hasIrEmitter) {
        ConsumerIrStandIn ir = new ConsumerIrStandIn(hasIrEmitter);
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    protected static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Main screen, home screen, remote: the way a user reaches the remote. */
    protected static Activity openRemote() {
        Activity main = Robolectric.buildActivity(CRTLINFC_TATASky_MainActivity.class).setup().get();
        main.findViewById(R.id.btnHome).performClick();
        Activity home = follow(main, CRTLINFC_TATASky_HomeActivity.class);
        home.findViewById(R.id.btnRemote).performClick();
        return follow(home, CRTLINFC_TATASky_TATASkyRemote1.class);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapInDialog(int id) {
        latestDialog().findViewById(id).performClick();
    }

    /** The yes/no sheets that come after a first "no". */
    protected enum LaterSheet { AFTER_THE_HELP, AFTER_THE_GIF, AFTER_A_SECOND_FIRST_SHEET }

    /** A tap on the key, "no" on the sheet it shows, then "got it" on the help. */
    protected static void sayNoAndCloseTheHelp(View key) {
        key.performClick();
        tapInDialog(R.id.no_remote);
        tapInDialog(R.id.btnGotit);
    }

    /** From a fresh start, says "no" until the given sheet shows, then "yes" there. */
    protected static void sayYesOn(LaterSheet sheet, View key) {
        if (sheet == LaterSheet.AFTER_A_SECOND_FIRST_SHEET) {
            key.performClick();
            Dialog firstSheet = latestDialog();
            // A quick second tap opens a second first sheet before the first is answered.
            sayNoAndCloseTheHelp(key);
            firstSheet.findViewById(R.id.no_remote).performClick();
        } else {
            sayNoAndCloseTheHelp(key);
            key.performClick();
            if (sheet == LaterSheet.AFTER_THE_GIF) {
                tapInDialog(R.id.no_remote);
                idle(4000);
                tapInDialog(R.id.btnOk);
                key.performClick();
            }
        }
        tapInDialog(R.id.yes_remote);
    }

    /** On each later sheet in turn, from the flags of a new process: "yes" makes the key send. */
    protected void assertYesOnAnyLaterSheetMakesTheKeySend(Supplier<View> openKey) {
        for (LaterSheet sheet : LaterSheet.values()) {
            resetRemoteFlags();
            View key = openKey.get();
            sayYesOn(sheet, key);
            key.performClick();
            assertEquals(sheet.name(), sheet.ordinal() + 1, ir.patterns.size());
        }
    }

    /**
     * Answers "no" until the help GIF plays, then the screen goes (back) before its 4 s are up:
     * the number of dialogs shown after that.
     */
    protected static int dialogsShownAfterLeavingDuringTheGif(ActivityController<? extends Activity> screen, int key) {
        View view = screen.get().findViewById(key);
        sayNoAndCloseTheHelp(view);
        view.performClick();
        tapInDialog(R.id.no_remote);
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        int shown = ShadowDialog.getShownDialogs().size();
        idle(4000);
        return ShadowDialog.getShownDialogs().size() - shown;
    }
}
