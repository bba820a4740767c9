/*
 * Opens on a saved audio file, shows its name and starts playing it at once through one
 * MediaPlayer that lives as long as the screen; the play/pause icon then toggles that same player,
 * and onDestroy releases it.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Plays the audio file whose path arrives in the "filepath" extra, from the start.
 */
public class AudioPreviewActivity_Fha extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    ImageView playb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);
        getSupportActionBar().hide();
        String filePath = getIntent().getStringExtra("filepath");
        ((TextView) findViewById(R.id.filename)).setText(new File(filePath).getName());

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so start on the next line runs only once the source is
            // ready; if setDataSource or prepare throws, start is skipped and only the toast
            // appears.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Unable to play this file", Toast.LENGTH_LONG).show();
        }

        playb = (ImageView) findViewById(R.id.playpause);
        playb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playb.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer.start();
                    playb.setImageResource(R.drawable.pause);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Release frees the player's native resources, and it comes before super.onDestroy;
        // nothing touches the player after it.
        mediaPlayer.release();
        super.onDestroy();
    }
}
