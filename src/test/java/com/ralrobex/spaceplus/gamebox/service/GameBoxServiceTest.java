/*
 * Checks the game scan and the package upload in GameBoxService against a local HTTP server that
 * records every request and answers with a per-test status and body. setUp points ServerConfig's
 * stored server URL at that server and clears the started-service queue. Each test starts work
 * through a public entry point, then runs the queued intent synchronously with runStarted. After
 * that it inspects the recorded requests, GameDao and VerifyRecordDao. The fields status and
 * verifyAnswer are set before a scan and read on the server's thread, which is why they are
 * volatile.
 */
package com.ralrobex.spaceplus.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.base.config.ServerConfig;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;
import com.ralrobex.spaceplus.gamebox.model.db.VerifyRecordDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scan and the package upload, against a local HTTP server standing in for the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoxServiceTest {
    static final String LOCAL_GAME = "com.supercell.clashofclans";
    static final String SYSTEM_GAME = "com.king.systemgame";

    Application app;
    HttpServer server;
    /**
     * Filled on the HttpServer's handler thread and read on the test thread, so the list is
     * synchronized; each entry is "path content-type body", for example "/api/v1/verifyGamePackage
     * application/json {...}".
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    volatile int status = 200;
    volatile String verifyAnswer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, read back below through server.getAddress() to
        // build the server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            requests.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Content-Type")
                    + " " + body.toString(StandardCharsets.UTF_8));
            // Only the verify endpoint gets the test's verifyAnswer; every other path, such as the
            // package upload, gets an empty JSON object.
            byte[] out = (ex.getRequestURI().getPath().endsWith("verifyGamePackage") ? verifyAnswer : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            // status is applied to every response, so setting it to 500 makes the verify request
            // fail as a whole while still recording it.
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // commit() writes synchronously, so the service reads the local URL on its first request;
        // the trailing slash lets paths such as api/v1/... be appended.
        app.getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit().putString(ServerConfig.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        // Leftover intents from earlier tests would otherwise be returned by getNextStartedService
        // in runStarted.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Registers a fake installed package with Robolectric's package manager; the label becomes the
     * stored game name and system sets FLAG_SYSTEM, which the scan uses to skip the app.
     */
    static void install(Application app, String pkg, String label, boolean system) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Runs the intent the entry point started, as the service's worker thread would. */
    static void runStarted(Application app, Class<? extends android.app.IntentService> type) {
        // Fails when the entry point queued nothing, or queued a different service than type.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        android.app.IntentService service = Robolectric.buildService(type, intent).create().get();
        // onHandleIntent is called on the concrete class, which lies in this test's package, and
        // it runs on the test thread so results can be checked right after.
        if (service instanceof GameBoxService) {
            ((GameBoxService) service).onHandleIntent(intent);
        } else {
            ((LoadMyGameService) service).onHandleIntent(intent);
        }
    }

    private void scan() {
        GameBoxService.startScan(app);
        runStarted(app, GameBoxService.class);
    }

    /**
     * Returns the first recorded verify request, or null when the scan sent none; later matches
     * after the first are ignored.
     */
    private String verifyBody() {
        for (String r : requests) {
            if (r.startsWith("/api/v1/verifyGamePackage")) return r;
        }
        return null;
    }

    @Test
    public void scanStoresLocalAndServerGamesAndAsksForANewLoad() {
        install(app, LOCAL_GAME, "Clash", false);
        install(app, SYSTEM_GAME, "System game", true);
        install(app, "com.srv.game", "Server game", false);
        install(app, "com.srv.app", "Server app", false);
        install(app, "com.srv.unknown", "Unknown", false);
        // Each server answer maps to a case: "1" stores the package as a game of type 2, "-1"
        // stores a non-game, and "0" only records a verify time.
        verifyAnswer = "{\"data\":{\"com.srv.game\":\"1\",\"com.srv.app\":\"-1\",\"com.srv.unknown\":\"0\"}}";

        scan();

        String body = verifyBody();
        assertNotNull(body);
        assertTrue(body.contains("\"com.srv.game\"") && body.contains("\"com.srv.unknown\""));
        // a local match and a system app never reach the server
        assertFalse(body.contains(LOCAL_GAME));
        assertFalse(body.contains(SYSTEM_GAME));

        GameDao dao = GameDao.getInstance(app);
        List<String> games = new ArrayList<>();
        for (GameInfo g : dao.getAll()) games.add(g.getPackageName() + ":" + g.getType() + ":" + g.getName());
        // The locally matched package comes first with type 1, before the server-confirmed game
        // with type 2; a package answered "-1" must be missing from this list.
        assertEquals(Arrays.asList(LOCAL_GAME + ":1:Clash", "com.srv.game:2:Server game"), games);
        // "-1" is stored (type -2) but is no game; system apps are not stored at all
        assertTrue(dao.contains("com.srv.app"));
        assertFalse(dao.contains(SYSTEM_GAME));
        // an unknown answer only marks the package verified
        assertFalse(dao.contains("com.srv.unknown"));
        assertTrue(VerifyRecordDao.getInstance(app).getLastVerifyTime("com.srv.unknown") > 0);
        // A stored "-1" answer leaves no verify record, so its time reads 0.
        assertEquals(0, VerifyRecordDao.getInstance(app).getLastVerifyTime("com.srv.app"));

        // the ScanResultEvent makes GameBoxContext load the games again
        Intent load = shadowOf(app).getNextStartedService();
        assertNotNull(load);
        assertEquals(LoadMyGameService.class.getName(), load.getComponent().getClassName());
    }

    @Test
    public void verifyIntervalIsAWeekAndAFailedRequestMarksNothing() {
        install(app, "com.srv.unknown", "Unknown", false);
        install(app, "com.srv.failed", "Failed", false);
        // A 500 reply with an empty body must not count as an answer for any package.
        status = 500;
        verifyAnswer = "{}";
        scan();
        assertNotNull(verifyBody());
        assertEquals(0, VerifyRecordDao.getInstance(app).getLastVerifyTime("com.srv.failed"));
        // the failed request is sent again on the next scan; this time the server knows neither
        status = 200;
        // "x" is treated like "0", so the package is only marked verified; an entry for the app's
        // own package is answered but stores nothing.
        verifyAnswer = "{\"data\":{\"com.srv.unknown\":\"0\",\"com.srv.failed\":\"x\",\""
                + app.getPackageName() + "\":\"0\"}}";
        requests.clear();
        scan();
        assertTrue(verifyBody().contains("com.srv.failed"));
        assertTrue(VerifyRecordDao.getInstance(app).getLastVerifyTime("com.srv.failed") > 0);
        // nothing was found, so no new load
        assertNull(shadowOf(app).getNextStartedService());

        // within the week: no request at all
        requests.clear();
        scan();
        assertNull(verifyBody());

        // a record older than a week is asked again
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gamebox.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues old = new ContentValues();
        // Seven days in milliseconds (604800000) plus one minute, so the record is just past the
        // one-week interval.
        old.put("verify_time", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L - 60000);
        db.update("verify_record", old, "package_name = ?", new String[]{"com.srv.unknown"});
        db.close();
        scan();
        String body = verifyBody();
        assertTrue(body.contains("com.srv.unknown"));
        // com.srv.failed was verified on the second scan, moments ago, so it is still inside the
        // week and is left out.
        assertFalse(body.contains("com.srv.failed"));
    }

    @Test
    public void addPackagesPostsTheNamesCommaJoinedAsPlainText() {
        GameBoxService.addPackages(app, new ArrayList<>(Arrays.asList("com.a.game", "com.b.game")));
        runStarted(app, GameBoxService.class);
        assertEquals(Collections.singletonList(
                "/api/v1/pushPackages/addPackages text/plain; charset=UTF-8 com.a.game,com.b.game,"), requests);
    }
}
