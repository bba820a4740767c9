/*
 * Runs the launch screen: it hides the title and status bar, counts launches in activity-private
 * preferences and asks for consent through HhDialog. Accepting waits three seconds on a background
 * thread, then either requests the eight permissions in PERMISSIONS or, if all are already
 * granted, opens AcquiringSound with the extra "code" set to 0. Declining finishes the activity.
 * After a permission request, onRequestPermissionsResult opens AcquiringSound the same way.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class SplahActivity extends AppCompatActivity {

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    /**
     * The launch counter and its preferences are static, so every instance of this class shares
     * them.
     */
    static int totalCount;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so these calls cannot be
        // reordered.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splah);



        getSupportActionBar().hide();

        prefs = getPreferences(MODE_PRIVATE);
        editor = prefs.edit();
        // Reads the stored count (0 on first launch), adds one and writes it back; commit writes
        // synchronously, so the first launch stores 1.
        totalCount = prefs.getInt("counter", 0);
        ++totalCount;
        editor.putInt("counter", totalCount);
        editor.commit();

        HhDialog dialog = new HhDialog(this);
        dialog.setListener(new HhDialog.ConsentListener() {
            @Override
            public void onAccept() {
                new Thread() {
                    public void run() {
                        try {
                            // The finally block runs even when the sleep is interrupted, so the
                            // next step is never skipped.
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            if (!hasPermissions(SplahActivity.this, PERMISSIONS)) {
                                // onRequestPermissionsResult checks for this request code, 150,
                                // before continuing.
                                ActivityCompat.requestPermissions(SplahActivity.this, PERMISSIONS, 150);
                            } else {
                                Intent intent=new Intent(SplahActivity.this, AcquiringSound.class);
                                intent.putExtra("code",0);
                                startActivity(intent);
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onDecline() {
                finish();
            }
        });
        dialog.show();

    }



    /**
     * Returns true without checking below Android M, where permissions are granted at install, and
     * also when context or permissions is null. Otherwise it returns false at the first permission
     * not yet granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds to AcquiringSound whatever the user answered, since grantResults is not read.
        if (requestCode == 150) {
            Intent intent=new Intent(SplahActivity.this, AcquiringSound.class);
            intent.putExtra("code",0);
            startActivity(intent);
        }
    }
}
