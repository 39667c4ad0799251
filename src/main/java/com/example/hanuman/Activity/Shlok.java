/*
 * Reads the shlokas string array in each onCreate, mirrors it into the static list as Textmodel
 * objects and shows the same strings in a ListView built in code, so row position, array index and
 * list index all match. A tap passes that position to slokadisplay as the int extra "pos".
 */
package com.example.hanuman.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hanuman.Model.Textmodel;
import com.example.hanuman.R;

import java.util.ArrayList;

/**
 * Lists the shlokas; a tap opens slokadisplay at that index of textmodelArrayList.
 */
public class Shlok extends AppCompatActivity {
    public static ArrayList<Textmodel> textmodelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] shlokas = getResources().getStringArray(R.array.shlokas);
        // Clearing first keeps each re-creation of this screen from appending a second copy of
        // every shloka.
        textmodelArrayList.clear();
        for (String shloka : shlokas) {
            textmodelArrayList.add(new Textmodel(shloka));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shlokas));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getApplicationContext(), slokadisplay.class);
            intent.putExtra("pos", position);
            startActivity(intent);
        });
        setContentView(listView);
    }
}
