/*
 * Stand-in for the ad SDK's banner size. Ads are not rebuilt: the size is not used.
 */
package b.b.b.a.a;

import android.content.Context;

public class e {
    /** Adaptive banner size for a width in dp. */
    public static e a(Context context, int widthDp) {
        return new e();
    }
}
