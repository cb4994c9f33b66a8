/*
 * Stand-in for the JPush SDK (a push service, not rebuilt): the calls the app makes. The device
 * gets a local registration id; tags are kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;
import java.util.TreeSet;

public class JPushInterface {

    private static final Set<String> tags = new TreeSet<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "jpush-" + context.getPackageName();
    }

    /**
     * Adds to the kept tags in this stub, whereas JPush's setTags replaces the device's whole tag
     * set.
     */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
    }

    public static Set<String> getTags() {
        return tags;
    }
}
