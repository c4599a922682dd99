/*
 * Shows one entry's details text from a language table, with a banner ad and copy and share
 * buttons. onCreate reads the id, table and title from the launching intent, queries rows whose id
 * matches, and keeps their details and titles in parallel lists. Only the first details string is
 * shown, copied or shared.
 */
package com.pelvovex.fazayelSadakat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DisplayMessage extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    Toolbar toolbar;
    TextView vp_title;

    TextView mssgNo,messageView ,poet;
    ArrayList<String> messgList,titleList;
    String mssgText,a,args,kName;
    public static final String TAG = "datapos";
    ImageButton shareBtn,copyBtn;
    ClipboardManager clipboardManager;
    ClipData clipData;
    DataHelper dataHelper;
    int ttlname;
    String catg,tbl;
    int pos; int p;
    VpagerAdapter vPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_message);
        toolbar = findViewById(R.id.vp_toolbar);
        setSupportActionBar(toolbar);
        vp_title = findViewById(R.id.vp_toolbar_title);

        adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The banner becomes visible on load and GONE, taking no space, when loading
                // fails.
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
        copyBtn = findViewById(R.id.copyBtn);
        shareBtn=findViewById(R.id.shareBtn);
        copyBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        messgList = new ArrayList<>();
        // getExtras() must be non-null and hold these keys: a missing "tabl" leaves tbl null and
        // the startsWith check below throws.
        pos = getIntent().getExtras().getInt("dua_id");
        tbl = getIntent().getExtras().getString("tabl");
        catg = getIntent().getExtras().getString("catg"); //not using
        kName = getIntent().getExtras().getString("mssgs");
        vp_title.setText(kName);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        messgList = new ArrayList<>();
        titleList = new ArrayList<>();
        dataHelper = new DataHelper(this,"fazayel_e_sadakat.db");
        String[] whereArgs = {String.valueOf(pos)};

        // Only the table's prefix picks the key: "bn_bangla" gives key_bn, "en_english" and
        // "en_banglish" both give key_en, and any other prefix leaves ttlname at 0.
        if (tbl.startsWith("bn")){
            ttlname= getResources().getInteger(R.integer.key_bn);
        }
        else if (tbl.startsWith("en")){
           ttlname= getResources().getInteger(R.integer.key_en);
        }
        else if (tbl.startsWith("hi")){
            ttlname= getResources().getInteger(R.integer.key_hi);
        }

        // The id is bound through the placeholder, so dua_id 5 becomes whereArgs {"5"} for id = ?.
        Cursor query_data = dataHelper.getDataWithCondition(tbl,"id = ?",whereArgs);
        query_data.moveToFirst();
        while (!query_data.isAfterLast()) {
            String mssgs = query_data.getString(query_data.getColumnIndex("details"));
            String ttl = query_data.getString(query_data.getColumnIndex("title"));
            titleList.add(ttl);
            messgList.add(mssgs);
            query_data.moveToNext();
        }
        query_data.close();
        dataHelper.closeDatabase();


        messageView = findViewById(R.id.vPager);
        // At least one matching row is required; with none, get(0) throws.
        messageView.setText(messgList.get(0));
        Utils.setTypeFaceLight(this,messageView);
    }

    /**
     * The first toast shows the copied text itself, the second the confirmation.
     */
    public void copyText(String mssgText) {
        clipData = ClipData.newPlainText("text", mssgText);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, mssgText , Toast.LENGTH_SHORT).show();
        Toast.makeText(this, "Message copied successfully", Toast.LENGTH_SHORT).show();
    }
    public void shareText(String smssgText) {
        Intent sintent = new Intent();
        sintent.setAction(Intent.ACTION_SEND);
        sintent.putExtra(Intent.EXTRA_TEXT, smssgText);
        sintent.setType("text/plain");
        // Starts the send intent directly, without a chooser.
        startActivity(sintent);
    }

    @Override
    public void onClick(View v) {
        // Both buttons act on the same first details string; other view ids do nothing.
        String text = messgList.get(0);
        switch (v.getId()){
            case R.id.copyBtn:
                copyText(text);
                break;
            case R.id.shareBtn:
                shareText(text);
                break;
        }
    }
}
