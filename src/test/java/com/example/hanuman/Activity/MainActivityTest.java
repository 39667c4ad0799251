/*
 * Clicks both launcher buttons under Robolectric and checks which classes were started;
 * getNextStartedActivity removes the Intent it returns, so the second check sees the Shlok Intent
 * rather than the earlier Video one.
 */
package com.example.hanuman.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.example.hanuman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenVideosAndShlokas() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.videos).performClick();
        assertEquals(Video.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.shlok).performClick();
        assertEquals(Shlok.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
