/*
 * Lists every row's title from one table and, on a tap, opens MessageActivity for that row's
 * cat_id, with an interstitial ad gated by a tap counter. The constructor reads all rows once into
 * two parallel lists indexed by adapter position. Each bind copies the title and cat_id into the
 * holder for its click. A click fills the shared intent field, DisplayAds decides between the ad
 * and starting the activity directly, and the ad's close callback starts the same intent; getNewAd
 * then prepares the next ad.
 */
package com.pelvovex.fazayelSadakat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainRecycler extends RecyclerView.Adapter<MainRecycler.MainItem> {
    Context mContext;
    LayoutInflater inflater;
    String table_name;
    /**
     * Counts taps handled by DisplayAds; its parity decides whether an ad may be shown.
     */
    int clickCount=0;
    Intent intent;
    DataHelper dataHelper;

    private InterstitialAd mInterstitialAd;

    ArrayList<String> title_list;
    ArrayList<String> cat_id_list;

    public MainRecycler(Context context, String table_name) {
        this.table_name = table_name;
        mContext = context;
        // Must be set before getNewAd, which reads isLoading on it and, since a new ad is not
        // loading, replaces it and starts a load.
        mInterstitialAd=getInterestitialAd();
        getNewAd();
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new DataHelper(mContext,"fazayel_e_sadakat.db");
        Cursor query_data = dataHelper.getData(this.table_name);
        query_data.moveToFirst();
        title_list = new ArrayList<>();
        cat_id_list = new ArrayList<>();

        while (!query_data.isAfterLast()){
            String title = query_data.getString(query_data.getColumnIndex("title"));
            // cat_id is read as an integer and stored as text, so a value 7 becomes "7" for the
            // intent extra.
            String cat_id = String.valueOf(query_data.getInt(query_data.getColumnIndex("cat_id")));

            // Both lists are appended together, keeping title i and cat_id i from the same row.
            cat_id_list.add(cat_id);
            title_list.add(title);
            query_data.moveToNext();
        }

        query_data.close();
        dataHelper.closeDatabase();
    }

    @NonNull
    @Override
    public MainItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View itemView =  inflater.inflate(R.layout.main_item,viewGroup,false);
      return new MainItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MainItem mainItem, int i) {
        String title = title_list.get(i);
        // onClick sends the title as "titlename" and the cat_id as "mssgs".
        mainItem.setTitle(title);
        mainItem.setCatId(cat_id_list.get(i));
        mainItem.textView.setText(title);


    }

    @Override
    public int getItemCount() {
        return title_list.size();
    }

    class MainItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView textView;
        String title;
        String catId;
        public MainItem(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.kobita_title);
           itemView.setOnClickListener(this);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCatId(String catId){
            this.catId = catId;
        }

        @Override
        public void onClick(View v) {
            intent = new Intent(mContext,MessageActivity.class);
            // The table extra is always "event", not the table this adapter was built from.
            intent.putExtra("tblname","event");
                intent.putExtra("titlename", title);
            intent.putExtra("mssgs",catId);
            DisplayAds();
            getNewAd();
        }
    }

    /**
     * Starts whatever the shared intent holds; both the direct path and the ad close callback use
     * it.
     */
    public void goAnother() {
        mContext.startActivity(intent);
    }

    public void gomssgs(Intent intent) {
        mContext.startActivity(intent);
    }

    public InterstitialAd getInterestitialAd() {
        InterstitialAd adView = new InterstitialAd(mContext);
        adView.setAdUnitId(mContext.getString(R.string.interstitialAd));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                    goAnother();

            }
        });
        return adView;
    }

    /**
     * Skips when an ad is already loading; otherwise a fresh ad, with its own close listener,
     * replaces the current one and starts loading.
     */
    public void getNewAd() {
        if (!mInterstitialAd.isLoading()){
        mInterstitialAd = getInterestitialAd();
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
    }
}
    // shows an ad on every other click when one is ready, otherwise opens the next screen directly
    public void DisplayAds(){
        if (clickCount%2==0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // clickCount advances on both paths: clicks 1, 3, 5… may show an ad, while clicks 2,
            // 4, 6… always go straight through.
            clickCount++;
        }else {
            clickCount++;
            goAnother();
        }
    }
}
