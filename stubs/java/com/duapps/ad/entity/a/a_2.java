// Stand-in for the DU ad SDK's (obfuscated) single ad of a list ad (com.duapps.ad.c.b_2).
package com.duapps.ad.entity.a;

import android.view.View;

import com.duapps.ad.b_2;

public class a_2 {
    private final String title;
    private final String iconUrl;
    private final String imageUrl;
    private b_2 listener;

    public a_2(String title, String iconUrl, String imageUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    /** Title. */
    public String i() {
        return title;
    }

    /** Icon URL. */
    public String f() {
        return iconUrl;
    }

    /** Large image URL. */
    public String e() {
        return imageUrl;
    }

    /** Registers the view: a tap on it is a click on this ad, told to the listener set at that time. */
    public void a(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** Sets this ad's listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }
}
