// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeCustomTemplateAd.
// AdmobNativeAdapter only looks the class up by name to see that the SDK is present.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {
}
