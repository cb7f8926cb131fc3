/*
 * Verifies what SpaceApplication does at start, with Robolectric building the application class
 * from the manifest. It should start the lock service with _lock_open set, the game box service
 * with the scan action and the game load service with the load action. It should also leave the
 * remote config defaults with app-lock display on and charging protection off.
 */
package com.ralrobex.spaceplus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralsadex.applockpubliclibrary.library.module.lock.service.PrivacyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import space.remoteconfig.SpaceRemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SpaceApplicationTest {

    @Test
    public void startStartsTheLockTheGameScanAndLoadOnRemoteConfigDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SpaceApplication.class, app.getClass());
        Map<String, Intent> started = new HashMap<>();
        // Indexing started intents by component class name lets each service be checked whatever
        // order they were started in; a repeated start of one service keeps only the last intent.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        // getBooleanExtra defaults to false here, so the assert passes only if the extra was set
        // to true.
        assertTrue(started.get(PrivacyService.class.getName()).getBooleanExtra("_lock_open", false));
        assertEquals("ACTION_SCAN_GAME", started.get(GameBoxService.class.getName()).getAction());
        assertEquals("ACTION_LOAD_GAME", started.get(LoadMyGameService.class.getName()).getAction());

        assertTrue(SpaceRemoteConfig.Companion.getBoolean(SpaceRemoteConfig.RemoteConfigKeys.INSTANCE.getApplockShowKey()));
        assertFalse(SpaceRemoteConfig.Companion.isChargingProtectEnabled());
    }
}
