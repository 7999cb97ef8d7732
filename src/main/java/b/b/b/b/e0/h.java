package b.b.b.b.e0;

import android.app.Activity;
import android.content.Intent;

/**
 * The sound chosen on the grid, handed on to the player, and the way to the next screen.
 */
public class h {
    /** Display name of the chosen sound. */
    public static String c;
    /** Raw resource name of the chosen sound. */
    public static String d;

    /** Opens the screen that intent names from activity. */
    public static void a(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }
}
