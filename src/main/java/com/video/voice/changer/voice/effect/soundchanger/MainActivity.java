/*
 * Lets the user pick a voice effect for a recorded file and runs the conversion through
 * VoicemodSDK. onCreate reads a file path and a flag from the Intent extras, then fills a
 * two-column grid through a MyAdapter that receives this activity, the effect names, the flag and
 * the path. convertaudio and convertVideos start a conversion and, back on the UI thread, either
 * show the SDK's error or pass the result on. An audio result is copied into the Voicechanger
 * folder and previewed; a video result goes straight to ViewPreviewActivity. Both paths hide the
 * shared progressDialog, and both the Back key and the back view lead to the same discard
 * confirmation.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.voicemod.android.voicemodsdk.VoicemodSDK;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    GridView lv;
    VideoView videoView;

    /**
     * Source path from the "filepath" extra, handed to the adapter.
     */
    String filePath;
    /**
     * One dialog is reused for every conversion. This class only hides it and never dismisses it,
     * so it can be shown again.
     */
    private AlertDialog progressDialog;
    /**
     * Value of the "flag" extra, passed unchanged to the adapter; it stays 0 if the extra cannot
     * be read.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        findViewById(R.id.movebackmain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoginflateCall();
            }
        });


        recyclerView = findViewById(R.id.recylerview);

        // The dialog's cancel action hides the dialog and tells the SDK to abort the running
        // conversion.
        progressDialog = ExampleUtil.buildProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.hide();
                VoicemodSDK.cancelAudioOrVideoFileConversion();
            }
        });

        // getExtras() returns null when the intent has no extras, and a missing "flag" fails when
        // it is unboxed. Either case lands in the catch, which sends the user back to
        // AcquiringSound.
        try {
            filePath = (String) getIntent().getExtras().get("filepath");
            flag = (int) getIntent().getExtras().get("flag");

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to get filepath", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MainActivity.this, AcquiringSound.class);
            startActivity(intent);
            finish();
        }
        // 42 effect names, handed to the adapter in this order.
        String[] stringList = {"alien", "android", "aphonic", "baby", "cave",
                "chipmunk", "cop-chase", "cop-radio", "cop-walkie-talkie", "crazy"
                , "dark", "echo", "fan",
                "fear", "franky", "ghost",
                "harmony", "helio", "hurry-up",
                "magic-chords", "man-to-woman", "ogre", "robot",
                "party-time", "possessed", "romantic-paris", "romantic-ulala", "santa",
                "sleepyhead", "spacemen", "speech-jammer", "speechifier-ovation",
                "speechifier-protest", "speechifier", "spirit",
                "storyteller-action", "storyteller-drama", "storyteller-happy", "sword",
                "underwater", "woman-to-man", "zombie"};

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MyAdapter myAdapter = new MyAdapter(this, this, stringList, flag, filePath);
        recyclerView.setAdapter(myAdapter);


    }

    /**
     * Starts an audio conversion of the file at path with the named effect; the result arrives
     * later in onCompleted. An exception thrown while starting is caught below and returns the
     * user to AcquiringSound.
     */
    public void convertaudio(String path, String filename) {
        try {
            VoicemodSDK.convertAudio(Uri.parse("file:///" + path), filename, new VoicemodSDK.ConvertListener() {
                @Override
                public void onCompleted(final String errorMsg, final Uri audioOutputPath) {
                    // The callback work is posted to the UI thread because it shows dialogs and
                    // toasts, starts activities and hides the progress dialog.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null output Uri marks a failed conversion, so errorMsg is shown
                            // and nothing is saved.
                            if (audioOutputPath == null) {
                                ExampleUtil.showErrorDialog(MainActivity.this, errorMsg);
                            } else {
                                try {


                                    // The result of this call is ignored, and any failure is only
                                    // logged, so it never stops the save below.
                                    ExampleUtil.getVoiceFromPath(audioOutputPath.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Copies the result and opens the audio preview. If the copy
                                    // fails, the storage-full toast shows and no preview opens.
                                    createDirectoryAndSaveFile(audioOutputPath);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "An IOException has been throw, maybe the internal storage is full.", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }
                            // Runs after both success and failure, so the progress dialog does not
                            // stay up once the callback arrives.
                            progressDialog.hide();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to process this Audio", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MainActivity.this, AcquiringSound.class);
            startActivity(intent);
            finish();
        }
    }

    public void convertVideos(String path, String Voicetype) {
        try {

            // Same flow as convertaudio, except that a successful video is not copied: its output
            // Uri is passed on as it is.
            VoicemodSDK.convertVideo(Uri.parse("file:///" + path), Voicetype, new VoicemodSDK.ConvertListener() {
                @Override
                public void onCompleted(final String errorMsg, final Uri videoOutputPath) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (videoOutputPath == null) {
                                ExampleUtil.showErrorDialog(MainActivity.this, errorMsg);
                            } else {
                                try
                                {

                                    ExampleUtil.getVoiceFromPath(videoOutputPath.toString());
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                    Intent intent = new Intent(MainActivity.this, ViewPreviewActivity.class);
                                    // Uri is Parcelable, so the output location travels as the
                                    // "Urii" extra without being turned into a string.
                                    intent.putExtra("Urii", videoOutputPath);
                                    startActivity(intent);

                            }

                            progressDialog.hide();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to process this Video", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MainActivity.this, AcquiringSound.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies the file at the Uri's path to abc.mp3 at the external storage root. Because the
     * stream opens with append set to false, an earlier copy is overwritten. Errors are only
     * logged, so the caller is never told whether the copy succeeded.
     */
    void savefile(Uri sourceuri) {
        String sourcefilename = sourceuri.getPath();
        String destinationsfilename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "abc.mp3";

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourcefilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationsfilename, false));
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 only at the end of the file. Writing just len bytes matters for the
            // last chunk: a 2500-byte file goes out as 1024, 1024 and 452.
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
                // Closing the buffered output flushes its last bytes to the file; without this,
                // the tail of the copy could be lost.
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the converted audio into the Voicechanger folder under a name built from the current
     * milliseconds, such as "<millis>.mp3", then opens the preview on that copy. A failed copy
     * throws, and no preview opens.
     */
    private void createDirectoryAndSaveFile(Uri sourceuri) throws IOException {
        // Naming the file by the current millisecond gives each save its own file, so repeated
        // saves do not overwrite one another.
        long timestamp = System.currentTimeMillis();
        String s = timestamp + ".mp3";
        if (!new File(Environment.getExternalStorageDirectory() + "/Voicechanger").exists()) {
            new File("/sdcard/Voicechanger/").mkdirs();
        }
        File folder = new File("/sdcard/Voicechanger/");
        File output_filepath = new File(folder, s);
        // Only two saves in the same millisecond can share a name; in that case the older file is
        // removed before writing.
        if (output_filepath.exists())
            output_filepath.delete();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceuri.getPath()));
            bos = new BufferedOutputStream(new FileOutputStream(output_filepath, false));
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so the caller shows its toast and the preview below is skipped.
            throw e;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

        // Reached only after both streams have closed without error, so the preview opens on a
        // complete file.
        Intent intent = new Intent(MainActivity.this, AudioPreviewActivity_Fha.class);
        intent.putExtra("filepath", output_filepath.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        dialoginflateCall();
    }

    /**
     * OK returns to AcquiringSound and closes this screen. Cancel does nothing beyond the
     * dismissal AlertDialog performs on its own.
     */
    public void dialogCall() {
        Context context = getBaseContext();
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(10, 10, 10, 10);
        // Shows the title together with a custom view: a padded, vertical, centred layout holding
        // a single bold question.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alert ");
        TextView title = new TextView(MainActivity.this);
        title.setTextSize(15);
        title.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        title.setTypeface(null, Typeface.BOLD);
        title.setText("Do you want to discard Current input?");
        ll.addView(title);
        alert.setView(ll);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Intent intent = new Intent(MainActivity.this, AcquiringSound.class);
                startActivity(intent);
                finish();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                }

        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    /**
     * Discard confirmation built from R.layout.dellayout. Confirming returns to AcquiringSound
     * and finishes this activity.
     */
    private String dialoginflateCall() {
        final String[] fileName = new String[1];
        LayoutInflater layoutInflater;
        final AlertDialog alertDialog;
        // The dialog is created before the click listener is set, because the listener captures
        // and dismisses this exact instance.
        AlertDialog.Builder alertBuilderDel = new AlertDialog.Builder(MainActivity.this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.dellayout, null);
        alertBuilderDel.setView(view);
        alertDialog = alertBuilderDel.create();
        // R.layout.dellayout must contain views with the ids textintruction and delete; the
        // question text is set here in code.
        TextView instruction = view.findViewById(R.id.textintruction);
        instruction.setText("Do you want to Discard?");
        Button discardBtn = view.findViewById(R.id.delete);
        discardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed before finish() so the dialog is not left attached to the window of
                // the closing activity.
                alertDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, AcquiringSound.class);
                startActivity(intent);
                finish();

            }
        });
        alertDialog.show();
        return fileName[0];
    }
}
