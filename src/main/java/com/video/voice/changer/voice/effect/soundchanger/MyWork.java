package com.video.voice.changer.voice.effect.soundchanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

/**
 * My Works: the files that the effects screens saved, a video or an audio each.
 */
public class MyWork extends AppCompatActivity {
    String[] filepaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        getSupportActionBar().hide();

        // Videos are saved in the Voicechanger folder and audios in its audio folder; a folder
        // that was never written yet lists nothing.
        ArrayList<String> paths = new ArrayList<>();
        for (String folder : new String[]{"/sdcard/Voicechanger", "/sdcard/Voicechanger/audio"}) {
            File[] files = new File(folder).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) paths.add(file.getAbsolutePath());
                }
            }
        }
        filepaths = paths.toArray(new String[0]);

        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new GridViewAdapter(this, this, filepaths));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> screen = filepaths[position].endsWith(".mp3") ? AudioPreviewActivity_Fha.class : GalVidView.class;
                Intent intent = new Intent(MyWork.this, screen);
                intent.putExtra("filepath", filepaths[position]);
                startActivity(intent);
            }
        });
    }
}
