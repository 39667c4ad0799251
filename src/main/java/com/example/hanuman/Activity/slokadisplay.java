/*
 * Shows one text entry at a time from Shlok's static textmodelArrayList, starting at the "pos"
 * extra, and lets the user step through, copy or share it. onCreate sets up a banner, preloads an
 * interstitial, fills the text view and wires the four buttons. Next and previous move pos within
 * the list bounds and redisplay the text with a fade-in. Only the previous button tries the
 * interstitial, through showInterstitial, which requests another load when none is ready. Both ads
 * are destroyed in onDestroy.
 */
package com.example.hanuman.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hanuman.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class slokadisplay extends AppCompatActivity {

    ImageView share, copy, next, previous;
    TextView textView;
    /**
     * Index of the entry on screen; next and previous keep it between 0 and size minus 1.
     */
    int pos;
    private AdView adView;
    InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slokadisplay);
        // getInt returns 0 when "pos" is absent from the extras.
        pos=getIntent().getExtras().getInt("pos");


        adView = new AdView(this, getString(R.string.fbbanner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Its listener only logs, so the loaded ad stays hidden until showInterstitial is called.
        loadInterstitial();

        textView = findViewById(R.id.t_message);
        share = findViewById(R.id.t_share);
        copy = findViewById(R.id.t_copy);
        next = findViewById(R.id.t_next);
        previous = findViewById(R.id.t_previous);
        // pos must be a valid index into Shlok's list; an out-of-range extra throws here.
        textView.setText(Shlok.textmodelArrayList.get(pos).getTextname());
        // A fresh fade-in is loaded on each change so every new text fades in.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        textView.startAnimation(animation);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stay on the last item instead of moving past the end of the list
                if (pos + 1 < Shlok.textmodelArrayList.size()) {
                    pos++;
                    textView.setText(Shlok.textmodelArrayList.get(pos).getTextname());
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    textView.startAnimation(animation);
                }
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is tried before moving, even when pos is already 0 and the text stays the
                // same.
                showInterstitial();
                if (pos > 0) {
                    pos--;
                    textView.setText(Shlok.textmodelArrayList.get(pos).getTextname());
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    textView.startAnimation(animation);
                }
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the view shows now, which follows next and previous.
                ClipData clipData = ClipData.newPlainText("text", textView.getText().toString());
                // Without a clipboard service the copy is dropped and no message appears.
                if (clipboardManager == null) {
                    return;
                } else {
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getApplicationContext(), "Copy Quotes Successfully", Toast.LENGTH_LONG).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = textView.getText().toString();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app; the text sent is the entry on
                // screen.
                startActivity(Intent.createChooser(sharingIntent, "Share it via..."));
            }
        });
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
        // The listener goes in through the load config, so its log callbacks cover this load.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * If no ad is ready it starts another load and shows nothing on this tap.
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
        // Destroyed without a null check; loadInterstitial in onCreate always assigns it.
        fbInterstitialAd.destroy();

        super.onDestroy();
    }
}
