/*
 * Replacement for apkfuns jsbridge (no registry serves it): the modules and the protocol the
 * page uses.
 */
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsStaticModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsBridgeConfig {

    private static final JsBridgeConfig setting = new JsBridgeConfig();
    final List<Class<? extends JsStaticModule>> modules = new ArrayList<>();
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
