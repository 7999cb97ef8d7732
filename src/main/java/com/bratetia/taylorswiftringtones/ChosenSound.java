/*
 * Carries the grid's pick to the player in static fields, which keep the last tap until the
 * process ends; open only starts the given intent.
 */
package com.bratetia.taylorswiftringtones;

import android.app.Activity;
import android.content.Intent;

/**
 * The sound chosen on the grid, handed on to the player, and the way to the next screen.
 */
public class ChosenSound {
    /** Display name of the chosen sound. */
    public static String displayName;
    /** Raw resource name of the chosen sound. */
    public static String resourceName;

    /** Opens the screen that intent names from activity. */
    public static void open(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }
}
