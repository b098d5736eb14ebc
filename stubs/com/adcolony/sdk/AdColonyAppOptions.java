// Stand-in for AdColony's AdColonyAppOptions (not served by any registry): keeps the options set, nothing reads them.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    private final Map<String, Object> options = new HashMap<>();

    public AdColonyAppOptions setOption(String key, boolean value) {
        options.put(key, value);
        return this;
    }

    public AdColonyAppOptions setOption(String key, String value) {
        options.put(key, value);
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return setOption("keep_screen_on", keepScreenOn);
    }
}
