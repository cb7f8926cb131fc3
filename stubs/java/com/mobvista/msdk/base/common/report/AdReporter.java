// Stand-in for the Mobvista SDK's com.mobvista.msdk.base.common.report.AdReporter: one load's
// report (network type, load time, status), written to the log on report().
package com.mobvista.msdk.base.common.report;

import com.mobvista.msdk.base.utils.LogUtil;

public class AdReporter {

    private int adType;
    private String loadTime;
    private int status;

    /** The network of the load (6: AdMob). */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /** Milliseconds from request to ad, as text. */
    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    /** 1: the ad loaded. */
    public void setStatus(int status) {
        this.status = status;
    }

    public void report() {
        LogUtil.debug("AdReporter", "adType=" + adType + " loadTime=" + loadTime + " status=" + status);
    }
}
