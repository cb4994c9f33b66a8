/*
 * Replacement for apkfuns jsbridge (no registry serves it): the modules and the protocol the
 * page uses.
 */
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsStaticModule;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JsBridgeConfig {

    private static final JsBridgeConfig setting = new JsBridgeConfig();
    final Set<Class<? extends JsStaticModule>> modules = new LinkedHashSet<>();
    String loadReadyMethod = "onJsBridgeReady";
    String protocol = "JsBridge";

    public static JsBridgeConfig getSetting() {
        return setting;
    }

    @SafeVarargs
    public final JsBridgeConfig registerDefaultModule(Class<? extends JsStaticModule>... classes) {
        Collections.addAll(modules, classes);
        return this;
    }

    public JsBridgeConfig setLoadReadyMethod(String method) {
        loadReadyMethod = method;
        return this;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }
}
