/*
 * Stand-in for the ad SDK's ad request. Ads are not rebuilt: the request only holds the
 * test-device ids that the screens add through its builder.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    /** Test-device ids. */
    public final Set<String> testDevices = new HashSet<>();

    /** Builder; request holds the request being built. */
    public static class Builder {
        public final AdRequest request = new AdRequest();

        public AdRequest build() {
            // The same instance each call, unlike the SDK's fresh request.
            return request;
        }
    }
}
