/*
 * Checks the screen MainActivity shows after setup and an idle main looper. The view_ec panel is
 * visible and view_ai is gone, dictText is black, and the search field, favorite button and
 * options button are visible.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheDictionaryScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the tasks posted during creation before any view is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_ec).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_ai).getVisibility());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.dictText)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_ec).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favoriteButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optionsButton).getVisibility());
    }
}
