/*
 * Checks the two screens that show a finished recording. The audio preview starts playing the file
 * named by its "filepath" extra once it is set up, and its play/pause view toggles both playback
 * and the icon. The video screen takes a file Uri in "Urii" and copies that file to a numbered
 * .mp4 under /sdcard/Voicechanger. It then passes the copy's path to GalVidView and finishes. When
 * the copy cannot be made, it shows the save-failed toast, opens nothing and still finishes.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void audioPreviewPlaysAndPausesTheFile() throws Exception {
        File saved = File.createTempFile("saved", ".mp3");
        // The host's player: what it knows of the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPreviewActivity_Fha preview = Robolectric.buildActivity(AudioPreviewActivity_Fha.class,
                new Intent().putExtra("filepath", saved.getAbsolutePath())).setup().get();
        assertTrue(preview.mediaPlayer.isPlaying());
        // The first tap pauses and swaps the icon to the play drawable; the second tap resumes
        // playback.
        preview.findViewById(R.id.playpause).performClick();
        assertFalse(preview.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(preview.playb.getDrawable()).getCreatedFromResId());
        preview.findViewById(R.id.playpause).performClick();
        assertTrue(preview.mediaPlayer.isPlaying());
    }

    @Test
    public void convertedVideoIsKeptAndPlayed() throws Exception {
        File converted = File.createTempFile("robot", ".mp4");
        // Distinct byte values, so a byte-for-byte match shows the content was copied, not just
        // that a file was created.
        byte[] bytes = {7, 7, 8, 9};
        Files.write(converted.toPath(), bytes);
        ViewPreviewActivity result = Robolectric.buildActivity(ViewPreviewActivity.class,
                new Intent().putExtra("Urii", Uri.fromFile(converted))).setup().get();

        Intent player = shadowOf(result).getNextStartedActivity();
        assertEquals(GalVidView.class.getName(), player.getComponent().getClassName());
        File kept = new File(player.getStringExtra("filepath"));
        assertTrue(kept.getPath(), kept.getPath().matches("/sdcard/Voicechanger/\\d+\\.mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(kept.toPath()));
        // Removing the copy keeps repeated runs from filling the folder.
        assertTrue(kept.delete());
        assertTrue(result.isFinishing());
    }

    @Test
    public void videoThatCannotBeKeptIsReportedAndNotPlayed() {
        // The Uri points at a path that does not exist, so reading it fails.
        ViewPreviewActivity result = Robolectric.buildActivity(ViewPreviewActivity.class,
                new Intent().putExtra("Urii", Uri.fromFile(new File("/no/such/robot.mp4")))).setup().get();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertEquals(MainActivityTest.SAVE_FAILED, ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }
}
