/*
 * Stand-in for the Voicemod SDK, which no registry serves. Its voice engine renders audio and is not
 * rebuilt here: a conversion copies the input's bytes unchanged to <voice>.mp3 or <voice>.mp4 in a
 * folder of its own under the app's cache directory, so that the app's own save, preview and error
 * paths run as they do with the real SDK.
 */
package net.voicemod.android.voicemodsdk;

import android.net.Uri;

import net.voicemod.android.voicemodsdk.convert.T;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VoicemodSDK {

    public interface ConvertListener {
        void onCompleted(String errorMsg, Uri outputPath);
    }

    private static Thread running;

    public static void convertAudio(Uri input, String voice, ConvertListener listener) {
        convert(input, voice, ".mp3", listener);
    }

    public static void convertVideo(Uri input, String voice, ConvertListener listener) {
        convert(input, voice, ".mp4", listener);
    }

    /**
     * The running conversion stops, leaves no output and calls its listener no more.
     */
    public static synchronized void cancelAudioOrVideoFileConversion() {
        if (running != null) {
            running.interrupt();
            running = null;
        }
    }

    private static synchronized void convert(final Uri input, final String voice, final String extension,
                                             final ConvertListener listener) {
        running = new Thread() {
            @Override
            public void run() {
                File output = null;
                String error = null;
                try {
                    if (voice == null || voice.isEmpty()) {
                        throw new IOException("No voice was given");
                    }
                    File folder = new File(T.getContext().getCacheDir(), "voicemod");
                    folder.mkdirs();
                    output = new File(folder, voice + extension);
                    try (InputStream in = new FileInputStream(input.getPath());
                         OutputStream out = new FileOutputStream(output)) {
                        byte[] buffer = new byte[8192];
                        for (int length; !isInterrupted() && (length = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, length);
                        }
                    }
                } catch (IOException e) {
                    error = "Unable to convert " + input + ": " + e.getMessage();
                }
                synchronized (VoicemodSDK.class) {
                    if (isInterrupted()) {
                        if (output != null) output.delete();
                        return;
                    }
                    running = null;
                }
                listener.onCompleted(error, error == null ? Uri.fromFile(output) : null);
            }
        };
        running.start();
    }
}
