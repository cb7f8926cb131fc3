// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): any ad object the listeners are handed.
package com.facebook.ads;

public interface Ad {
}
