// Stand-in for the Mobvista SDK's com.mobvista.msdk.base.entity.CampaignEx: a Campaign that also
// carries the third-party native ad it was made from.
package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

public class CampaignEx extends Campaign {

    private Object nativead;
    private int template;
    private String subType;

    /** The network's own ad object (an AdMob NativeAppInstallAd or NativeContentAd). */
    public Object getNativead() {
        return nativead;
    }

    public void setNativead(Object nativead) {
        this.nativead = nativead;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    /** Which ad format the native ad is ("admob_type" or "admob_content"). */
    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
