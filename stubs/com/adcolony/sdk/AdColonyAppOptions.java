// Stand-in for AdColony's AdColonyAppOptions (not served by any registry): the options are set, nothing reads them.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setOption(String key, boolean value) {
        return this;
    }

    public AdColonyAppOptions setOption(String key, String value) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
