/*
 * Inflates activity_main and gives its two views click handlers: videos starts the Video activity
 * and shlok starts the Shlok activity, each through an explicit Intent built on this activity.
 */
package com.example.hanuman.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hanuman.R;

/**
 * The launcher: opens the video list or the shloka list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.videos).setOnClickListener(v -> startActivity(new Intent(this, Video.class)));
        findViewById(R.id.shlok).setOnClickListener(v -> startActivity(new Intent(this, Shlok.class)));
    }
}
