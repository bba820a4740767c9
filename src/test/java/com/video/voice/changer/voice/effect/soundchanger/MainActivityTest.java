/*
 * Robolectric tests for the effects screen, started with a "filepath" and a "flag" extra. They tap
 * a voice card and expect a progress dialog, then either a saved audio preview, a video result
 * named after the voice, or an error or save-failure report, with the progress hidden in each
 * case. They also cover a missing extra, the discard prompt and the 42 cards of the grid.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SAVE_FAILED = "An IOException has been throw, maybe the internal storage is full.";
    /**
     * Arbitrary bytes; the audio test expects the saved file to hold exactly these, so any change
     * to the file would show.
     */
    private final byte[] recording = {3, 1, 4, 1, 5, 9, 2, 6};
    private File saved;

    @After
    public void removeSaved() {
        // Only the saved audio is removed here; the inputs are temporary files deleted when the
        // JVM exits.
        if (saved != null) saved.delete();
    }

    private MainActivity effectsFor(String path, int flag) {
        Intent intent = new Intent().putExtra("filepath", path).putExtra("flag", flag);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String input() throws Exception {
        // Each call makes a new temporary input, so tests never share one.
        File file = File.createTempFile("recording", ".3gp");
        file.deleteOnExit();
        Files.write(file.toPath(), recording);
        return file.getAbsolutePath();
    }

    /** The card of that voice, as the grid binds it. */
    private MyAdapter.MyViewHolder card(MainActivity effects, int position) {
        RecyclerView grid = (RecyclerView) effects.findViewById(R.id.recylerview);
        MyAdapter adapter = (MyAdapter) grid.getAdapter();
        // Creates and binds one holder directly, with view type 0, instead of relying on what the
        // grid has laid out.
        MyAdapter.MyViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void recordedAudioIsConvertedSavedAndPreviewed() throws Exception {
        MainActivity effects = effectsFor(input(), 0);
        // Card 22 is the robot voice, so the toast names it and the preview gets a file under the
        // audio folder.
        card(effects, 22).curentiv.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        Intent preview = Screens.awaitStarted(effects);
        assertEquals(AudioPreviewActivity_Fha.class.getName(), preview.getComponent().getClassName());
        saved = new File(preview.getStringExtra("filepath"));
        // Saved audio is named by digits under the audio folder, such as
        // "/sdcard/Voicechanger/audio/12345.mp3".
        assertTrue(saved.getPath(), saved.getPath().matches("/sdcard/Voicechanger/audio/\\d+\\.mp3"));
        assertArrayEquals(recording, Files.readAllBytes(saved.toPath()));
        assertEquals("Voice robot processed.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void audioThatCannotBeSavedIsReportedAndNotPreviewed() throws Exception {
        File folder = new File("/sdcard/Voicechanger/audio");
        File aside = new File("/sdcard/Voicechanger/audio-aside");
        folder.getParentFile().mkdirs();
        // Any real audio folder is moved aside and restored in finally, so the test leaves the
        // storage as it found it.
        assertTrue(!folder.exists() || folder.renameTo(aside));
        try {
            // A file where the audio folder should be: neither the folder nor the copy can be made.
            Files.write(folder.toPath(), recording);
            MainActivity effects = effectsFor(input(), 0);
            card(effects, 22).curentiv.performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Polls every 50 ms for up to 10 s, idling the main looper so callbacks posted back by
            // the conversion run, until the progress is gone.
            for (long end = System.currentTimeMillis() + 10000; progress.isShowing() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper();
            }
            assertFalse(progress.isShowing());
            assertEquals(SAVE_FAILED, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(effects).getNextStartedActivity());
        } finally {
            folder.delete();
            aside.renameTo(folder);
        }
    }

    @Test
    public void videoIsConvertedIntoTheVideoResult() throws Exception {
        MainActivity effects = effectsFor(input(), 2);
        // Flag 2 and the tap on card 0's name convert the input as video; the result is named
        // after card 0's voice.
        card(effects, 0).curerentfilter.performClick();
        Intent result = Screens.awaitStarted(effects);
        assertEquals(ViewPreviewActivity.class.getName(), result.getComponent().getClassName());
        Uri output = result.getParcelableExtra("Urii");
        assertTrue(output.toString(), output.getPath().endsWith("/alien.mp4"));
    }

    @Test
    public void failedConversionShowsTheConvertersErrorAndSavesNothing() throws Exception {
        MainActivity effects = effectsFor("/no/such/recording.3gp", 1);
        card(effects, 22).curentiv.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Dialog error = null;
        // Waits until any dialog other than the progress appears; if none does in 10 s, error
        // stays null and the test fails on the next line.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && error == null; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() != progress) error = ShadowDialog.getLatestDialog();
        }
        CharSequence message = ((TextView) error.findViewById(android.R.id.message)).getText();
        // The expected error text includes the input path, so a missing file is reported by its
        // path.
        assertTrue(message.toString(), message.toString().contains("/no/such/recording.3gp"));
        assertFalse(progress.isShowing());
        assertNull(shadowOf(effects).getNextStartedActivity());
    }

    @Test
    public void cancelHidesTheProgress() throws Exception {
        MainActivity effects = effectsFor(input(), 0);
        card(effects, 22).curentiv.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.click(progress.getWindow().getDecorView(), "Cancel");
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutExtrasItReturnsToTheHub() {
        // No extras at all: the screen must toast, reopen the hub and finish.
        MainActivity effects = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Unable to get filepath", ShadowToast.getTextOfLatestToast());
        assertEquals(AcquiringSound.class.getName(), shadowOf(effects).getNextStartedActivity().getComponent().getClassName());
        assertTrue(effects.isFinishing());
    }

    @Test
    public void backAndTheBackButtonAskToDiscard() throws Exception {
        MainActivity effects = effectsFor(input(), 0);
        effects.onBackPressed();
        // Back shows the discard prompt and opens nothing until it is answered.
        assertEquals("Do you want to Discard?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textintruction)).getText().toString());
        assertNull(shadowOf(effects).getNextStartedActivity());

        effects.findViewById(R.id.movebackmain).performClick();
        // The view with id delete confirms the discard, which returns to the hub and finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(AcquiringSound.class.getName(), shadowOf(effects).getNextStartedActivity().getComponent().getClassName());
        assertTrue(effects.isFinishing());
    }

    @Test
    public void gridHoldsEveryVoiceWithItsIconAndColour() throws Exception {
        MainActivity effects = effectsFor(input(), 0);
        RecyclerView grid = (RecyclerView) effects.findViewById(R.id.recylerview);
        MyAdapter adapter = (MyAdapter) grid.getAdapter();
        // The grid holds 42 voices; each card's icon must be the one getImages gives for its name,
        // and none may use the share drawable.
        assertEquals(42, adapter.getItemCount());
        for (int position = 0; position < 42; position++) {
            MyAdapter.MyViewHolder holder = card(effects, position);
            String name = holder.curerentfilter.getText().toString();
            int icon = shadowOf(holder.curentiv.getDrawable()).getCreatedFromResId();
            assertEquals(name, adapter.getImages(name), icon);
            assertNotEquals(name, R.drawable.share, icon);
            int colour = ((ColorDrawable) holder.cv.getBackground()).getColor();
            // Colours cycle every ten cards, so card 23 takes index 3, "#F200FF", and card 22
            // takes index 2, "#F43F87".
            assertEquals(name, Color.parseColor(new String[]{"#FF6048", "#FFA02F", "#F43F87", "#F200FF", "#A67C52",
                    "#0071BC", "#00A99D", "#8CC63F", "#A00077", "#D3D302"}[position % 10]), colour);
        }
        assertEquals("robot", card(effects, 22).curerentfilter.getText().toString());
    }
}
