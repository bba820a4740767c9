/*
 * Plays the video at the path in the "filepath" intent extra full-screen and offers play/pause,
 * loop, seek, delete, share and edit actions over it. Playback state lives in shared fields: check
 * tracks playing versus paused, loopcheck tracks looping, and mediaPlayer is captured once the
 * video is prepared. Two polling loops keep the seek bar in step with the video: one runs every
 * second from preparation, and seekupdater runs every 100 ms after each start. onPause saves the
 * position and onResume seeks back to it, so the loops are restarted there too. Tapping the video
 * area toggles the option panel and toolbar.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class GalVidView extends AppCompatActivity {
    private static final String POSITION = "position";
    private static final String FILEPATH = "filepath";
    private RelativeLayout videowala;
    private VideoView videoView;
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onResume.
     */
    private int stopPosition;
    String filePath;
    ImageView playb;
    MediaPlayer mediaPlayer;
    Animation slideup, slidedown;
    /**
     * check is true while the video should play (the button shows pause), optionscheck is true
     * while the panel is hidden so the next tap shows it, and loopcheck mirrors the looping state.
     */
    boolean check, optionscheck, loopcheck;
    TranslateAnimation animationtoptobuttom, animationbuttomtotop;
    RelativeLayout options, toolbar;
    private SeekBar seekBar;
    ImageView loop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gal_vid_view);
        getSupportActionBar().hide();
        slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        check = true;
        optionscheck = true;
        loopcheck = true;
        // Moves a view from its place to 500 px lower, and fillAfter keeps it there after the
        // half-second ends; the reverse animation below brings it from 500 px back to 0.
        animationtoptobuttom = new TranslateAnimation(0, 0, 0, 500);
        animationtoptobuttom.setFillAfter(true);
        animationtoptobuttom.setDuration(500);

        animationbuttomtotop = new TranslateAnimation(0, 0, 500, 0);
        animationbuttomtotop.setFillAfter(true);
        animationbuttomtotop.setDuration(500);
        options = findViewById(R.id.optionlayout);
        options.bringToFront();
        options.setVisibility(View.INVISIBLE);
        toolbar = findViewById(R.id.toolbarwalibar);
        toolbar.setVisibility(View.INVISIBLE);
        toolbar.bringToFront();
        videowala = findViewById(R.id.relativevideowala);
        videowala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap slides the panel up and the toolbar down into view, and the next
                // tap reverses both; optionscheck records which way the next tap goes.
                if (optionscheck) {
                    optionscheck = false;
                    toolbar.setVisibility(View.VISIBLE);
                    options.bringToFront();
                    toolbar.bringToFront();
                    options.startAnimation(animationbuttomtotop);
                    toolbar.startAnimation(slidedown);
                } else {
                    optionscheck = true;
                    options.startAnimation(animationtoptobuttom);
                    toolbar.setVisibility(View.INVISIBLE);
                    toolbar.startAnimation(slideup);
                }
            }
        });
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filepath");
        videoView.setVideoURI(Uri.parse(filePath));
        // VideoView holds this start request until preparation finishes, so playback begins on its
        // own once the file is ready.
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping follows loopcheck, which the loop button may have flipped before the
                // video was prepared; from here on the button flips both together.
                mediaPlayer.setLooping(loopcheck);
                // The loop button sets looping through this field, which stays null until
                // preparation completes.
                GalVidView.this.mediaPlayer = mediaPlayer;
                // Progress and seekTo both use milliseconds from here on, so a 90-second video
                // gets a maximum of 90000 and dragging to 45000 seeks to the middle.
                seekBar.setMax(videoView.getDuration());
                // Starts the one-second progress loop; this is the only place it is started.
                seekBar.postDelayed(onEverySecond, 1000);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the polling loops' own setProgress calls also land
                // here and must not trigger seeks.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playb = findViewById(R.id.playbutton);
        playb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing stops both polling loops at their next check, so resuming has to call
                // seekupdater again to restart the 100 ms loop.
                if (check) {
                    playb.setImageResource(R.drawable.play);
                    videoView.pause();
                    check = false;
                } else {
                    playb.setImageResource(R.drawable.pause);
                    videoView.start();
                    seekupdater();
                    check = true;
                }
            }
        });
        findViewById(R.id.delcall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoginflateCall();
            }
        });
        findViewById(R.id.sharecall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCal(v);
            }
        });
        findViewById(R.id.filtercall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same file path to MainActivity with flag 2, and this screen stays on
                // the back stack.
                Intent intent = new Intent(GalVidView.this, MainActivity.class);
                intent.putExtra("filepath", filePath);
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });
        findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCalwhatsap();
            }
        });
        findViewById(R.id.messannger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCalmessanger();
            }
        });
        loop = findViewById(R.id.loopcal);
        loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loopcheck){
                    loopcheck=false;
                    // mediaPlayer is null until the video is prepared, so before then only
                    // loopcheck changes and onPrepared applies it later.
                    if (mediaPlayer != null) mediaPlayer.setLooping(false);
                    loop.setImageResource(R.drawable.videoloopof);
                    Toast.makeText(getApplicationContext(), "Loop stop", Toast.LENGTH_LONG).show();
                }
                else{
                    loopcheck=true;
                    if (mediaPlayer != null) mediaPlayer.setLooping(true);
                    loop.setImageResource(R.drawable.loopvideo);
                    Toast.makeText(getApplicationContext(), "Loop start", Toast.LENGTH_LONG).show();
                }
            }
        });
        seekupdater();
    }

    /**
     * Sets the progress and reschedules itself every 1000 ms while the video plays; once a check
     * finds it paused, the chain ends and only onPrepared starts it again.
     */
    private Runnable onEverySecond = new Runnable() {
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The position has to be read before the pause so it can be restored exactly in onResume.
        stopPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks back to the position saved in onPause; on the first resume after onCreate this is
        // 0.
        videoView.seekTo(stopPosition);
        // A video paused with the play button stays paused, as its icon says.
        if (check) videoView.start();
        // Restarts the 100 ms loop, which ended when the video was paused.
        seekupdater();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar is hidden in onCreate, so this branch runs only if the home item is
        // delivered some other way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // onClick of backbutton finishes the activity.
    public void perviewbackmove(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void shareCal(View v) {
        try {
            // The scan yields a content URI for the file path, and the share intent is built in
            // its callback with that URI; the try covers only starting the scan, since the
            // callback runs later.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                            share.putExtra(Intent.EXTRA_TITLE, "subtitle");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            // Lets the chooser's task be cleared when the task is reset, so
                            // returning to the app lands back on this screen.
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(Intent.createChooser(share, "sending"));
                            // When AcquiringSound.code is 1, finishAffinity closes this activity
                            // together with those below it in the task that share its affinity,
                            // right after the chooser starts.
                            if(AcquiringSound.code==1)
                            finishAffinity();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Application not avaliable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a confirmation dialog in code, with a bold prompt in a vertical layout; OK deletes
     * the file and returns to AcquiringSound, and Cancel only closes the dialog.
     */
    public void dialogdeleteCall() {
        Context cot = getBaseContext();
        final LinearLayout lnfoLayout = new LinearLayout(cot);
        lnfoLayout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
        alert_builder.setTitle("Do You Want To Delete this file? ");
        TextView tv = new TextView(this);
        tv.setTextSize(15);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText("      Press ok to Delete");
        lnfoLayout.addView(tv);
        alert_builder.setView(lnfoLayout);
        alert_builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File fdelete = new File(filePath);
                        fdelete.delete();
                        // After deleting, leave for AcquiringSound and finish so this screen
                        // never stays open on a removed file.
                        Intent intent = new Intent(GalVidView.this, AcquiringSound.class);
                        startActivity(intent);
                        finish();
                    }
                });
        alert_builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert_builder.create().show();
    }

    /**
     * Sets the progress and posts itself again after 100 ms through a Handler on the calling
     * thread's looper; any call that finds the video not playing ends the chain, and any exception
     * is ignored.
     */
    public void seekupdater() {
        try {
            if (videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());

                Runnable nextUpdate = new Runnable() {
                    public void run() {
                        seekupdater();
                    }
                };
                new Handler().postDelayed(nextUpdate, 100);
            }
        }
         catch (Exception e){

         }
    }

    /**
     * Shows the delete dialog from the dellayout layout, whose delete button removes the file,
     * dismisses the dialog and moves on to AcquiringSound; the return value is always null.
     */
    private String dialoginflateCall() {
        String selecteditem = null;
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflator = inflater.inflate(R.layout.dellayout, null);
        alert_builder.setView(inflator);
        final AlertDialog alert = alert_builder.create();
        TextView textintruction = inflator.findViewById(R.id.textintruction);
        textintruction.setText("Are you sure to delete current item");
        Button delete = inflator.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fdelete = new File(filePath);
                fdelete.delete();
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                alert.dismiss();
                Intent intent = new Intent(GalVidView.this, AcquiringSound.class);
                startActivity(intent);
                finish();
            }
        });
        alert.show();
        return selecteditem;
    }

    /**
     * Same scan-and-share flow as shareCal, but the intent is limited to the single package set
     * below.
     */
    private void shareCalwhatsap(){
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                            share.putExtra(Intent.EXTRA_TITLE, "subtitle");
                            // With setPackage, only that package's activities can receive the
                            // share, even though the chooser is still used.
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(Intent.createChooser(share, "sending"));
                            if(AcquiringSound.code==1)
                            finishAffinity();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Application not avaliable", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same flow as shareCalwhatsap, targeting a different package.
     */
    private void shareCalmessanger(){
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                            share.putExtra(Intent.EXTRA_TITLE, "subtitle");
                            share.setPackage("com.facebook.orca");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(Intent.createChooser(share, "sending"));
                            if(AcquiringSound.code==1)
                            finishAffinity();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Application not avaliable", Toast.LENGTH_LONG).show();
        }
    }
    }
