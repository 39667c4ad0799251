/*
 * Drives Shlok and slokadisplay under Robolectric: open taps a row, checks the Intent it produced
 * and builds slokadisplay from it, and shown reads the t_message text. The tests compare that text
 * with entries of the shlokas array, so they hold whatever the resource contains, provided it has
 * exactly three entries, as the end checks need.
 */
package com.example.hanuman.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hanuman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShlokTest {
    /**
     * Set by open, so a test reads it only after calling open.
     */
    String[] shlokas;

    /** Opens the shloka list, taps row pos and starts the screen that the tap asked for. */
    slokadisplay open(int pos) {
        Shlok shlok = Robolectric.buildActivity(Shlok.class).setup().get();
        shlokas = shlok.getResources().getStringArray(R.array.shlokas);
        // Shlok makes the ListView itself the content view, so it is the first and only child of
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) shlok.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(pos);
        Intent intent = shadowOf(shlok).getNextStartedActivity();
        assertEquals(slokadisplay.class.getName(), intent.getComponent().getClassName());
        assertEquals(pos, intent.getIntExtra("pos", -1));
        return Robolectric.buildActivity(slokadisplay.class, intent).setup().get();
    }

    String shown(slokadisplay display) {
        return ((TextView) display.findViewById(R.id.t_message)).getText().toString();
    }

    @Test
    public void nextAndPreviousStepAndStopAtTheEnds() {
        // Starting at 1, next gives 2 and a second next stays at 2, so 2 is the last index; two
        // previous reach 0 and a third stays at 0.
        slokadisplay display = open(1);
        assertEquals(shlokas[1], shown(display));
        display.findViewById(R.id.t_next).performClick();
        assertEquals(shlokas[2], shown(display));
        display.findViewById(R.id.t_next).performClick();
        assertEquals(shlokas[2], shown(display));
        display.findViewById(R.id.t_previous).performClick();
        display.findViewById(R.id.t_previous).performClick();
        assertEquals(shlokas[0], shown(display));
        display.findViewById(R.id.t_previous).performClick();
        assertEquals(shlokas[0], shown(display));
    }

    @Test
    public void copyAndShareTakeTheShownText() {
        slokadisplay display = open(0);
        display.findViewById(R.id.t_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) display.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shlokas[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Quotes Successfully", ShadowToast.getTextOfLatestToast());

        display.findViewById(R.id.t_share).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent with the text is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(shlokas[0], send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
