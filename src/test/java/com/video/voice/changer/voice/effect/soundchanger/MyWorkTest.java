/*
 * Robolectric tests that seed one saved video and one saved audio, list them in My Works and open
 * each, then drive the video player's controls. Each test instance gets fresh file names, writes
 * them before the test and deletes them after.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** My Works and the video player it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    /**
     * Named by System.nanoTime so the seeded files do not clash with files already in the folders.
     */
    private final File video = new File("/sdcard/Voicechanger/" + System.nanoTime() + ".mp4");
    private final File audio = new File("/sdcard/Voicechanger/audio/" + System.nanoTime() + ".mp3");

    @Before
    public void save() throws Exception {
        // Creating the audio folder also creates its parent, so the video can be written into it.
        audio.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        Files.write(audio.toPath(), new byte[]{4, 5, 6});
    }

    @After
    public void remove() {
        video.delete();
        audio.delete();
    }

    @Test
    public void gridListsTheSavedFilesAndOpensEach() {
        MyWork works = Robolectric.buildActivity(MyWork.class).setup().get();
        GridView grid = (GridView) works.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        String[] screens = {AudioPreviewActivity_Fha.class.getName(), GalVidView.class.getName()};
        int[] icons = {R.drawable.playaudio, R.drawable.noimage};
        int index = 0;
        for (File file : new File[]{audio, video}) {
            // Positions are looked up by path because the folder listing has no fixed order.
            int position = Arrays.asList(works.filepaths).indexOf(file.getAbsolutePath());
            View item = adapter.getView(position, null, grid);
            ImageView icon = (ImageView) item.findViewById(R.id.imageView2);
            // Audio shows the playaudio icon and video the noimage icon, taken in the order audio
            // then video.
            assertEquals(icons[index], shadowOf(icon.getDrawable()).getCreatedFromResId());

            // A click on an .mp3 opens the audio preview and any other file opens the video
            // player, each with the file's path.
            grid.performItemClick(item, position, position);
            Intent opened = shadowOf(works).getNextStartedActivity();
            assertEquals(screens[index++], opened.getComponent().getClassName());
            assertEquals(file.getAbsolutePath(), opened.getStringExtra("filepath"));
        }

        // A video's row, thumbnail and all, recycled for the audio shows no thumbnail.
        View recycled = adapter.getView(Arrays.asList(works.filepaths).indexOf(video.getAbsolutePath()), null, grid);
        ImageView thumbnail = (ImageView) recycled.findViewById(R.id.image_t);
        thumbnail.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        adapter.getView(Arrays.asList(works.filepaths).indexOf(audio.getAbsolutePath()), recycled, grid);
        // Rebinding a row for the audio must clear the bitmap a previous video left, or the audio
        // would show a stale thumbnail.
        assertNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
    }

    private GalVidView player() {
        return Robolectric.buildActivity(GalVidView.class, new Intent().putExtra("filepath", video.getAbsolutePath())).setup().get();
    }

    private int image(GalVidView player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerPausesResumesAndLoops() {
        GalVidView player = player();
        VideoView videoView = (VideoView) player.findViewById(R.id.videoView);
        // The player starts playing as soon as it is set up; each tap on the play button toggles
        // it and swaps the icon.
        assertTrue(videoView.isPlaying());
        player.findViewById(R.id.playbutton).performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.play, image(player, R.id.playbutton));
        player.findViewById(R.id.playbutton).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(R.drawable.pause, image(player, R.id.playbutton));

        // Loop off before the video is prepared holds once it is.
        player.findViewById(R.id.loopcal).performClick();
        MediaPlayer prepared = new MediaPlayer();
        // Calls the VideoView's prepared listener by hand with a fresh MediaPlayer, standing in
        // for the video becoming ready.
        shadowOf(videoView).getOnPreparedListener().onPrepared(prepared);
        assertFalse(prepared.isLooping());
        player.findViewById(R.id.loopcal).performClick();
        assertTrue(prepared.isLooping());

        // A second prepare with loop back on must loop, and later taps switch looping and the loop
        // icon together.
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());
        player.findViewById(R.id.loopcal).performClick();
        assertFalse(mediaPlayer.isLooping());
        assertEquals(R.drawable.videoloopof, image(player, R.id.loopcal));
        player.findViewById(R.id.loopcal).performClick();
        assertTrue(mediaPlayer.isLooping());
        assertEquals(R.drawable.loopvideo, image(player, R.id.loopcal));
    }

    @Test
    public void tapsOnTheVideoShowAndHideTheControls() {
        GalVidView player = player();
        View toolbar = player.findViewById(R.id.toolbarwalibar);
        View options = player.findViewById(R.id.optionlayout);
        player.findViewById(R.id.relativevideowala).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertSame(player.animationbuttomtotop, options.getAnimation());
        // After a second the slide-up animation has ended but stays attached to the options, until
        // the next tap sets the slide-down one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(options.getAnimation().hasEnded());
        assertSame(player.animationbuttomtotop, options.getAnimation());
        player.findViewById(R.id.relativevideowala).performClick();
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertSame(player.animationtoptobuttom, options.getAnimation());

        // Tapping the view labelled "Back" in the toolbar finishes the player.
        Screens.click(toolbar, "Back");
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerFiltersSharesAndDeletes() {
        GalVidView player = player();
        player.findViewById(R.id.filtercall).performClick();
        Intent filter = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), filter.getStringExtra("filepath"));
        // The filter button reopens the effects screen on this video with flag 2, the same flag as
        // a picked video.
        assertEquals(2, filter.getIntExtra("flag", -1));

        player.findViewById(R.id.sharecall).performClick();
        // Sharing first hands the path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));

        player.findViewById(R.id.delcall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Confirming the delete prompt removes the file, opens the hub and finishes the player.
        assertFalse(video.exists());
        assertEquals(AcquiringSound.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
