/*
 * Lets the user choose a source of sound (picked audio, microphone recording, picked video or
 * camera video) and hands the resulting file path to MainActivity. Four option buttons set
 * optionflag and restyle themselves, and a tap on the central image then dispatches on that value.
 * Picker and capture results return through onActivityResult under request codes 1, 2 or 3 and are
 * resolved to a file path, while microphone recordings pass their own path. Each route starts
 * MainActivity with a flag from 0 to 3 that tells it the source. The activity also keeps an
 * ongoing notification that a toolbar icon toggles, and shows a tap-target walkthrough on every
 * creation.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import net.voicemod.android.voicemodsdk.convert.T;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AcquiringSound extends AppCompatActivity {

    ImageView addaudio;
    ImageView recordaudio;
    ImageView addVideo;
    ImageView recordrVideo;
    ImageView currentimage;
    LinearLayout optionslayout;
    /**
     * True while idle and false while a microphone recording runs; recordaudiocallback flips it on
     * each call, so the same central tap both starts and stops.
     */
    boolean flag=true;
    MediaRecorder mRecorder;
    Chronometer chronometer;
    /**
     * Assigned a new timestamped .3gp path at the start of each recording, then read by
     * startRecording as the output file and by stopRecording as the path handed on.
     */
    String recordedfilepath;
    /**
     * Static, so a value read from an earlier launch survives into a later instance whose intent
     * carries no "code" extra.
     */
    public static int code;
    TextView tv;
    ImageView gallery;
    /**
     * Selects what a central tap does: 1 picks audio, 2 records audio, 3 picks video, 4 records
     * video. Any other value makes the tap do nothing.
     */
    int optionflag=0;
    LinearLayout maincontiner;
    ImageView notificationimage;
    RemoteViews notificationView;
    Notification notification;

    /**
     * The same id is used to post and to cancel, so the toggle and createNotification always act
     * on the one ongoing notification.
     */
    int NOTIFICATION_ID=100043;
    /**
     * Reopens this activity with extra code 1; built in createNotification and reused as the
     * delete intent when the notification is switched off.
     */
    PendingIntent pendingIntent;
    /**
     * Mirrors whether the ongoing notification is shown; it starts true because onCreate posts the
     * notification straight away.
     */
    boolean notiflag;

    NotificationManager notificationManager;
/**
 * Kept as a field so the notification toggle can change the ongoing setting; createNotification
 * replaces it with a fresh builder each time it runs.
 */
NotificationCompat.Builder builder;
    /**
     * Slides the central image from 1000 px right of its place back to its place over 500 ms; all
     * four option buttons share this one instance.
     */
    TranslateAnimation animation1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acquiring_sound);
        getSupportActionBar().hide();
        
        currentimage=findViewById(R.id.currentOptions);


        try {
            // getExtras() is null when the intent has no extras, and a missing key yields null,
            // which fails the unboxing cast. Both throw, the catch swallows the error, and code
            // keeps its previous value.
            code=(int)getIntent().getExtras().get("code");
        } catch (Exception e) {
        }

        notiflag=true;
        // Posting under the fixed NOTIFICATION_ID replaces any notification an earlier instance
        // posted instead of adding a second one.
        createNotification();

        tv=findViewById(R.id.tvInstruction);
        tv.setVisibility(View.GONE);




        chronometer=findViewById(R.id.time);


        currentimage.bringToFront();
        optionslayout=findViewById(R.id.options);

        animation1 = new TranslateAnimation(1000, 0, 0, 0);

        // Without fill-after the view would snap back to its start offset when the animation ends.
        animation1.setFillAfter(true);
        animation1.setDuration(500);
        currentimage.setImageResource(R.drawable.recordaudicenter);


        addVideo=findViewById(R.id.getvideofromdevice);
        recordrVideo=findViewById(R.id.addvideoruntime);
        addaudio=findViewById(R.id.getaudiofromdevice);
        recordaudio=findViewById(R.id.addaudioruntime);

        // Starts in record-audio mode, so a central tap before any option button is pressed begins
        // a microphone recording.
        optionflag=2;
        recordaudio.setImageResource(R.drawable.recordaudiobuttonselected);
        currentimage.setImageResource(R.drawable.recordaudicenter);

