/*
 * Plays the videos from Video's static list as one ExoPlayer playlist, starting at the tapped
 * item. The user can also toggle orientation and share the current video. onStart builds the
 * player and wires the controls through initializePlayer, and onStop releases it. Sharing runs
 * through shareVideo, which downloads the current item with DownloadManager, waits for that
 * download's completion broadcast, then hands the saved file to another app through a FileProvider
 * URI. The progress dialog shown during the download is the state shared between the share tap and
 * its receiver.
 */
package com.example.hanuman.Activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.example.hanuman.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

public class Video_player extends AppCompatActivity {
    ProgressBar bufferprogressbar;
    ExoPlayer player;
    /**
     * Index read from the "pos" extra; used only as the playlist's starting item.
     */
    int video_index;
    private AdView adView;
    private DownloadManager download;
    private ProgressDialog pDialog;
    InterstitialAd fbInterstitialAd;
    /**
     * Records which orientation the fullscreen button asked for last; it starts true, so the first
     * tap goes to landscape.
     */
    boolean portrait=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        adView = new AdView(this, getString(R.string.fbbanner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
    }
    /**
     * Called from onStart and undone in onStop, so a new player is built each time the screen
     * returns. Playback restarts at the "pos" item.
     */
    private void initializePlayer() {
        download=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // Built once, so a share's dialog is the one its download dismisses.
        if (pDialog == null) pDialog = new ProgressDialog(Video_player.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        bufferprogressbar = findViewById(R.id.bufferprogress);
        video_index = getIntent().getIntExtra("pos", 0);
        player = new ExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.exoplayer);
        playerView.setPlayer(player);
        // One MediaItem per list entry, in list order, so playlist index and list position match
        // and the "pos" extra selects the right video. Each URI is the imageurl resource prefix
        // followed by the entry's video_url.
        MediaItem[] mediaitem = new MediaItem[Video.videomodelArrayList.size()];
        for (int i = 0; i < Video.videomodelArrayList.size(); i++) {
            mediaitem[i] = MediaItem.fromUri(Uri.parse(getResources().getString(R.string.imageurl) + Video.videomodelArrayList.get(i).getVideo_url()));

        }
        player.setMediaItems(Arrays.asList(mediaitem));

        player.prepare();
        // The two-argument seekTo takes a playlist index and a position in milliseconds, so
        // playback begins at the start of the tapped video.
        player.seekTo(video_index, 0);
        player.setPlayWhenReady(true);
        ImageView fullscreen = playerView.findViewById(R.id.bottom_fullscreen);
        ImageView share = playerView.findViewById(R.id.share);
        share.setOnClickListener(v -> {
            // Reads the player's current index at tap time, so the shared video follows any moves
            // through the playlist since the screen opened.
            shareVideo(getResources().getString(R.string.imageurl) + Video.videomodelArrayList.get(player.getCurrentMediaItemIndex()).getVideo_url());
        });

        fullscreen.setOnClickListener(v -> {
            // Each tap flips between landscape and portrait and swaps the icon to show the next
            // action.
            if (portrait){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreen.setImageResource(R.mipmap.ic_fullscreenexit);

                portrait=false;
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreen.setImageResource(R.mipmap.ic_fullscreen);
                portrait=true;
            }
        });
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Only READY and BUFFERING change the spinner; IDLE and ENDED leave it as it was.
                if (playbackState == Player.STATE_READY) {
                    //when the video is ready to play

                    //loading is false because video is ready to play now
                    bufferprogressbar.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_BUFFERING) {
                    //when the video is in Loading/Buffering you can show the progressbar here
                    bufferprogressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Handle playback errors here
                Log.e("Video_player", "Player error: " + error.getMessage());
            }
        });
    }
    /**
     * Downloads videoUrl to the public Downloads folder and shares the saved file once that
     * download completes. The dialog shown here is dismissed only by the receiver matching this
     * download's id.
     */
    public void shareVideo(String videoUrl) {
        pDialog.show();
         Uri download_Uri=Uri.parse(videoUrl);
        DownloadManager.Request request=new DownloadManager.Request(download_Uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setVisibleInDownloadsUi(true);
        // nextInt(981) gives 0 to 980, so number falls in 20 to 1000; for example 537 names the
        // file 537status.mp4.
        int number = new Random().nextInt(1001 - 20) + 20;
        String videoname=number+"status.mp4";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoname);
        // This tap's receiver matches its own id, which later taps leave alone.
        long refid=download.enqueue(request);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 when the broadcast carries no id.
                long extra_download_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (extra_download_id == refid) {
                   // Only a finished download is shared, from the path it was saved under.
                   Cursor cursor = download.query(new DownloadManager.Query().setFilterById(refid));
                   String videoRealPath= cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                           ? Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath() : null;
                   cursor.close();
                    pDialog.dismiss();
                    // Unregistered only inside the matching branch, so each receiver keeps
                    // listening until its own download's broadcast arrives; broadcasts for other
                    // ids pass through it.
                    context.unregisterReceiver(this);
                    // A failed download still dismisses the dialog and unregisters the receiver,
                    // but nothing is shared.
                    if (videoRealPath == null) {
                        return;
                    }
                    // Wraps the saved path in a content URI for this authority; getUriForFile
                    // throws IllegalArgumentException if the file lies outside the provider's
                    // configured paths.
                    Uri uri = FileProvider.getUriForFile(context, "com.hanumanstatusvideo.balajistatus.bajarangbali.provider", new File(videoRealPath));
                    // Create a share intent
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mp4");
                    // Lets the receiving app read the content URI it is handed.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    // Starts the send with the receiver's context directly, without a chooser.
                    context.startActivity(shareIntent);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    @Override
    protected void onStart() {

        super.onStart();
        initializePlayer();

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (player != null) {
            // Releasing frees the player's resources; nulling the field keeps a later onStop from
            // releasing it twice.
            player.release();
            player = null;
        }


    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }


}
