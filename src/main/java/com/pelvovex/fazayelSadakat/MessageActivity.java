/*
 * Reads the id and title of each row in the table named by the "tblname" extra whose category
 * equals the "mssgs" extra, and lists the titles. A tap starts DisplayMessage with that row's id,
 * table, category and title. Both lists are filled in the same cursor order, so a list position
 * indexes both. The database helper is opened and closed within onCreate, before the list is
 * built.
 */
package com.pelvovex.fazayelSadakat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the titles of the rows of table "tblname" whose category is "mssgs"; a tap opens
 * DisplayMessage on that row.
 */
public class MessageActivity extends AppCompatActivity {
    String tblname, mssgs;
    ArrayList<Integer> idList = new ArrayList<>();
    ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        tblname = getIntent().getStringExtra("tblname");
        mssgs = getIntent().getStringExtra("mssgs");
        String titlename = getIntent().getStringExtra("titlename");
        // With no "titlename" extra, the title falls back to the raw category value that was
        // matched.
        setTitle(titlename != null ? titlename : mssgs);

        DataHelper dataHelper = new DataHelper(this, "fazayel_e_sadakat.db");
        Cursor query_data = dataHelper.getDataWithCondition(tblname, "category = ?", new String[]{mssgs});
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and the list shows nothing.
        query_data.moveToFirst();
        while (!query_data.isAfterLast()) {
            idList.add(query_data.getInt(query_data.getColumnIndex("id")));
            titleList.add(query_data.getString(query_data.getColumnIndex("title")));
            query_data.moveToNext();
        }
        query_data.close();
        dataHelper.closeDatabase();

        ListView listView = findViewById(R.id.message_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titleList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this, DisplayMessage.class);
                // From here on "mssgs" carries the row's title; the category that this activity
                // matched on travels as "catg".
                intent.putExtra("dua_id", idList.get(position).intValue());
                intent.putExtra("tabl", tblname);
                intent.putExtra("catg", mssgs);
                intent.putExtra("mssgs", titleList.get(position));
                startActivity(intent);
            }
        });
    }
}
