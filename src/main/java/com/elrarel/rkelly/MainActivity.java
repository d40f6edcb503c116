/*
 * Builds the launcher's song list. Each entry of song_titles is paired with the song_paths entry
 * at the same index into a Page, and the pages go to a PageAdapter shown in a vertical
 * RecyclerView.
 */
package com.elrarel.rkelly;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the list of songs, from the string arrays song_titles and song_paths.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] titles = getResources().getStringArray(R.array.song_titles);
        String[] paths = getResources().getStringArray(R.array.song_paths);
        List<Object> pages = new ArrayList<>();
        // The loop counts titles only, so a shorter song_paths array throws
        // ArrayIndexOutOfBoundsException, and extra paths are ignored.
        for (int i = 0; i < titles.length; i++) {
            pages.add(new Page(titles[i], paths[i]));
        }

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PageAdapter(this, pages));
    }
}
