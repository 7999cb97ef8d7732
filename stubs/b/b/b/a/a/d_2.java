/*
 * Stand-in for the ad SDK's ad request. Ads are not rebuilt: the request only holds the
 * test-device ids that the screens add through its builder.
 */
package b.b.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /** Test-device ids. */
    public final Set<String> d = new HashSet<>();

    /** Builder; a holds the request being built. */
    public static class a_2 {
        public final d_2 a = new d_2();

        public d_2 a() {
            return a;
        }
    }
}
