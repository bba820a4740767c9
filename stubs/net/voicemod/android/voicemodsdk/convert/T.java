/*
 * Stand-in for the Voicemod SDK's context holder (see VoicemodSDK): it finds the application's
 * context itself, so the app needs no start-up call for it.
 */
package net.voicemod.android.voicemodsdk.convert;

import android.content.Context;

public class T {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
