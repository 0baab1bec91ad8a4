/*
 * Runs the app's real launch path under Robolectric. It registers an infrared service that reports
 * an emitter, asks the package manager for the launcher intent that the manifest declares, and
 * builds that activity. It then lets 3.5 s of main-looper time pass and builds whatever activity
 * was started, printing both names. The test asserts nothing, so it fails only when a step throws,
 * for example when nothing was started and next is null.
 */
package com.elledex.tatskunisetremot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;

import consumerir.ConsumerIrStandIn;

/**
 * Starts the app in Robolectric the way a device does: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        // The host's part: a device with an infrared emitter.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new ConsumerIrStandIn(true));

        // The launcher activity that the manifest names.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws at once if the class the manifest names is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());

        // 3500 ms is the splash's delay before it opens the next screen; after 3400 ms
        // SplashActivityTest still finds nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached " + reached.getClass().getSimpleName());
    }
}
