/*
 * Drives the launcher's one list: it starts filled by MainRecycler with "chapter", and an
 * options-menu pick swaps in a Category_RecyclerAdapter for one table. The menu is built from two
 * parallel arrays, and each item's id is its array index. onOptionsItemSelected reads that id back
 * as the index into TABLES, so the two arrays must keep the same length and order.
 */
package com.pelvovex.fazayelSadakat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: lists the chapters; each options-menu item lists the categories of one table.
 */
public class MainActivity extends AppCompatActivity {
    static final String[] TABLES = {DataTables.bng, DataTables.bnglish, DataTables.eng};
    static final String[] TABLE_TITLES = {"Bangla", "Banglish", "English"};
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.main_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainRecycler(this, "chapter"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id and order are both i; for example, the second item gets id 1, which maps to
        // TABLES[1] when selected.
        for (int i = 0; i < TABLES.length; i++) {
            menu.add(Menu.NONE, i, i, TABLE_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each pick builds a fresh adapter and replaces the previous one, so the chapter list
        // comes back only when the activity is recreated.
        recyclerView.setAdapter(new Category_RecyclerAdapter(this, TABLES[item.getItemId()]));
        return true;
    }
}
