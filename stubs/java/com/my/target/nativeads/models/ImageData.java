// Stand-in for myTarget SDK's com.my.target.nativeads.models.ImageData (an ad image of a myTarget
// native ad). The app only names the type in CleanerNativeAd; no myTarget ad is loaded here.
package com.my.target.nativeads.models;

public class ImageData {
}