// Each option listener resets all four button images, highlights its own, sets optionflag and
// replays the slide-in. Only record-audio shows the chronometer; the others show an instruction
// text instead.
addaudio.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        currentimage.setVisibility(View.VISIBLE);
        addaudio.setImageResource(R.drawable.addaudioselected);
        recordaudio.setImageResource(R.drawable.recordaudiobutton);
        addVideo.setImageResource(R.drawable.addvideobutton);
        recordrVideo.setImageResource(R.drawable.recordvideobutton);
        chronometer.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("Select Audio");
        currentimage.startAnimation(animation1);
        currentimage.setImageResource(R.drawable.addaudicenter);
        optionflag=1;
    }
});
recordaudio.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        currentimage.setImageResource(R.drawable.recordaudicenter);
        optionflag=2;
        currentimage.setVisibility(View.VISIBLE);
        addaudio.setImageResource(R.drawable.addaudiobutton);
        recordaudio.setImageResource(R.drawable.recordaudiobuttonselected);
        addVideo.setImageResource(R.drawable.addvideobutton);
        recordrVideo.setImageResource(R.drawable.recordvideobutton);
        tv.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        currentimage.startAnimation(animation1);

    }
});
addVideo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        currentimage.setImageResource(R.drawable.addvideocenter);
        optionflag=3;
        currentimage.setVisibility(View.VISIBLE);
        addaudio.setImageResource(R.drawable.addaudiobutton);
        recordaudio.setImageResource(R.drawable.recordaudiobutton);
        addVideo.setImageResource(R.drawable.addvideoselected);
        recordrVideo.setImageResource(R.drawable.recordvideobutton);
        chronometer.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("Select Video");
        currentimage.startAnimation(animation1);

    }
});
recordrVideo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        currentimage.setImageResource(R.drawable.recordvideocenter);
        optionflag=4;
        currentimage.setVisibility(View.VISIBLE);
        addaudio.setImageResource(R.drawable.addaudiobutton);
        recordaudio.setImageResource(R.drawable.recordaudiobutton);
        addVideo.setImageResource(R.drawable.addvideobutton);
        recordrVideo.setImageResource(R.drawable.recordvideoselected);
        chronometer.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("Record Video");
        currentimage.startAnimation(animation1);

    }
});

        currentimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        
                // Dispatches on the mode chosen last; the callbacks for 1, 3 and 4 leave the
                // activity for another app, while 2 toggles recording in place.
                if(optionflag==1)
                {
                    addaudiocallback();
                }
                else if(optionflag==2){
                    recordaudiocallback();
                }
                else if(optionflag==3){
                    addVideocallback();
                }
                else if(optionflag==4) {
                recordVideocallback();
                }

            }
        });
        gallery=findViewById(R.id.mygalcal);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte=new Intent(AcquiringSound.this,MyWork.class);
                startActivity(inte);
            }
        });


        notificationimage=findViewById(R.id.notification);

        notificationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching off cancels the shown notification by its id. The builder and flag
                // changes here only affect objects that createNotification rebuilds when switched
                // back on.
                if(notiflag==true){
                    notiflag=false;
                    notificationimage.setImageResource(R.drawable.notioff);
                    builder.setOngoing(false);
                    builder.setDeleteIntent(pendingIntent);
                    notification.flags=Notification.FLAG_AUTO_CANCEL;
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(NOTIFICATION_ID);
                }
                else{
                    // Switching on rebuilds the builder and notification from scratch in
                    // createNotification, which replaces both fields and reposts under the same
                    // id.
                    notiflag=true;
                    notificationimage.setImageResource(R.drawable.notion);
                    builder.setOngoing(true);
                    notification.flags=Notification.FLAG_NO_CLEAR;
                    createNotification();
                }

            }
        });



        // The walkthrough is built and started on every onCreate, including after rotation or when
        // reopened from the notification.
        settargets().start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or capture returns a different result code, so nothing is started and
        // the user stays here.
        if (resultCode == RESULT_OK) {
            // Request code 1 comes from the audio picker, 2 from the video picker and 3 from
            // camera capture. Each starts MainActivity with the same number as its flag, next to
            // flag 0 for microphone recordings.
            if (requestCode == 1) {
                Uri uri = data.getData();
                Intent intent =new Intent(AcquiringSound.this,MainActivity.class);
                intent.putExtra("filepath",getRealPathFromURI(uri));
                intent.putExtra("flag",1);
                startActivity(intent);




            }else  if (requestCode == 2) {
                Uri uri = data.getData();
                Intent intent =new Intent(AcquiringSound.this,MainActivity.class);
                intent.putExtra("filepath",getRealPathFromURI(uri));
                intent.putExtra("flag",2);
                startActivity(intent);
            }

            else  if (requestCode == 3) {
                Uri uri = data.getData();
                Intent intent =new Intent(AcquiringSound.this,MainActivity.class);
                intent.putExtra("filepath",getRealPathFromURI(uri));
                intent.putExtra("flag",3);
                startActivity(intent);
            }
        }
    }

    /**
     * Turns a content URI into a file-system path by reading the DATA column of the first row the
     * URI returns. The constant is inherited from MediaStore.MediaColumns, so the same column name
     * serves the audio and video URIs sent here.
     */
    private String getRealPathFromURI(Uri contentUri) {

        String[] proj = { MediaStore.Images.Media.DATA };

        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri,
                proj, null, null, null);
        // Calling loadInBackground directly runs the query on the calling thread, here the main
        // thread, rather than through a loader manager.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read, since a single-item URI from a picker resolves to one row.
        cursor.moveToFirst();

        String path= cursor.getString(column_index);
        // The path has already been read into a String, so closing the cursor before returning
        // does not affect it.
        cursor.close();

        return path;
    }

    /**
     * MediaRecorder has to be configured in this order: source, then output format, then output
     * file, then encoder, and only then prepare and start. setAudioEncoder is only accepted after
     * setOutputFormat. A recorder that fails to prepare is not started.
     */
    private void startRecording() {
        Toast.makeText(getApplicationContext(),"Recording Started",Toast.LENGTH_LONG).show();
        // A new recorder is created on every start; stopRecording releases it and clears the
        // field, so each recording owns exactly one instance.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(recordedfilepath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.i("*error", "prepare() failed");
        }

    }

    /**
     * stop and release come before the reference is cleared. The file path then goes to
     * MainActivity with flag 0, which marks a fresh audio recording. stop throws when no audio was
     * recorded (stopped right after the start, or never started), and then nothing opens.
     */
    private void stopRecording() {
        Toast.makeText(getApplicationContext(),"Recording Stoped",Toast.LENGTH_LONG).show();
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        // Release runs whether or not stop succeeded, so the microphone is freed even when the
        // recording is discarded.
        mRecorder.release();
        mRecorder = null;
        if (!recorded) return;
        Intent intent =new Intent(AcquiringSound.this,MainActivity.class);
        intent.putExtra("filepath",recordedfilepath);
                intent.putExtra("flag",0);
                startActivity(intent);

    }

    /**
     * Copies a raw resource to external storage: the whole stream is read into one buffer sized by
     * in.available(), then written out under a name built from num. For example, num 3 gives
     * "happy birthday song3.mp3". Any read or write IOException makes it return false.
     */
    public boolean saveAs(int songId,int num) {
        InputStream in = getBaseContext().getResources().openRawResource(songId);
        byte[] buff;
        try {
            buff = new byte[in.available()];
            in.read(buff);
            in.close();
        } catch (IOException e1) {
            return false;
        }

        String songName = "happy birthday song"+num+".mp3";

        // mkdirs also creates missing parent folders; it is skipped when the folder already
        // exists.
        if(!new File("/sdcard/birthdayappsongs/").exists()) {
            new File("/sdcard/birthdayappsongs/").mkdirs();
        }

        try {
            FileOutputStream fOut = new FileOutputStream("/sdcard/birthdayappsongs/" + songName);
            fOut.write(buff);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }
    /**
     * Shows an alert with a centred bold hint and OK/Cancel buttons. OK starts camera video
     * capture with request code 3, the code onActivityResult maps to flag 3.
     */
    public void dialogCall()
    {
        AlertDialog.Builder builder;
        Context context=getBaseContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(10,10,10,10);
        builder=new AlertDialog.Builder(this);

        builder.setTitle("Video Alert ");
        TextView tv=new TextView(this);
        tv.setTextSize(15);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setTypeface(null,Typeface.BOLD);
        tv.setText("Keep your device in landscape mode for better results");


        layout.addView(tv);

        builder.setView(layout);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                // resolveActivity returns null when no installed app handles video capture; the
                // intent is then not started, so startActivityForResult cannot throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Start the video capture Intent
                    startActivityForResult(intent, 3);
                }

            }
        });

        // AlertDialog buttons dismiss the dialog themselves, so an empty listener is enough for
        // Cancel to close it.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens a chooser over the shared audio collection; the picked item's URI comes back to
     * onActivityResult under request code 1.
     */
    public void addaudiocallback(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);

    }
    /**
     * Configures a recorder for camera video and releases it without starting it, then opens the
     * video collection picker under request code 2.
     */
    public void addVideocallback(){
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mediaRecorder.release();


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);

    }
    /**
     * Two-phase toggle driven by flag. The first call starts the chronometer and recording and
     * hides the controls, and the next call restores the controls and stops the recording.
     */
    public void recordaudiocallback(){

        if(flag){
            flag=false;
            // The millisecond timestamp keeps each recording's file name distinct from earlier
            // ones in the same folder.
            recordedfilepath = Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".3gp";
            // Setting the base to the current elapsed time makes the chronometer count from 00:00
            // for this recording.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            chronometer.setFormat("%s");
            currentimage.setImageResource(R.drawable.playbuttoncenter);



            // Slides the options row 11000 px to the right over 2 s; fill-after keeps it off
            // screen for the whole recording.
            TranslateAnimation animation = new TranslateAnimation(0, 11000, 0, 0);

            animation.setFillAfter(true);
            animation.setDuration(2000);
            optionslayout.startAnimation(animation);

            // Disabling the option buttons keeps optionflag at 2, so the next central tap reaches
            // this method again and stops the recording.
            addaudio.setEnabled(false);
            recordaudio.setEnabled(false);
            recordrVideo.setEnabled(false);
            addVideo.setEnabled(false);

            gallery.setVisibility(View.INVISIBLE);
            startRecording();




        }
        else{
            flag=true;
            currentimage.setImageResource(R.drawable.recordaudicenter);
            chronometer.stop();
            // The reverse slide starts 11000 px to the left and settles in 100 ms, bringing the
            // row back from off screen.
            optionslayout.setVisibility(View.VISIBLE);


            TranslateAnimation animation = new TranslateAnimation(-11000, 0, 0, 0);

            animation.setFillAfter(true);
            animation.setDuration(100);
            optionslayout.startAnimation(animation);




            addaudio.setEnabled(true);
            recordaudio.setEnabled(true);
            recordrVideo.setEnabled(true);
            addVideo.setEnabled(true);

             gallery.setVisibility(View.VISIBLE);
            // Stopping comes after the UI is restored; on success it opens MainActivity, so the
            // restored screen is what the user sees on returning.
            stopRecording();



        }


    }

    public void recordVideocallback(){

        // Video recording goes through the landscape-hint dialog, whose button starts the capture.
        dialoginflateCall();


    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the exit dialog decides whether to close,
        // rate or stay.
        dialoginflateCalltoexit();

    }

    /**
     * The layout's OK button (id delete) launches video capture with request code 3 when a handler
     * exists. The button does not dismiss the dialog.
     */
    private String dialoginflateCall() {
        final  String[] selecteditem= new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater)   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myview = inflater.inflate(R.layout.dellayout, null);
        builder.setView(myview);
        // The dialog is created before the listeners are attached, so the final reference can be
        // used inside them.
        final AlertDialog dialog = builder.create();

        TextView tv=myview.findViewById(R.id.textintruction);
        tv.setText("Keep Landscape");
        Button okbtn=myview.findViewById(R.id.delete);
                okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Start the video capture Intent
                    startActivityForResult(intent, 3);
                }
            }
        });

        dialog.show();
        return selecteditem[0];
    }

    /**
     * Shows the exit dialog from the exitlayout layout, with three actions: exit, rate, or cancel.
     */
    private String dialoginflateCalltoexit() {
        final  String[] selecteditem= new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater)   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myview = inflater.inflate(R.layout.exitlayout, null);
        builder.setView(myview);
        final AlertDialog dialog = builder.create();

        TextView tv=myview.findViewById(R.id.textintruction);
        tv.setText("Are you sure to exit?");
        TextView exitbtn=myview.findViewById(R.id.delete);
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                finishAffinity();
            }
        });
        TextView rate=myview.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store address is built from this app's own package name.
                String applink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(applink));
                // Both catches show the same toast, so any failure to open the link leaves the
                // user in the dialog.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(T.getContext(), "Link not found", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(T.getContext(), "Link not found", Toast.LENGTH_LONG).show();
                }
            }
        });
        TextView cencil=myview.findViewById(R.id.cencil) ;
        cencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog; the activity stays as it was.
                dialog.dismiss();
            }
        });


        dialog.show();
        return selecteditem[0];
    }



    /**
     * Posts a separate auto-cancelling notification under id 0 that opens MyWork when tapped.
     */
    public void enableNotification(){
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle("GPS reminder")
                .setContentText("Reminder activted");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("kaha b hei khuch nai hei");
        notBuilder.setStyle(bigTextStyle);
        Intent intent = new Intent(this, MyWork.class);
        // FLAG_UPDATE_CURRENT updates the extras of any existing matching PendingIntent instead of
        // creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notBuilder.setContentIntent(pendingIntent);
        Notification notification=notBuilder.build();
        // The assignment replaces whatever flags build() set with FLAG_AUTO_CANCEL alone, so
        // tapping removes the notification.
        notification.flags=Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(0,notification);
    }

    /**
     * Registers a receiver for "Add_Video" broadcasts, then posts notification id 1 with a custom
     * layout whose add-video button sends that broadcast.
     */
    public void setNotification(String title,String text){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("Add_Video");
        registerReceiver(new NotificationListener(),intentFilter);

        notificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder=new Notification.Builder(this);

        notification=builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.appicon)
                .build();
        builder.setPriority(Notification.PRIORITY_HIGH);
        notificationView =new RemoteViews(getPackageName(),R.layout.expendednotification);
        Intent intent1=new Intent(this,MyWork.class);
        intent1.putExtra("Position",0);
        intent1.putExtra("page","not");
        PendingIntent intent=PendingIntent.getActivity(this,0,intent1,0);

        notification.contentView=notificationView;
        notification.contentIntent=intent;
        // Unlike the plain assignments elsewhere, |= keeps the flags set by build() and adds
        // FLAG_NO_CLEAR.
        notification.flags|=Notification.FLAG_NO_CLEAR;
        // The broadcast carries the "Add_Video" action, which the receiver registered above
        // listens for, so the button press reaches NotificationListener.
        PendingIntent intent3= PendingIntent.getBroadcast(this,0,new Intent("Add_Video"),PendingIntent.FLAG_UPDATE_CURRENT);
                notificationView.setOnClickPendingIntent(R.id.notiaddvid,intent3);

        notificationManager.notify(1, notification);





    }
    /**
     * Receives the add-video broadcast from the custom notification and answers it with toasts.
     * The action is matched case-insensitively.
     */
    public class NotificationListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context,"clicked",Toast.LENGTH_LONG).show();
            if (intent.getAction().equalsIgnoreCase("Add_Video")) {
                Toast.makeText(context,"add video",Toast.LENGTH_LONG).show();


            }

        }
    }
    /**
     * Builds the ongoing notification whose tap reopens this activity with extra code 1, stores
     * the builder, intent and notification in fields for the toggle, and posts it under
     * NOTIFICATION_ID.
     */
    public void createNotification(){



        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Hy there! Want to have some fun?");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("Hy there! Want to have some fun?\n Click here to have fun");
        builder.setStyle(bigTextStyle);
        builder.setOngoing(true);
        Intent intent = new Intent(this,AcquiringSound.class);
        // This extra is what onCreate reads into the static code field when the activity is opened
        // from the notification.
        intent.putExtra("code",1);
        pendingIntent = PendingIntent.getActivity(this,
                0,intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        notification=builder.build();
        notification.flags=Notification.FLAG_NO_CLEAR;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(NOTIFICATION_ID,notification);
    }

    /**
     * Shows one spotlight over the view with the given id, using fixed colours and sizes. It is
     * not cancelable by tapping outside, so the target itself must be tapped.
     */
    public void totorial(int target){
        TapTargetView.showFor(this,                 // `this` is an Activity
                TapTarget.forView(findViewById(target), "This is a target", "We have the best targets, believe me")
                        .outerCircleColor(R.color.colorPrimaryDark)      // Specify a color for the outer circle
                        .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.chawalcolorPrimaryDark)   // Specify a color for the target circle
                        .titleTextSize(20)                  // Specify the size of the title text
                        .titleTextColor(R.color.splashbg)      // Specify the color of the title text
                        .descriptionTextSize(10)            // Specify the size of the description text
                        .descriptionTextColor(R.color.colorPrimary)  // Specify the color of the description text
                        .textColor(R.color.spratercolor)            // Specify a color for both the title and description text
                        .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                        .dimColor(R.color.colorAccent)            // Color used to dim behind the view
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                        .tintTarget(true)                   // Whether to tint the target view's color
                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                        .targetRadius(60),                  // Specify the target radius
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        // Calling super keeps the library's default handling of a tap on the
                        // target.
                        super.onTargetClick(view);

                    }
                });
    }

    /**
     * Builds, but does not start, a walkthrough of seven targets in the listed order: six toolbar
     * and option views, then a final bounds-based target. The caller must call start().
     */
    public TapTargetSequence settargets(){


        // bounds is a new, unset Rect, and the last target is placed from it.
        Rect bounds = new Rect();
        // The app icon drawable is used as the icon of the final target.
        Drawable droid = getResources().getDrawable(R.drawable.appicon);
        final TapTargetSequence sequence = new TapTargetSequence(this)

                .targets(
                        TapTarget.forView(findViewById(R.id.mygalcal), "MY Works", "You can view and share already edited stuff"),
                        TapTarget.forView(findViewById(R.id.notification), "Notification", "Tap here to switch on notification or turn it off"),
                        TapTarget.forView(findViewById(R.id.addvideoruntime), "Record Video", "Record any Video to change its sound "),
                        TapTarget.forView(findViewById(R.id.getvideofromdevice), "Add Video", "Add Prerecorded Video to change its sound "),
                        TapTarget.forView(findViewById(R.id.addaudioruntime), "Record Audio", "Record your voice to change sound"),
                        TapTarget.forView(findViewById(R.id.getaudiofromdevice), "Add Audio", "Add any prerecorded audio to process its sound")
                                .dimColor(R.color.colorPrimary)       // Specify a color to tint the background of this target
                                .outerCircleColor(R.color.colorPrimaryDark)
                                .targetCircleColor(R.color.colorAccent)
                                .textColor(R.color.chawalcolorPrimary),// Specify a custom text color

                        TapTarget.forBounds(bounds, "Down", ":^)")
                                .cancelable(true)
                                .icon(droid)
                )
                .listener(new TapTargetSequence.Listener() {
                    // Receives the sequence's step, finish and cancel events
                    @Override
                    public void onSequenceFinish() {

                    }

                    // The listener bodies are empty, so stepping, finishing or cancelling only
                    // advances or closes the overlay and changes no activity state.
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }
                });
        return sequence;



    }
}
