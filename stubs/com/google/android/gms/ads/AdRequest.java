// Stands in for the ads library's AdRequest (ads are not rebuilt: a request carries nothing).
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports when no ad network can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
