/*
 * Shows a list of videos fetched from a server and opens the player on the one tapped. onCreate
 * sets up the list, a banner and an interstitial that shows itself as soon as it loads, then
 * starts LoadAllVideo. LoadAllVideo posts a request off the main thread and fills the static
 * videomodelArrayList from the reply. Back on the main thread, it binds that list to the
 * RecyclerView. The static list is the state shared with Video_player, which reads entries by the
 * index passed as the "pos" extra, so the list must be filled before a tap can open the player.
 */
package com.example.hanuman.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hanuman.Adapter.VideoAdapter;
import com.example.hanuman.Model.Videomodel;
import com.example.hanuman.Other.JSONParser;
import com.example.hanuman.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video extends AppCompatActivity {
    RecyclerView videorec;
    JSONParser jParser = new JSONParser();
    private ProgressDialog pDialog;
    JSONArray videos = null;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground returns, so the UI thread sees the reply's code. If parsing throws before the
     * code is read, it keeps its earlier value, 0 on the first load.
     */
    int success;
    private boolean isViewShown = false;
    /**
     * Static so Video_player can read the same entries by position without them travelling in the
     * Intent. It keeps its contents from one load to the next until a reply with code 200 clears
     * it.
     */
    public static ArrayList<Videomodel> videomodelArrayList = new ArrayList<>();
    /**
     * Key whose integer value is read as the status code; the list is refilled only when that
     * value equals 200.
     */
    private static final String TAG_SUCCESS = "error";
    private AdView adView;
    InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videorec = findViewById(R.id.videorec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        videorec.setLayoutManager(layoutManager);


        // The banner is built in code and added to the layout's banner_container before its load
        // is requested.
        adView = new AdView(this, getString(R.string.fbbanner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Started before the list loads; because onAdLoaded calls show, the interstitial appears
        // over this screen as soon as it arrives.
        loadInterstitial();

        // Runs the request on a background thread; the adapter is attached only in onPostExecute,
        // once the list is filled.
        new LoadAllVideo().execute();

    }

    private void loadInterstitial() {
        fbInterstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fbad_unit_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("Display", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("Dismmissed", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Fail", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Adload", "Interstitial ad is loaded and ready to be displayed!");
                // Shows the ad the moment loading completes, without waiting for any tap.
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("click", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("impression", "Interstitial ad impression logged!");
            }
        };
        // The listener goes in through the load config, so the callbacks above, including the
        // immediate show, apply to this load.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Called from a list tap just before the player opens. If no ad is ready it only requests
     * another load and shows nothing on this tap.
     */
    void showInterstitial() {

        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            fbInterstitialAd.loadAd();

        }
    }

    @Override
    protected void onDestroy() {
        // The banner and the interstitial are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        fbInterstitialAd.destroy();
        // A list still loading outlives the window, so its dialog goes now.
        pDialog.dismiss();

        super.onDestroy();
    }

    class LoadAllVideo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog kept in the field so onPostExecute and onDestroy can both
            // dismiss it.
            pDialog = new ProgressDialog(Video.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                // Form fields for the POST: a fixed "viewuser" tag plus the category id taken from
                // resources.
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("tag", "viewuser"));
                params.add(new BasicNameValuePair("category_id", getResources().getString(R.string.category_id)));

                JSONObject json = jParser.makeHttpRequest(getResources().getString(R.string.url), "POST", params);
                Log.d("All Products: ", json.toString());
                success = json.getInt(TAG_SUCCESS);
                // Only a 200 code replaces the list; any other code leaves the previous entries in
                // place, and onPostExecute then binds nothing.
                if (success == 200) {
                    // Clearing first stops entries from an earlier load from being listed twice.
                    videomodelArrayList.clear();
                    Log.d("succes", String.valueOf(success));
                    JSONObject data = json.getJSONObject("data");
                    videos = data.getJSONArray("status");
                    // Each element of data.status becomes one Videomodel in reply order, so list
                    // position i is the index Video_player uses for the same video. A missing
                    // title, img or video_url key throws and ends the loop, keeping the entries
                    // added so far.
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject c = videos.getJSONObject(i);
                        String title = c.getString("title");
                        String img = c.getString("img");
                        String video_url = c.getString("video_url");
                        videomodelArrayList.add(new Videomodel(title, img, video_url));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result string is unused; the outcome travels through success and the static
            // list.
            return null;
        }

        protected void onPostExecute(String result) {
            // Dismissed before the code check, so the dialog goes whether or not the reply was
            // good.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (success == 200) {
                VideoAdapter videoAdapter = new VideoAdapter(Video.this, videomodelArrayList);
                videorec.setAdapter(videoAdapter);

                // Set after the adapter; the fall-down animation plays when the RecyclerView lays
                // out its rows.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(),
                        R.anim.layout_animation_fall_down);
                videorec.setLayoutAnimation(controller);
                videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {

                        // A loaded ad, if any, is shown at the same time the player screen is
                        // started.
                        showInterstitial();
                        Intent intent = new Intent(getApplicationContext(), Video_player.class);
                        // The adapter position is passed as "pos"; Video_player seeks to that
                        // index in the same static list.
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
