// Stands in for the ads library's AdSize.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
