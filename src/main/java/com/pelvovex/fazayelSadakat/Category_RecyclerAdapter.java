/*
 * Lists each distinct category from one language table and, on a tap, opens MessageActivity with
 * that category and table, showing an interstitial ad first when one is loaded. The constructor
 * reads all rows once through DataHelper and keeps only the category names. Binding copies a name
 * into each holder, whose click listener fills the shared intent field. DisplayAds either shows
 * the ad, whose close callback starts that same intent, or starts the intent at once; getNewAd
 * then swaps in a fresh ad.
 */
package com.pelvovex.fazayelSadakat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Category_RecyclerAdapter extends RecyclerView.Adapter<Category_RecyclerAdapter.CategoryView> {
    public static final String TAG = "datafilter";
    Context mContext;
    LayoutInflater inflater;
    /**
     * Shared by every holder: the last tapped item sets it, and the ad close callback starts
     * whatever it holds at that moment.
     */
    Intent intent;
    String tablename;DataHelper dataHelper;
    ArrayList<String> cat_list;

    Set<String> cat_set;
    private InterstitialAd mInterstitialAd;


    public Category_RecyclerAdapter(Context mContext, String tablename) {
        this.mContext = mContext;
        this.tablename=tablename;
        // The ad must exist before getNewAd, which reads isLoading on it; a fresh instance is not
        // loading, so getNewAd replaces it and starts a load.
        mInterstitialAd=getInterestitialAd();
        getNewAd();
        inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new DataHelper(this.mContext,"fazayel_e_sadakat.db");

        // collect distinct category names
        cat_set = new HashSet<String>();
        Cursor query_data = dataHelper.getData(this.tablename);
        query_data.moveToFirst();
        // On an empty table moveToFirst fails, isAfterLast is true, and the list stays empty.
        while (!query_data.isAfterLast()){
            String cat_name = query_data.getString(query_data.getColumnIndex("category"));
            mContext.getResources().getInteger(R.integer.key_bn);
            cat_set.add(cat_name);
            query_data.moveToNext();
        }
        // The set drops duplicates, so rows with categories A, B, A give two items, in the set's
        // iteration order rather than row order.
        cat_list = new ArrayList<>(cat_set);
        query_data.close();
        dataHelper.closeDatabase();
    }

    @NonNull
    @Override
    public CategoryView onCreateViewHolder(@NonNull ViewGroup  viewGroup, int i) {
        View v = inflater.inflate(R.layout.category_recycler_item,viewGroup,false);
        return new CategoryView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryView categoryView, int i) {
        categoryView.cat_title.setText(cat_list.get(i));
        // The holder keeps the name for its click listener; a recycled holder gets the new name on
        // each bind.
        categoryView.setTitleText(cat_list.get(i));
    }

    @Override
    public int getItemCount() {
        return cat_list.size();
    }



    class CategoryView extends RecyclerView.ViewHolder{
        String titleText="";
        TextView cat_title;
        public CategoryView(@NonNull View itemView) {
            super(itemView);
            cat_title = itemView.findViewById(R.id.cat_title);
            Utils.setTypeFaceStylish(mContext,cat_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mContext.getApplicationContext(),MessageActivity.class);
                    intent.putExtra("mssgs",titleText);
                    intent.putExtra("tblname",tablename);
                    // Starts the activity now or after the ad closes; getNewAd then replaces the
                    // shown ad object, though that ad's listener still reads the adapter's intent
                    // field.
                    DisplayAds(intent);
                    getNewAd();
                    Log.i(TAG, "CategoryView: after item click and ad shows");
                }
            });
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    public InterstitialAd getInterestitialAd() {
        InterstitialAd adView = new InterstitialAd(mContext);
        Log.i(TAG, "CategoryView: ad get init");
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
                gomssgs(intent);
            }
        });
        return adView;
    }

    public void getNewAd() {
        Log.i(TAG, "CategoryView: after item init and getting new ad");
        if (!mInterstitialAd.isLoading()){
            mInterstitialAd = getInterestitialAd();
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void DisplayAds(Intent intent){
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else {
            gomssgs(intent);
        }
    }

    public void gomssgs(Intent intent) {
            mContext.startActivity(intent);
    }

}
