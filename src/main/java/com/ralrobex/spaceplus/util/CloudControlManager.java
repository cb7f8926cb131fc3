package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.setting.control.bean.CloudControlGameBoxBean;

/**
 * Cloud-controlled settings. No cloud control is fetched here, so each bean keeps its defaults.
 */
public class CloudControlManager {
    private static final CloudControlManager instance = new CloudControlManager();

    private final CloudControlGameBoxBean gameBoxBean = new CloudControlGameBoxBean();

    public static CloudControlManager getInstance() {
        return instance;
    }

    public CloudControlGameBoxBean getGameBoxBean() {
        return gameBoxBean;
    }
}
