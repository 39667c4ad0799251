/*
 * Runs the Video screen against VideoServer on its fixed port 8765 and checks three outcomes: the
 * category's titles fill the RecyclerView in the expected order and a tap starts Video_player with
 * that position; an answer whose error is not 200 leaves the adapter unset; and destroying the
 * screen mid-fetch dismisses its dialog. open takes the closing of the progress dialog as the end
 * of the fetch.
 */
package com.example.hanuman.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hanuman.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Each test assigns it, and stopServer frees the port after each, since the next test binds
     * the same port.
     */
    HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Opens the video list against the stub server serving dir, and waits for the fetch to end. */
    RecyclerView open(Path dir) throws Exception {
        server = VideoServer.start(dir);
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 400 rounds of 10 ms, about four seconds; idling the main looper each round runs
        // whatever the background fetch posted back.
        for (int i = 0; i < 400 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        return video.findViewById(R.id.videorec);
    }

    @Test
    public void listsTheCategorysVideosAndATapOpensThePlayerThere() throws Exception {
        RecyclerView videorec = open(Paths.get("stubs/server"));
        // Without a measure and layout the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition would return null.
        videorec.measure(0, 0);
        videorec.layout(0, 0, 480, 800);
        String[] titles = {"Hanuman Chalisa", "Sankat Mochan", "Bajrang Baan"};
        assertEquals(titles.length, videorec.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = videorec.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_title);
            assertEquals(titles[i], title.getText().toString());
        }
        videorec.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf((Video) videorec.getContext()).getNextStartedActivity();
        assertEquals(Video_player.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
    }

    @Test
    public void anAnswerOtherThan200LeavesNoRows() throws Exception {
        Path dir = Files.createTempDirectory("videos");
        Files.write(dir.resolve("videos.tsv"), "2\tSundarkand\tthumb4.png\tvideo4.mp4\n".getBytes());
        // The file holds only a category-2 row and the screen's request matches none of it, so
        // VideoServer answers {"error":404} and no adapter is ever set.
        assertNull(open(dir).getAdapter());
    }

    @Test
    public void leavingWhileTheListLoadsClosesTheDialog() throws Exception {
        // Takes the request and answers nothing, so the list is still loading when the screen goes.
        server = HttpServer.create(new InetSocketAddress(8765), 0);
        server.createContext("/", exchange -> { });
        server.start();
        // destroy comes right after setup while the request is still unanswered, so the dialog has
        // to be dismissed by the teardown itself.
        Robolectric.buildActivity(Video.class).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
