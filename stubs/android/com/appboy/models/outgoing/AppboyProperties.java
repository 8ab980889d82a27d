// Stand-in for the Braze (Appboy) SDK's event properties, which is not served here: keeps the
// properties it is given; only the members this project calls.
package com.appboy.models.outgoing;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, int value) { return put(key, value); }
    public AppboyProperties addProperty(String key, long value) { return put(key, value); }
    public AppboyProperties addProperty(String key, double value) { return put(key, value); }
    public AppboyProperties addProperty(String key, boolean value) { return put(key, value); }
    public AppboyProperties addProperty(String key, String value) { return put(key, value); }
    public AppboyProperties addProperty(String key, Date value) { return put(key, value); }

    public Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    private AppboyProperties put(String key, Object value) {
        properties.put(key, value);
        return this;
    }
}
