/*
 * Tests Video_player opened at pos 1 over three videos placed in the static Video list: the player
 * queue, the fullscreen toggle, and sharing, where a tap enqueues a DownloadManager download and
 * only its completion broadcast starts the share. complete marks a download successful in the
 * shadow manager and then calls every completion receiver, which lets each test choose when a
 * download ends and which id it carries. The last test repeats a share across stop and restart to
 * check that the dialog shown before still closes.
 */
package com.example.hanuman.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.example.hanuman.Model.Videomodel;
import com.example.hanuman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Video_playerTest {
    Video_player activity;
    String imageurl;

    @Before
    public void openTheSecondOfThreeVideos() {
        // As on a device, public folders lie in external storage; FileProvider keeps its first roots.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "storage"));
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "storage"));
        // The list is static, so it is cleared first to hold exactly these three, whatever earlier
        // code put there.
        Video.videomodelArrayList.clear();
        for (int i = 1; i <= 3; i++) {
            Video.videomodelArrayList.add(new Videomodel("Video " + i, "thumb" + i + ".png", "video" + i + ".mp4"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_player.class).putExtra("pos", 1);
        activity = Robolectric.buildActivity(Video_player.class, intent).setup().get();
        // Every expected media and download URL is built from this string, so the tests do not
        // depend on its value.
        imageurl = activity.getString(R.string.imageurl);
    }

    @Test
    public void playsTheListFromTheTappedVideo() {
        Player player = ((PlayerView) activity.findViewById(R.id.exoplayer)).getPlayer();
        // The whole list is queued and pos 1 only picks where play starts: three items, current
        // index 1, item i being imageurl + video(i+1).mp4.
        assertEquals(3, player.getMediaItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(imageurl + "video" + (i + 1) + ".mp4", player.getMediaItemAt(i).localConfiguration.uri.toString());
        }
        assertEquals(1, player.getCurrentMediaItemIndex());
    }

    @Test
    public void fullscreenTogglesTheOrientationAndIcon() {
        ImageView fullscreen = activity.findViewById(R.id.bottom_fullscreen);
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(R.mipmap.ic_fullscreenexit, shadowOf(fullscreen.getDrawable()).getCreatedFromResId());
        // The second tap must undo the first, for orientation and icon alike.
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.mipmap.ic_fullscreen, shadowOf(fullscreen.getDrawable()).getCreatedFromResId());
    }

    /** Ends the download well and, as a device does, hands each receiver the activity as its context. */
    static void complete(Cursor download, Activity activity) {
        long id = download.getLong(download.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        // The status is set before any receiver runs, so a receiver that queries this id finds the
        // download finished.
        shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // onReceive is called directly, so all receivers have finished when complete returns and
        // the caller can assert at once.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
            receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    @Test
    public void shareSendsTheCurrentVideoOnceItsDownloadCompletes() {
        activity.findViewById(R.id.share).performClick();
        Cursor download = activity.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        download.moveToFirst();
        // pos 1 is the second video, so the only download is imageurl + video2.mp4.
        assertEquals(imageurl + "video2.mp4", download.getString(download.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));

        BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).get(0);
        // -2 matches no enqueued download and nothing may start for it, so the receiver must check
        // the id.
        receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2L));
        assertNull(shadowOf(activity).getNextStartedActivity());

        complete(download, activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority rather than a plain file
        // path.
        assertEquals("com.hanumanstatusvideo.balajistatus.bajarangbali.provider", stream.getAuthority());
    }

    @Test
    public void eachShareTapSendsItsOwnDownload() {
        activity.findViewById(R.id.share).performClick();
        activity.findViewById(R.id.share).performClick();
        Cursor download = activity.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        // Two taps before any completion give two rows; each is completed in turn.
        while (download.moveToNext()) {
            complete(download, activity);
            Uri stream = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared file must be the one this row downloaded, and the null check after it
            // shows one completion starts exactly one share.
            assertEquals(Uri.parse(download.getString(download.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getLastPathSegment(),
                    stream.getLastPathSegment());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void theScreenComesBackWithItsPlayerAndDialog() {
        // A second instance from the same Intent, so it also opens at pos 1.
        ActivityController<Video_player> controller = Robolectric.buildActivity(Video_player.class, activity.getIntent()).setup();
        controller.pause().resume().get().findViewById(R.id.share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().start().resume();
        Cursor download = activity.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        // The activity from the setup method never tapped share, so the first row is this
        // instance's download.
        download.moveToFirst();
        complete(download, controller.get());
        assertFalse(dialog.isShowing());
    }
}
