package space.remoteconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceRemoteConfigTest {

    @Test
    public void defaultsHoldAndFetchKeepsThem() {
        // SpaceApplication has set the remote config up with the bundled defaults.
        SpaceRemoteConfig.Companion companion = SpaceRemoteConfig.Companion;
        assertTrue(companion.getBoolean(SpaceRemoteConfig.RemoteConfigKeys.INSTANCE.getApplockShowKey()));
        assertFalse(companion.isChargingProtectEnabled());
        assertFalse(companion.getBoolean("no_such_key"));

        companion.fetchNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(companion.getBoolean("scr_applock_show"));
        assertFalse(companion.isChargingProtectEnabled());
    }
}
