/*
 * Drives the splash screen's consent dialog. Declining finishes the screen without opening
 * another. Agreeing requests the screen's PERMISSIONS with code 150, and any answer to that
 * request opens AcquiringSound with a "code" extra of 0. Each of the dialog's two links opens
 * RActivity with its own "flg" value; its WebView loads an https page, and only the back key
 * closes it. Every launch also raises the "counter" preference by one.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplahActivityTest {

    private SplahActivity launch() {
        return Robolectric.buildActivity(SplahActivity.class).setup().get();
    }

    /**
     * The consent dialog is the most recent dialog, and searching its decor view reaches its
     * buttons and links by their text.
     */
    private View consent() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void declineClosesTheApp() throws Exception {
        SplahActivity splash = launch();
        Screens.click(consent(), "退出");
        assertTrue(splash.isFinishing());
        // Waiting and then running the main looper's pending tasks gives a delayed start the
        // chance to appear before the check that none happened.
        Thread.sleep(3500);
        shadowOf(splash.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void acceptWithoutPermissionsAsksForThemAndTheAnswerOpensTheHub() throws Exception {
        SplahActivity splash = launch();
        Screens.click(consent(), "同意");
        ShadowActivity.PermissionsRequest request = null;
        // The request may come some time after the tap, so this polls for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; request == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            request = shadowOf(splash).getLastRequestedPermission();
        }
        assertEquals(150, request.requestCode);
        assertArrayEquals(splash.PERMISSIONS, request.requestedPermissions);

        // With every permission denied the hub still opens, so navigation follows the answer
        // rather than a grant.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(150, request.requestedPermissions, denied);
        Intent hub = shadowOf(splash).getNextStartedActivity();
        assertEquals(AcquiringSound.class.getName(), hub.getComponent().getClassName());
        assertEquals(0, hub.getIntExtra("code", -1));
    }

    @Test
    public void consentLinksOpenTheirPagesAndBackLeaves() {
        SplahActivity splash = launch();
        String[] links = {"《用户协议》", "《隐私政策》"};
        // links, flags and pages pair by index: the first link expects flag 2, the second flag 1.
        int[] flags = {2, 1};
        String[] pages = {"0d1M0Uu04hMXR9IozXP.html", "Jx3vIlZwq7yyGj9REez.html"};
        for (int i = 0; i < 2; i++) {
            Screens.click(consent(), links[i]);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(RActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(flags[i], intent.getIntExtra("flg", 0));

            Activity page = Robolectric.buildActivity(RActivity.class, intent).setup().get();
            // The WebView is expected as the first child of the LinearLayout that is itself the
            // content view's first child.
            LinearLayout content = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://") && url.endsWith(pages[i]));
            // A key other than back leaves the page open.
            page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(page.isFinishing());
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void eachLaunchCountsOnce() {
        // Robolectric gives each test fresh preferences, so here the counter reads 1 after the
        // first launch and 2 after the second.
        assertEquals(1, launch().getPreferences(0).getInt("counter", 0));
        assertEquals(2, launch().getPreferences(0).getInt("counter", 0));
    }
}
