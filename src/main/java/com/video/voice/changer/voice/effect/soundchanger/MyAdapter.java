/*
 * Fills a grid of voice-effect cards and runs the chosen effect on one media file. Each card shows
 * an icon that getImages picks from the effect name and a colour taken by position from a fixed
 * list. Tapping its icon or its label shows a shared progress dialog and sends fpath with that
 * name to VoicemodSDK, as audio or as video depending on flag. Audio results are copied to a new
 * .mp3 in external storage and opened in AudioPreviewActivity_Fha, while video results go straight
 * to ViewPreviewActivity as a Uri extra. The dialog is hidden in each completion callback, and its
 * cancel action also stops the running conversion.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.voicemod.android.voicemodsdk.VoicemodSDK;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    /**
     * One dialog is built per adapter and reused for every tap, so show() and hide() toggle the
     * same window rather than creating a new one each time.
     */
    private AlertDialog progressDialog;

    Activity activity;
    /**
     * Path of the source file that every conversion reads; the same path is used whichever card is
     * tapped.
     */
    String fpath;
    /**
     * Selects the conversion: 0 and 1 run convertaudio, 2 and 3 run convertVideos, and any other
     * value makes a tap do nothing, not even show the dialog.
     */
    int flag;
    /**
     * Effect names; each one is both the voice id passed to the SDK and the key getImages uses to
     * choose the card icon.
     */
    private String[] fnames;
    private String[] colors;

    Context context;

    public MyAdapter(Context context1, Activity activity1, String[] datasetname, int comingfrom, String paaath) {

        fnames = datasetname;
        flag = comingfrom;
        context = context1;
        activity = activity1;
        fpath = paaath;
        // 42 entries: the same ten colours repeated in order, with the first two again at the end.
        // onBindViewHolder reads colors[position], so the card at position 10 gets the same colour
        // as position 0.
        colors = new String[]{
                "#FF6048",
                "#FFA02F",
                "#F43F87",
                "#F200FF",
                "#A67C52",
                "#0071BC",
                "#00A99D",
                "#8CC63F",
                "#A00077",
                "#D3D302",
                "#FF6048",
                "#FFA02F",
                "#F43F87",
                "#F200FF",
                "#A67C52",
                "#0071BC",
                "#00A99D",
                "#8CC63F",
                "#A00077",
                "#D3D302",
                "#FF6048",
                "#FFA02F",
                "#F43F87",
                "#F200FF",
                "#A67C52",
                "#0071BC",
                "#00A99D",
                "#8CC63F",
                "#A00077",
                "#D3D302",
                "#FF6048",
                "#FFA02F",
                "#F43F87",
                "#F200FF",
                "#A67C52",
                "#0071BC",
                "#00A99D",
                "#8CC63F",
                "#A00077",
                "#D3D302",
                "#FF6048",
                "#FFA02F",
        };


        // This listener belongs to the dialog's cancel control: it hides the dialog and asks the
        // SDK to drop the conversion in progress.
        progressDialog = ExampleUtil.buildProgressDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.hide();
                VoicemodSDK.cancelAudioOrVideoFileConversion();
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A name missing from getImages' list falls back to the share icon, so every card still
        // gets an image.
        int catImage = getImages(fnames[position]);
        holder.curentiv.setImageResource(catImage);
        // Color.parseColor turns the "#RRGGBB" string into an int; position indexes colors
        // directly, one colour per grid slot.
        holder.cv.setBackgroundColor(Color.parseColor(colors[position]));

        // The listener captures this bind's position, so a tap converts with the name that was
        // bound here.
        holder.curentiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 1) {
                    progressDialog.show();
                    convertaudio(fpath, fnames[position]);
                    Log.i("*pathaudio", fpath);
                } else if (flag == 2) {
                    progressDialog.show();
                    convertVideos(fpath, fnames[position]);
                } else if (flag == 0) {
                    progressDialog.show();
                    Log.i("*pathrecorded", fpath);
                    convertaudio(fpath, fnames[position]);
                } else if (flag == 3) {
                    progressDialog.show();

                    convertVideos(fpath, fnames[position]);
                }
            }
        });

        // The label runs the same flag-based dispatch as the icon, so either part of the card
        // starts the conversion.
        holder.curerentfilter.setText(fnames[position]);
        holder.curerentfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 1) {
                    progressDialog.show();
                    convertaudio(fpath, fnames[position]);
                    Log.i("*pathaudio", fpath);
                } else if (flag == 2) {
                    progressDialog.show();
                    convertVideos(fpath, fnames[position]);
                } else if (flag == 0) {
                    progressDialog.show();
                    Log.i("*pathrecorded", fpath);
                    convertaudio(fpath, fnames[position]);
                } else if (flag == 3) {
                    progressDialog.show();
                    convertVideos(fpath, fnames[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per effect name; colors needs at least as many entries, since onBindViewHolder
        // indexes it with the same position.
        return fnames.length;
    }

    /**
     * Holds the views of one griditem; findViewById runs once here, so rebinding a recycled item
     * reuses these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView curentiv;
        TextView curerentfilter;
        CardView cv;

        public MyViewHolder(View view) {
            super(view);
            curerentfilter = view.findViewById(R.id.filtername1);
            curentiv = view.findViewById(R.id.filterimage1);
            cv = view.findViewById(R.id.cardview);


        }
    }

    public void convertaudio(String path, String voice) {

        try {
            VoicemodSDK.convertAudio(
                    Uri.parse("file:///" + path),
                    voice,
                    new VoicemodSDK.ConvertListener() {

                        @Override
                        public void onCompleted(final String error, final Uri audioOutputPath) {
                            // All result handling is posted with runOnUiThread because it shows
                            // toasts and dialogs and starts activities, which must happen on the
                            // main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null output Uri marks a failed conversion; the SDK's error
                                    // text is then shown in a dialog instead.
                                    if (audioOutputPath == null) {
                                        ExampleUtil.showErrorDialog(activity, error);
                                    } else {
                                        try {
                                            // The voice name is read back from the output path
                                            // only for the toast text.
                                            String voice = ExampleUtil.getVoiceFromPath(audioOutputPath.toString());
                                            Toast.makeText(activity, "Voice " + voice + " processed.", Toast.LENGTH_SHORT).show();

                                            // Copies the result into external storage and opens
                                            // the preview. Any exception from it, including the
                                            // IOException it rethrows, lands in the catch below,
                                            // so no preview opens when the copy fails.
                                            createDirectoryAndSaveFile(audioOutputPath);
                                        } catch (Exception e) {
                                            Toast.makeText(context
                                                    , "An IOException has been throw, maybe the internal storage is full."
                                                    , Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs after both the success and the failure branch, so the
                                    // dialog shown on tap is closed whatever the result.
                                    progressDialog.hide();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Reached when starting the conversion throws; the user is told and sent to
            // AcquiringSound.
            Toast.makeText(context,"Unable to Process this file",Toast.LENGTH_LONG).show(); Intent intent=new Intent(activity, AcquiringSound.class); activity.startActivity(intent);
        }

    }

    /**
     * Same flow as convertaudio, but for video: the output is not copied, and its Uri is handed
     * straight to the preview screen.
     */
    public void convertVideos(String path, String voice) {

        try {
            VoicemodSDK.convertVideo(
                    Uri.parse("file:///" + path),
                    voice,
                    new VoicemodSDK.ConvertListener() {

                        @Override
                        public void onCompleted(final String error, final Uri videoOutputPath) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (videoOutputPath == null) {
                                        ExampleUtil.showErrorDialog(activity, error);
                                    } else {
                                        // If getVoiceFromPath throws, voice stays null and the
                                        // toast reads "Voice null processed."; the preview still
                                        // opens.
                                        String voice = null;
                                        try {
                                            voice = ExampleUtil.getVoiceFromPath(videoOutputPath.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(context, "Voice " + voice + " processed.", Toast.LENGTH_SHORT).show();
                                        Intent intent=new Intent(context, ViewPreviewActivity.class);
                                        // Uri is Parcelable, so it travels in the Intent under the
                                        // key "Urii"; a reader must use that exact key.
                                        intent.putExtra("Urii",videoOutputPath);
                                        activity.startActivity(intent);
                                    }
                                    progressDialog.hide();
                                }
                            });
                        }
                    });
        } catch (Exception e) { Toast.makeText(context,"Unable to process this file",Toast.LENGTH_LONG).show(); Intent intent=new Intent(activity, AcquiringSound.class); activity.startActivity(intent); }
    }


    /**
     * Copies the converted file at uri into the app's audio folder under a new name, then opens it
     * in AudioPreviewActivity_Fha. uri must be a file Uri, because only getPath() is used to open
     * it. IOExceptions from copying or closing are logged and rethrown, and the preview starts
     * only when the copy finished without one.
     */
    private void createDirectoryAndSaveFile(Uri uri) throws IOException {

        // The name is the current time in milliseconds plus ".mp3", so saves made in different
        // milliseconds get different files.
        String filenamev = System.currentTimeMillis() + ".mp3";

        // Creates the folder and any missing parents before the output stream is opened, since
        // FileOutputStream does not create directories.
        if (!new File(Environment.getExternalStorageDirectory() + "/Voicechanger/audio").exists()) {
            new File("/sdcard/Voicechanger/audio").mkdirs();
        }
        File myFilesav = new File(new File("/sdcard/Voicechanger/audio"), filenamev);

        // A file with the same name is removed first; the stream below also opens with append
        // false, so a leftover file would be overwritten either way.
        if (myFilesav.exists()) myFilesav.delete();

        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            /* Create and write input data */
            bufferedInputStream = new BufferedInputStream(new FileInputStream(uri.getPath()));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(myFilesav, false));


            // Copies in 1024-byte chunks. read returns the count actually filled, so only that
            // many bytes are written, and -1 marks the end of input. A 2500-byte file takes reads
            // of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length = bufferedInputStream.read(buffer);

            while (length != -1) {
                bufferedOutputStream.write(buffer, 0, length);
                length = bufferedInputStream.read(buffer);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Input is closed before output; closing the buffered output stream flushes its last
            // buffered bytes to the file.
            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();

                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }



        // Only reached after a complete copy, so the preview receives the absolute path of a
        // finished file under the extra "filepath".
        Intent intent = new Intent(activity, AudioPreviewActivity_Fha.class);
        intent.putExtra("filepath", myFilesav.getAbsolutePath());
        activity.startActivity(intent);


    }


    /**
     * Maps an effect name to its icon by exact, case-sensitive equals, so names like "speechifier"
     * and "speechifier-protest" never clash despite sharing a prefix. Any other name, including
     * one that differs only in letter case, gets R.drawable.share.
     */
    public int getImages(String fname) {
        int image;

        if (fname.equals("alien")) {
            image = R.drawable.alien;
        } else if (fname.equals("android")) {
            image = R.drawable.android;
        } else if (fname.equals("aphonic")) {
            image = R.drawable.aphonic;
        } else if (fname.equals("baby")) {
            image = R.drawable.baby;
        } else if (fname.equals("cave")) {
            image = R.drawable.cave;
        } else if (fname.equals("chipmunk")) {
            image = R.drawable.chipmunk;
        } else if (fname.equals("cop-chase")) {
            image = R.drawable.copchase;
        } else if (fname.equals("cop-radio")) {
            image = R.drawable.copradio;
        } else if (fname.equals("cop-walkie-talkie")) {
            image = R.drawable.copwalkietalkie;
        } else if (fname.equals("crazy")) {
            image = R.drawable.crazy;
        } else if (fname.equals("dark")) {
            image = R.drawable.dark;
        } else if (fname.equals("echo")) {
            image = R.drawable.echo;
        } else if (fname.equals("fan")) {
            image = R.drawable.fan;
        } else if (fname.equals("fear")) {
            image = R.drawable.fear;
        } else if (fname.equals("franky")) {
            image = R.drawable.franky;
        } else if (fname.equals("ghost")) {
            image = R.drawable.ghost;
        } else if (fname.equals("harmony")) {
            image = R.drawable.harmony;
        } else if (fname.equals("ogre")) {
            image = R.drawable.ogre;
        } else if (fname.equals("robot")) {
            image = R.drawable.robot;
        } else if (fname.equals("party-time")) {
            image = R.drawable.partytime;
        } else if (fname.equals("possessed")) {
            image = R.drawable.possessed;
        } else if (fname.equals("romantic-paris")) {
            image = R.drawable.romanticparis;
        } else if (fname.equals("romantic-ulala")) {
            image = R.drawable.romanticulala;
        } else if (fname.equals("santa")) {
            image = R.drawable.santa;
        } else if (fname.equals("sleepyhead")) {
            image = R.drawable.sleepyhead;
        } else if (fname.equals("spacemen")) {
            image = R.drawable.spacemen;
        } else if (fname.equals("speech-jammer")) {
            image = R.drawable.speechjammer;
        } else if (fname.equals("speechifier-ovation")) {
            image = R.drawable.speechifierovation;
        } else if (fname.equals("speechifier-protest")) {
            image = R.drawable.speechifierprotest;
        } else if (fname.equals("speechifier")) {
            image = R.drawable.speechifier;
        } else if (fname.equals("spirit")) {
            image = R.drawable.spirit;
        } else if (fname.equals("storyteller-action")) {
            image = R.drawable.storytelleraction;
        } else if (fname.equals("storyteller-drama")) {
            image = R.drawable.storytellerdrama;
        } else if (fname.equals("storyteller-happy")) {
            image = R.drawable.storytellerhappy;
        } else if (fname.equals("sword")) {
            image = R.drawable.sword;
        } else if (fname.equals("underwater")) {
            image = R.drawable.underwater;
        } else if (fname.equals("woman-to-man")) {
            image = R.drawable.womantoman;
        } else if (fname.equals("zombie")) {
            image = R.drawable.zombie;
        } else if (fname.equals("helio")) {
            image = R.drawable.helio;
        } else if (fname.equals("hurry-up")) {
            image = R.drawable.hurryup;
        } else if (fname.equals("magic-chords")) {
            image = R.drawable.magicchords;
        } else if (fname.equals("man-to-woman")) {
            image = R.drawable.mantowoman;
        } else {
            image = R.drawable.share;
        }

        return image;
    }
}
