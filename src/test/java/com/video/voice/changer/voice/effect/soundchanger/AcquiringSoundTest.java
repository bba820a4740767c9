/*
 * Robolectric tests for the hub screen, where four option buttons set what the centre button does
 * and the centre then records audio, picks audio or video from the media store, or captures video.
 * The tests expect each path to end by opening MainActivity with the file's path and a flag: 0 for
 * recorded audio, 1 for picked audio, 2 for picked video, 3 for captured video. Each test gets a
 * fresh hub started with code 0 and a fake media-store provider that turns a picked item's uri
 * into a path. Helpers read the resource id behind an ImageView and take the next started intent.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AcquiringSoundTest {
    /**
     * Rebuilt before every test, so no test sees another's selection, recorder or dialogs.
     */
    private AcquiringSound hub;

    /** The host's media store: every row's _data is the path of the picked file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has a single value, so the query must ask for exactly one column; a
            // projection of another width makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The id at the end of the uri becomes the path, so a pick of ".../media/7" resolves
            // to "/storage/picked/7", which the tests then expect in the effects intent.
            cursor.addRow(new Object[]{"/storage/picked/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The device's recorder where it differs from Robolectric's: prepare fails when the output's
     * folder is missing, start needs a prepared recorder, and stop throws when no audio has arrived,
     * as here, where none ever does.
     */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            // Uses raise to throw the checked IOException from a method that does not declare it,
            // as a device's prepare does; with the default shadow, a missing folder would not fail
            // here.
            if (!new File(getOutputPath()).getParentFile().isDirectory()) DeviceRecorder.<RuntimeException>raise(new IOException());
            super.prepare();
        }

        @Implementation
        protected void start() {
            // A recorder whose prepare failed never reaches STATE_PREPARED, so starting it throws
            // instead of silently recording.
            if (getState() != STATE_PREPARED) throw new IllegalStateException();
            super.start();
        }

        @Implementation
        protected void stop() {
            // Every stop throws, which is how the test imitates a recording that got no audio.
            throw new RuntimeException("stop failed");
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void raise(Throwable e) throws E {
            throw (E) e;
        }
    }

    @Before
    public void openHub() {
        // The "code" extra of 0 is the value the launcher sends; the notification test checks that
        // its own intent sets it to 1.
        hub = Robolectric.buildActivity(AcquiringSound.class, new Intent().putExtra("code", 0)).setup().get();
        // Registered after setup and before any pick, so only the result handling queries it,
        // never the hub's start.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private ImageView image(int id) {
        return (ImageView) hub.findViewById(id);
    }

    private int drawable(int id) {
        // Gives the drawable resource the ImageView was last set from, which is how the tests tell
        // selected from unselected icons.
        return shadowOf(image(id).getDrawable()).getCreatedFromResId();
    }

    private Intent startedForResult(int requestCode) {
        // Takes the next pending start-for-result, so each call consumes one entry and a second
        // call sees the one after it.
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private Intent effectsOpenedWith(int flag) {
        // Takes the next started activity and checks that it is the effects screen with the
        // expected flag; -1 as the default makes a missing flag fail.
        Intent effects = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), effects.getComponent().getClassName());
        assertEquals(flag, effects.getIntExtra("flag", -1));
        return effects;
    }

    @Test
    public void optionButtonsPickWhatTheCentreDoes() {
        assertEquals(R.drawable.recordaudicenter, drawable(R.id.currentOptions));
        assertEquals(R.drawable.recordaudiobuttonselected, drawable(R.id.addaudioruntime));

        // The three arrays line up by index: tapping getaudiofromdevice must show addaudicenter,
        // mark itself addaudioselected and set the instruction to "Select Audio", and so on for
        // the other two.
        int[] buttons = {R.id.getaudiofromdevice, R.id.getvideofromdevice, R.id.addvideoruntime};
        int[] selected = {R.drawable.addaudioselected, R.drawable.addvideoselected, R.drawable.recordvideoselected};
        int[] centres = {R.drawable.addaudicenter, R.drawable.addvideocenter, R.drawable.recordvideocenter};
        String[] instructions = {"Select Audio", "Select Video", "Record Video"};
        for (int i = 0; i < buttons.length; i++) {
            image(buttons[i]).performClick();
            assertEquals(centres[i], drawable(R.id.currentOptions));
            assertEquals(selected[i], drawable(buttons[i]));
            // Whatever is chosen, the record-audio button drops back to its unselected icon.
            assertEquals(R.drawable.recordaudiobutton, drawable(R.id.addaudioruntime));
            assertEquals(instructions[i], ((TextView) hub.findViewById(R.id.tvInstruction)).getText().toString());
        }

        // Choosing record-audio again swaps the instruction text for the time display.
        image(R.id.addaudioruntime).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tvInstruction).getVisibility());
    }

    @Test
    public void recordingAudioStartsThenStopsIntoTheEffects() {
        image(R.id.currentOptions).performClick();
        // The hub's recorder field is read directly, so the test depends on it being set while
        // recording and cleared after.
        ShadowMediaRecorder recorder = shadowOf(hub.mRecorder);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(R.drawable.playbuttoncenter, drawable(R.id.currentOptions));
        assertFalse(image(R.id.getaudiofromdevice).isEnabled());
        // While recording, picking audio is disabled and the gallery button is hidden, so the user
        // cannot leave mid-recording.
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.mygalcal).getVisibility());
        String path = hub.recordedfilepath;
        // The recording lands at the top of external storage, named by digits alone, such as
        // "12345.3gp".
        assertTrue(path, path.matches(android.os.Environment.getExternalStorageDirectory() + "/\\d+\\.3gp"));

        // The second tap on the centre stops the recording, releases the recorder and opens the
        // effects on that same path with flag 0.
        image(R.id.currentOptions).performClick();
        assertNull(hub.mRecorder);
        assertEquals(path, effectsOpenedWith(0).getStringExtra("filepath"));
        assertTrue(image(R.id.getaudiofromdevice).isEnabled());
        assertEquals(R.drawable.recordaudicenter, drawable(R.id.currentOptions));
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void recordingThatGetsNoAudioLeavesTheHubIdle() {
        // With DeviceRecorder the first tap starts and the second tap's stop throws; the hub must
        // still clear its recorder, open nothing and re-enable its buttons.
        image(R.id.currentOptions).performClick();
        image(R.id.currentOptions).performClick();
        assertNull(hub.mRecorder);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(image(R.id.getaudiofromdevice).isEnabled());

        // A storage root that does not exist makes prepare fail for lack of an output folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no/such/storage"));
        image(R.id.currentOptions).performClick();
        // After a failed prepare the centre still shows the recording icon, and the next tap must
        // end that state without opening the effects.
        assertEquals(R.drawable.playbuttoncenter, drawable(R.id.currentOptions));
        image(R.id.currentOptions).performClick();
        assertNull(hub.mRecorder);
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /**
     * Selects the option, taps the centre and checks that a pick was started for that request code
     * against that media collection.
     */
    private Intent pick(int option, int requestCode, Uri media) {
        image(option).performClick();
        image(R.id.currentOptions).performClick();
        Intent pick = startedForResult(requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(media, pick.getData());
        return pick;
    }

    @Test
    public void pickedAudioAndVideoOpenTheEffectsWithTheirPaths() {
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Picking audio uses request code 1 and a RESULT_OK result carrying the picked item's uri.
        shadowOf(hub).receiveResult(pick(R.id.getaudiofromdevice, 1, audio), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(audio, "7")));
        assertEquals("/storage/picked/7", effectsOpenedWith(1).getStringExtra("filepath"));

        // The host's camera, which the video pick's recorder set-up asks for.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(10,
                CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Picking video uses request code 2 and returns the path with flag 2.
        Intent pick = pick(R.id.getvideofromdevice, 2, video);
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(video, "8")));
        assertEquals("/storage/picked/8", effectsOpenedWith(2).getStringExtra("filepath"));

        // Clearing first keeps the starts from earlier in this test from answering the next
        // assertion.
        shadowOf(hub).clearNextStartedActivities();
        // A cancelled result with no data must open nothing, so the null intent is never read.
        hub.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void recordingVideoAsksForLandscapeThenCaptures() {
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Capture";
        // Makes the package manager resolve the capture action to an activity, so the capture
        // intent has a handler.
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(capture, camera);

        image(R.id.addvideoruntime).performClick();
        image(R.id.currentOptions).performClick();
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Keep Landscape", ((TextView) prompt.findViewById(R.id.textintruction)).getText().toString());
        // The view with id delete confirms the landscape prompt; only then is capture started for
        // request code 3.
        prompt.findViewById(R.id.delete).performClick();
        Intent started = startedForResult(3);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());

        shadowOf(hub).receiveResult(started, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "9")));
        assertEquals("/storage/picked/9", effectsOpenedWith(3).getStringExtra("filepath"));
    }

    @Test
    public void notificationTogglesAndReopensTheHub() {
        NotificationManager manager = (NotificationManager) hub.getSystemService(Context.NOTIFICATION_SERVICE);
        // The hub posts its notification on start; FLAG_NO_CLEAR keeps it from being swiped away.
        Notification posted = shadowOf(manager).getNotification(100043);
        assertNotNull(posted);
        assertTrue((posted.flags & Notification.FLAG_NO_CLEAR) != 0);

        // Each tap on the notification button alternately cancels and reposts it, and its icon
        // follows between notioff and notion.
        image(R.id.notification).performClick();
        assertNull(shadowOf(manager).getNotification(100043));
        assertEquals(R.drawable.notioff, drawable(R.id.notification));

        image(R.id.notification).performClick();
        posted = shadowOf(manager).getNotification(100043);
        assertNotNull(posted);
        assertEquals(R.drawable.notion, drawable(R.id.notification));

        // The notification's content intent targets the hub; starting a hub with it sets the
        // static code to 1, a value that outlives that activity.
        Intent reopen = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AcquiringSound.class.getName(), reopen.getComponent().getClassName());
        Robolectric.buildActivity(AcquiringSound.class, reopen).setup();
        assertEquals(1, AcquiringSound.code);
    }

    @Test
    public void backAsksToExitRateOrCancel() {
        hub.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit?", ((TextView) dialog.findViewById(R.id.textintruction)).getText().toString());
        // The view with id cencil closes the exit dialog and leaves the hub running.
        dialog.findViewById(R.id.cencil).performClick();
        assertFalse(dialog.isShowing());

        hub.onBackPressed();
        // Rate opens the store page for this package through ACTION_VIEW.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + hub.getPackageName(), store.getDataString());

        // With activity checking on, a start that no activity resolves throws, so the same tap now
        // ends in the "Link not found" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals("Link not found", ShadowToast.getTextOfLatestToast());

        // The view with id delete in the exit dialog finishes the hub.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void galleryOpensMyWorksAndTheTourShows() {
        ViewGroup decor = (ViewGroup) hub.getWindow().getDecorView();
        boolean tour = false;
        // The tour is found by scanning the decor's direct children for a TapTargetView added over
        // the layout.
        for (int i = 0; i < decor.getChildCount(); i++) tour |= decor.getChildAt(i) instanceof TapTargetView;
        assertTrue(tour);

        image(R.id.mygalcal).performClick();
        assertEquals(MyWork.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
