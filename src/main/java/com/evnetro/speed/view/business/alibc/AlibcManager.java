/*
 * Wraps the Alibaba Baichuan trade SDK in static helpers: opening a URL natively, showing the
 * Taobao login, checking login state and logging out. The taoke params object is registered with
 * the SDK once, in the static initializer, so it is set before any helper can run, and openPage
 * passes that same object on each call. On a successful login, the SDK session is read through its
 * string form, and the fields it yields are copied into a TkUserInfoEntity. That entity is then
 * handed to BackgroundTask.
 */
package com.evnetro.speed.view.business.alibc;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.evnetro.speed.entity.TkUserInfoEntity;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

public class AlibcManager {
    /**
     * One shared instance: it is set globally in the static block and is also passed explicitly to
     * every openPage call.
     */
    private static AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

    static {
        AlibcTradeSDK.setTaokeParams(taokeParams);
    }

    public static void openPage(String url, Activity context) {
        Map<String, String> exParams = new HashMap<>();
        // Opens the url with native show params and an empty extra-parameter map.
        AlibcTrade.openByUrl(context, "", url, null,
                new WebViewClient(), new WebChromeClient(), new AlibcShowParams(OpenType.Native),
                taokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    public static void login(final Activity activity) {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On failure, the SDK's message is shown on a second line under the fixed prefix.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onFailure(int i, String s) {
                //登录失败
                ToastUtil.showShort("淘宝授权失败\n" + s);
            }

            @Override
            public void onSuccess(int i, String s, String s1) {

                TkUserInfoEntity tkUserInfoEntity = new TkUserInfoEntity();
                // Fields come from the session's toString: it is split on commas, then each piece
                // is split on its first '=' only. For example, " openId=a=b" gives key "openId"
                // (after trim) and value "a=b". A piece with no '=' gets an empty value.
                String[] pairs = alibcLogin.getSession().toString().split(",");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=", 2);
                    String key = keyValue[0].trim();
                    String value = keyValue.length > 1 ? keyValue[1].trim() : "";
                    // Only these seven keys are copied and all others are skipped. If a key
                    // appears twice, the later value overwrites the earlier one.
                    if (key.equals("nick")) {
                        tkUserInfoEntity.setNick(value);
                    } else if (key.equals("ava")) {
                        tkUserInfoEntity.setAva(value);
                    } else if (key.equals("openId")) {
                        tkUserInfoEntity.setOpenId(value);
                    } else if (key.equals("openSid")) {
                        tkUserInfoEntity.setOpenSid(value);
                    } else if (key.equals("topAccessToken")) {
                        tkUserInfoEntity.setTopAccessToken(value);
                    } else if (key.equals("topAuthCode")) {
                        tkUserInfoEntity.setTopAuthCode(value);
                    } else if (key.equals("topExpireTime")) {
                        tkUserInfoEntity.setTopExpireTime(value);
                    }
                }
                // Fields whose key was not found in the session are never set before the entity is
                // handed over.
                BackgroundTask.getBackgroundTask().tkUserInfo(tkUserInfoEntity);
            }
        });
    }

    /**
     * Reports the SDK's own login state. Nothing is cached here.
     */
    public static boolean isLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        return alibcLogin.isLogin();
    }

    public static void logout() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
