package com.valdalia.labbro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the list of mass-to-moles rows; owns the row labels that MoleRecyclerAdapter numbers
 * its rows with.
 */
public class MainActivity extends Activity {

    private ArrayList<String> labels = new ArrayList<>();
    private MoleRecyclerAdapter adapter;
    // Last label given, so labels stay unique after a removal.
    private int lastLabel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The first row's label matches the starting lastLabel of 1, so the first added row is
        // labelled "2".
        labels.add("1");
        adapter = new MoleRecyclerAdapter(labels, this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Keep each row once bound (halved, as RecyclerView adds its prefetch count) and recycle
        // none: the adapter sets no field on bind, so a rebound or reused row would show wrong
        // values.
        list.setItemViewCacheSize(Integer.MAX_VALUE / 2);
        list.getRecycledViewPool().setMaxRecycledViews(0, 0);
        list.setAdapter(adapter);
    }

    // Called by the Add button (android:onClick in activity_main).
    public void add(View v) {
        // Pre-increment keeps labels unique. With rows "1","2","3", removing "2" and then adding
        // gives "4", not a second "3".
        labels.add(String.valueOf(++lastLabel));
        adapter.notifyItemInserted(labels.size() - 1);
    }

    /**
     * position must be a current index into labels. Removing before notifying lets the adapter see
     * the new size.
     */
    public void remove(int position) {
        labels.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
