/* Stand-in for the ad SDK's NativeAd, used only as a field type. */
package com.facebook.ads;

public class NativeAd implements Ad {
}
