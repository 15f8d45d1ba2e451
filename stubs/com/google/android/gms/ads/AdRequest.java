// Stands in for com.google.android.gms.ads.AdRequest and its Builder: a request with no options.
package com.google.android.gms.ads;

public class AdRequest {
    /** There are no options to take from {@code builder}. */
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
