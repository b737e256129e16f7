/*
 * Loads every key/value pair of the "config" resource bundle, read with the English locale, into a
 * static Hashtable shared by all callers. getInstance lazily builds the single instance, whose
 * constructor fills the table. Both getters reload the table if it is still null and then read
 * from it. The string constants name the keys expected in that bundle.
 */
package com.talnolia.client.android.user.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfigManager {
    private static ConfigManager singleton;
    /**
     * Static, so it outlives instances; each initConfig call replaces it with a new map rather
     * than merging.
     */
    private static Hashtable<String, String> configAttributes;

    // config.properties
    public final static String SERVER_PROTOCOL = "server_protocol";
    public final static String SERVER_IP = "server_ip";
    public final static String SERVER_PORT = "server_port";
    public final static String SERVER_URL_START = "server_url_start";
    public final static String INTERFACE_URL = "interface_url";

    private ConfigManager() {
        initConfig();
    }

    public static synchronized ConfigManager getInstance() {
        if (singleton == null) {
            singleton = new ConfigManager();
        }
        return singleton;
    }

    public Hashtable<String, String> getConfigAttributes() {
        if (configAttributes == null) {
            initConfig();
        }
        return configAttributes;
    }

    /**
     * Returns null for a key the bundle does not contain.
     */
    public String getValueFormFile(String key) {
        if (configAttributes == null) {
            initConfig();
        }
        return configAttributes.get(key);
    }

    private void initConfig() {
        // getBundle sits outside the try, so a missing bundle throws MissingResourceException out
        // to the constructor or getter.
        ResourceBundle rb = ResourceBundle.getBundle("config", Locale.ENGLISH);
        configAttributes = new Hashtable<>();
        try {
            // A failure while reading one key ends the loop, but the entries already copied stay
            // in the map.
            Enumeration<String> iter = rb.getKeys();
            while (iter.hasMoreElements()) {
                String key = iter.nextElement();
                configAttributes.put(key, rb.getString(key));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
