/*
 * Replacement for apkfuns jsbridge (no registry serves it). The page calls
 * window.PROTOCOL.METHOD(args..., function) which the injected script turns into
 * prompt("PROTOCOL:" + {"method":…,"args":[…],"callbackId":n}); callJsPrompt runs the module
 * method whose @JSBridgeMethod names it, and a JBCallback argument answers the page through
 * window.PROTOCOL.callback(n, args).
 */
package com.apkfuns.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JsBridge {

    private final JsBridgeConfig config = JsBridgeConfig.getSetting();
    private final List<JsStaticModule> modules = new ArrayList<>();
    private WebView webView;

    private JsBridge() {
        for (Class<? extends JsStaticModule> c : config.modules) {
            try {
                modules.add(c.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static JsBridge loadModule() {
        return new JsBridge();
    }

    public void injectJs(WebView view) {
        webView = view;
        StringBuilder js = new StringBuilder("javascript:(function(){var p='" + config.protocol + "',n=0,cbs={};"
                + "var b=window[p]={callback:function(id){var f=cbs[id];if(f){f.apply(null,[].slice.call(arguments,1));}}};"
                + "function call(m,a){var args=[].slice.call(a),id=0;"
                + "if(args.length&&typeof args[args.length-1]=='function'){id=++n;cbs[id]=args.pop();}"
                + "return prompt(p+':'+JSON.stringify({method:m,args:args,callbackId:id}));}");
        for (JsStaticModule module : modules) {
            for (Method method : module.getClass().getMethods()) {
                JSBridgeMethod annotation = method.getAnnotation(JSBridgeMethod.class);
                if (annotation != null) {
                    String name = annotation.methodName().isEmpty() ? method.getName() : annotation.methodName();
                    js.append("b['").append(name).append("']=function(){return call('").append(name).append("',arguments);};");
                }
            }
        }
        js.append("if(window['").append(config.loadReadyMethod).append("']){window['")
                .append(config.loadReadyMethod).append("']();}})()");
        view.loadUrl(js.toString());
    }

    /** Runs a call from the page; answers false when the message is not of this protocol. */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        String prefix = config.protocol + ":";
        if (message == null || !message.startsWith(prefix)) {
            return false;
        }
        JsonObject call = JsonParser.parseString(message.substring(prefix.length())).getAsJsonObject();
        String name = call.get("method").getAsString();
        JsonArray args = call.has("args") ? call.getAsJsonArray("args") : new JsonArray();
        final int callbackId = call.has("callbackId") ? call.get("callbackId").getAsInt() : 0;
        Object answer = null;
        for (JsStaticModule module : modules) {
            for (Method method : module.getClass().getMethods()) {
                JSBridgeMethod annotation = method.getAnnotation(JSBridgeMethod.class);
                if (annotation == null || !(annotation.methodName().isEmpty() ? method.getName() : annotation.methodName()).equals(name)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == JBCallback.class) {
                        values[i] = (JBCallback) answers -> answerPage(callbackId, answers);
                    } else {
                        JsonElement arg = next < args.size() ? args.get(next++) : null;
                        values[i] = arg == null || arg.isJsonNull() ? null
                                : types[i] == String.class && arg.isJsonPrimitive() ? arg.getAsString()
                                : new Gson().fromJson(arg, types[i]);
                    }
                }
                module.mContext = webView != null ? webView.getContext() : null;
                try {
                    answer = method.invoke(module, values);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (result != null) {
            result.confirm(answer == null ? "" : String.valueOf(answer));
        }
        return true;
    }

    private void answerPage(int callbackId, Object[] answers) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:window['" + config.protocol + "'].callback(" + callbackId);
        for (Object answer : answers) {
            js.append(',').append(new Gson().toJson(answer));
        }
        final String script = js.append(')').toString();
        webView.post(() -> webView.loadUrl(script));
    }

    public void release() {
        webView = null;
    }
}
