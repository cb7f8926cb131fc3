// Stand-in for the Mobvista SDK's com.mobvista.msdk.out.Frame: campaigns delivered as one group.
package com.mobvista.msdk.out;

import java.util.List;

public class Frame {

    private List<? extends Campaign> campaigns;
    private int template;

    public List<? extends Campaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<? extends Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
