/*
 * Empty RelativeLayout subclass whose protected constructor passes a null context upward.
 */
package com.duapps.ad;

import android.widget.RelativeLayout;

public class DuAdChoicesView extends RelativeLayout {

    protected DuAdChoicesView() {
        super(null);
    }

}
