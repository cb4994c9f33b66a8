/*
 * Resolves the base API and H5 page addresses from one stored preference: an empty value means
 * release, a value starting with "http" is used as is, and any other value selects the test hosts.
 * Both getters read the same key and follow the same steps, and isAppHost matches a URL against
 * the hosts of both resolved addresses.
 */
package com.evnetro.speed.net;

import android.net.Uri;
import android.text.TextUtils;

import com.evnetro.speed.base.Global;
import com.evnetro.speed.data.pref.PrefManager;

public class ApiFactory {

    public final static String RELEASE_HTTP_ADDRESS = "http://api.app.example";
    public final static String TEST_HTTP_ADDRESS = "http://api-test.app.example";

    public final static String RELEASE_H5_ADDRESS = "http://cms.app.example";
    public final static String TEST_H5_ADDRESS = "http://cms-test.app.example";

    public static String getHttpAddress(){
        String targetEnv = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        if (TextUtils.isEmpty(targetEnv)) {
            targetEnv = "release";
        } else if (targetEnv.startsWith("http")) {
            return targetEnv;
        }
        switch (targetEnv) {
            case "release":
                return RELEASE_HTTP_ADDRESS;
            // Any other non-empty value, such as "test", selects the test host.
            default:
                return TEST_HTTP_ADDRESS;
        }
    }

    public static String getH5Address(){
        String targetEnv = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        if (TextUtils.isEmpty(targetEnv)) {
            targetEnv = "release";
        } else if (targetEnv.startsWith("http")) {
            return targetEnv;
        }
        switch (targetEnv) {
            case "release":
                return RELEASE_H5_ADDRESS;
            default:
                return TEST_H5_ADDRESS;
        }
    }

    /** Whether the url is on the app's own H5 or API host, the only pages given the user's token. */
    public static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(getH5Address()).getHost()) || host.equals(Uri.parse(getHttpAddress()).getHost()));
    }

}
