/*
 * Checks that remote config values come from the bundled defaults until a fetch activates newly
 * published values, and that a later fetch with nothing published leaves the activated values in
 * place. fetchNow drains the main looper after starting the fetch, so work it posts has run before
 * the assertions.
 */
package space.remoteconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SpaceRemoteConfigTest {

    private static void fetchNow() {
        SpaceRemoteConfig.Companion.fetchNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFetchActivatesThePublishedValuesAndAFailedOneKeepsThem() throws Exception {
        // SpaceApplication has set the remote config up with the bundled defaults.
        SpaceRemoteConfig.Companion companion = SpaceRemoteConfig.Companion;
        String applockShow = SpaceRemoteConfig.RemoteConfigKeys.INSTANCE.getApplockShowKey();
        // Defaults: applock shown is true, charging protect is off, and an unknown key reads false
        // instead of failing.
        assertTrue(companion.getBoolean(applockShow));
        assertFalse(companion.isChargingProtectEnabled());
        assertFalse(companion.getBoolean("no_such_key"));

        Application app = RuntimeEnvironment.getApplication();
        // Key=value lines written to this file are what the next fetch picks up, as the assertions
        // after fetchNow show.
        File published = new File(app.getFilesDir(), FirebaseRemoteConfig.PUBLISHED_FILE);
        try (FileWriter out = new FileWriter(published)) {
            out.write("scr_applock_show=false\nscr_charging_protect=Y\n");
        }
        fetchNow();
        assertFalse(companion.getBoolean(applockShow));
        // The value Y turns charging protect on.
        assertTrue(companion.isChargingProtectEnabled());

        // With the file deleted the next fetch finds nothing new, and the values activated by the
        // earlier fetch stay in effect.
        published.delete();
        fetchNow();
        assertFalse(companion.getBoolean(applockShow));
        assertTrue(companion.isChargingProtectEnabled());
    }
}
