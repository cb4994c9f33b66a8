/*
 * Replacement for SafeWebViewBridge's InjectedChromeClient (no registry serves it): a
 * WebChromeClient through which the page calls the given class's public static methods under
 * the given name: prompt(NAME + ":" + {"method":…,"args":[…]}) runs METHOD(webView, args…).
 */
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class injectedCls;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(injectedName + ":")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JsonObject call = JsonParser.parseString(message.substring(injectedName.length() + 1)).getAsJsonObject();
        JsonArray args = call.getAsJsonArray("args");
        for (Method method : injectedCls.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(call.get("method").getAsString())
                    && method.getParameterTypes().length == args.size() + 1) {
                Object[] values = new Object[args.size() + 1];
                values[0] = view;
                for (int i = 0; i < args.size(); i++) {
                    // Every argument is passed as a string here, so a method with non-String
                    // parameters fails and the prompt is cancelled; the library also converts
                    // numbers, booleans, objects and callback functions.
                    values[i + 1] = args.get(i).getAsString();
                }
                try {
                    Object answer = method.invoke(null, values);
                    result.confirm(answer == null ? "" : String.valueOf(answer));
                } catch (Exception e) {
                    result.cancel();
                }
                return true;
            }
        }
        result.cancel();
        return true;
    }
}
