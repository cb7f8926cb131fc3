// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), which no
// registry serves. Defaults come from the app's XML defaults resource. The console's published values are a
// plain key=value file, PUBLISHED_FILE in the app's files dir: a fetch reads it (and fails when there is none),
// activateFetched() makes what was fetched active over the defaults. Like the real SDK, defaults, fetched and
// active values are kept on the device (SharedPreferences), so they outlive the process.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    /** The file in the app's files dir that holds the values published on the console. */
    public static final String PUBLISHED_FILE = "remote_config_published.properties";
    private static final String DEFAULTS = "defaults", FETCHED = "fetched", ACTIVE = "active";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads the &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs of an XML resource. */
    public void setDefaults(int resourceId) {
        Map<String, Object> read = new HashMap<>();
        try (XmlResourceParser parser = context().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable defaults resource " + resourceId, e);
        }
        setDefaults(read);
    }

    /** Defaults given as key/value pairs; values are read as their text. */
    public synchronized void setDefaults(Map<String, Object> values) {
        SharedPreferences.Editor defaults = store(DEFAULTS).edit().clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        defaults.commit();
    }

    /** Reads the published values; the task fails when nothing is published. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        Properties published = new Properties();
        File file = new File(context().getFilesDir(), PUBLISHED_FILE);
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            published.load(in);
        } catch (IOException e) {
            return new Task<>(false, null);
        }
        SharedPreferences.Editor fetched = store(FETCHED).edit().clear();
        for (String key : published.stringPropertyNames()) {
            fetched.putString(key, published.getProperty(key).trim());
        }
        fetched.commit();
        return new Task<>(true, null);
    }

    /** Makes the last fetched values the active ones; false when there were none to activate. */
    public synchronized boolean activateFetched() {
        Map<String, ?> fetched = store(FETCHED).getAll();
        if (fetched.isEmpty()) {
            return false;
        }
        SharedPreferences.Editor active = store(ACTIVE).edit().clear();
        for (Map.Entry<String, ?> e : fetched.entrySet()) {
            active.putString(e.getKey(), (String) e.getValue());
        }
        active.commit();
        store(FETCHED).edit().clear().commit();
        return true;
    }

    /** The active value, else the default; 1, true, t, yes, y and on (any case) are true. */
    public synchronized boolean getBoolean(String key) {
        String value = store(ACTIVE).getString(key, store(DEFAULTS).getString(key, null));
        if (value == null) {
            return false;
        }
        switch (value.toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    private static Context context() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    private static SharedPreferences store(String name) {
        return context().getSharedPreferences("firebase_remote_config_" + name, Context.MODE_PRIVATE);
    }
}
