/*
 * Robolectric checks of the sound grid: the adapter shows all 43 names in array order, a tap
 * stores both names of the sound and starts ThreeActivity, and back kills the process.
 */
package com.bratetia.taylorswiftringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    @Test
    public void gridListsEverySoundAndTapOpensThePlayerWithBothNames() {
        TwoActivity grid = Robolectric.setupActivity(TwoActivity.class);
        GridView view = grid.findViewById(R.id.grdSounds);
        ListAdapter adapter = view.getAdapter();
        assertEquals(43, adapter.getCount());
        for (int i = 0; i < 43; i++) {
            // Passing a null convertView makes getView inflate a fresh cell for every position.
            assertEquals(grid.sounds[i], ((TextView) adapter.getView(i, null, view)).getText().toString());
        }

        // Position 30 is expected to be shake it off; the tap must set ChosenSound before the next
        // screen starts.
        view.performItemClick(null, 30, 30);

        assertEquals("shake it off", ChosenSound.displayName);
        assertEquals("shake_it_off", ChosenSound.resourceName);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ThreeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheGridEndsTheApp() {
        TwoActivity grid = Robolectric.setupActivity(TwoActivity.class);
        grid.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
