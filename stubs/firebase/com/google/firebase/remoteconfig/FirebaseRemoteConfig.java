/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig),
 * which the registry does not serve. There is no backend: fetch() reads the properties file that
 * the system property "firebase.remoteconfig.file" names (one key per parameter, e.g.
 * remoteConfig_release=...), and activate() makes the fetched values the ones getString returns.
 * Without the property there are no values; a file that cannot be read fails the fetch.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties fetched = new Properties();
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The file is read on every call; there is no cache to keep for the interval.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Properties values = new Properties();
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                values.load(reader);
            } catch (IOException e) {
                return new Task<>(false);
            }
        }
        fetched = values;
        return new Task<>(true);
    }

    public synchronized Task<Boolean> activate() {
        active = fetched;
        return new Task<>(true);
    }

    /**
     * An unknown parameter gives "".
     */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
