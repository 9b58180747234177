/*
 * Loads mediation.properties from the classpath root once, on the class's first use, and answers
 * every lookup from it.
 */
package app.mediation.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Settings shipped with the app in mediation.properties; an unknown key gives null.
 */
public class ConfigStore {
    static final Properties settings = new Properties();

    static {
        // A missing resource gives a null stream, which load rejects, and a read error is
        // rethrown; either way class initialisation fails and every later use throws.
        try (InputStream in = ConfigStore.class.getResourceAsStream("/mediation.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String get(String key) {
        return settings.getProperty(key);
    }
}
