/*
 * Abstract broadcast receiver base with no behaviour of its own; subclasses supply onReceive.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.receiver;

import android.content.BroadcastReceiver;

public abstract  class FingerCheckReceiver extends BroadcastReceiver {

}
