/*
 * Copies a file into the app's video folder, then hands the copy to the video player, finishing
 * itself on both paths so it never stays on screen.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the converted video handed in the "Urii" extra as "/sdcard/Voicechanger/<millis>.mp4",
 * where My Works finds it, and opens the player on that copy; a failed copy opens nothing.
 */
public class ViewPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri sourceuri = getIntent().getParcelableExtra("Urii");
        File folder = new File("/sdcard/Voicechanger/");
        folder.mkdirs();
        // The name is the current clock in milliseconds, so a reading of 123456 gives
        // "123456.mp4".
        File output_filepath = new File(folder, System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams before the player is opened, so the copy is
        // complete on disk when its path is sent.
        try (InputStream in = new FileInputStream(sourceuri.getPath());
             OutputStream out = new FileOutputStream(output_filepath)) {
            byte[] buf = new byte[1024];
            // read fills at most 1024 bytes and returns -1 at end of file; writing only len bytes
            // keeps a short last chunk from adding stale bytes.
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "An IOException has been throw, maybe the internal storage is full.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Intent intent = new Intent(ViewPreviewActivity.this, GalVidView.class);
        intent.putExtra("filepath", output_filepath.getAbsolutePath());
        startActivity(intent);
        finish();
    }
}
