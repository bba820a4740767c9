/*
 * Helpers shared by the screen tests: click walks a view tree depth-first and taps the first text
 * view whose text matches exactly, and awaitStarted polls for the next activity the given one
 * started.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests do as a user: tap a view by its text, and wait for the screen that work on another
 * thread opens.
 */
class Screens {

    static void click(View root, String text) {
        assertTrue("no view says " + text, find(root, text));
    }

    /**
     * Returns true at the first match, so only one view is ever clicked; performClick must report
     * that a listener handled the tap.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            assertTrue(view.performClick());
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls every 50 ms for up to 10 s, idling the main looper on each round so that callbacks
        // posted from a worker thread run and can start the screen.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        fail("no screen opened");
        return null;
    }
}
