package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialogs of the effects screen, built in code, and the voice named in a converted file's path.
 */
public class ExampleUtil {

    /**
     * The dialog is returned unshown. Back and outside taps do not dismiss it, so it goes only
     * through the Cancel view, which runs cancelListener, or when the conversion reports.
     */
    public static AlertDialog buildProgressDialog(Activity activity, View.OnClickListener cancelListener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(30, 30, 30, 30);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("Processing...");
        text.setTextSize(16);
        layout.addView(text);
        TextView cancel = new TextView(activity);
        cancel.setText("Cancel");
        cancel.setTextSize(16);
        cancel.setPadding(30, 30, 30, 0);
        cancel.setOnClickListener(cancelListener);
        layout.addView(cancel);
        return new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
    }

    public static void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The converter names its output after the voice, so ".../robot.mp3" gives "robot".
     */
    public static String getVoiceFromPath(String uri) {
        String name = Uri.parse(uri).getLastPathSegment();
        return name.substring(0, name.lastIndexOf('.'));
    }
}
