/*
 * Starts the app the way a launcher would and follows it to the hub, checking the intent handed
 * over on the way. The printed lines log which screen and dialog were reached.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the manifest's launcher activity, its consent dialog accepted, and the hub it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting every permission in the PERMISSIONS array up front, read from a fresh instance,
        // keeps the launch from stopping on a permission request.
        shadowOf(app).grantPermissions(new SplahActivity().PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest, not hard-coded, so the test follows
        // whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("screen: " + launcher.getSimpleName());

        HhDialog consent = (HhDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + consent.getClass().getSimpleName());
        // Clicks the view carrying that text to accept the consent dialog; the next start is then
        // expected to be the hub with code 0.
        Screens.click(consent.getWindow().getDecorView(), "同意");

        Intent next = Screens.awaitStarted(splash);
        assertEquals(AcquiringSound.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("code", -1));
        Activity hub = Robolectric.buildActivity(AcquiringSound.class, next).setup().get();
        System.out.println("screen: " + hub.getClass().getSimpleName() + " (code " + AcquiringSound.code + ")");
    }
}
