/*
 * Tests the app's HTTP client end to end against the test server and store that AppTestCase
 * provides. Requests go out through ClientFactory and NetClient, and replies come back into
 * HttpRequestCallBack subclasses. Result records whether onSuccess or onError fired, so each test
 * can block on waitFor until one has. The tests cover several behaviours: code 0 versus other
 * codes, bodies that can't be parsed, the common parameters and session token on every request, a
 * signature that depends only on the parameter set, the saved user being rebuilt after its
 * singleton is dropped, and which base address ApiFactory picks from the saved setting.
 */
package com.evnetro.speed.net;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.base.App;
import com.evnetro.speed.base.Global;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class NetClientTest extends AppTestCase {

    /** What a callback was handed. */
    static class Result<T> {
        /**
         * Written by the callback and polled through done(), so tests read these only after
         * waitFor has returned.
         */
        HttpClientEntity<T> success;
        HttpClientEntity<T> error;

        /**
         * Tests pass a null type where they read only the code, the message or side effects, not
         * typed data.
         */
        HttpRequestCallBack<T> callBack(TypeToken<T> type) {
            return new HttpRequestCallBack<T>(App.getContext(), type) {
                @Override
                public void onSuccess(HttpClientEntity<T> client) {
                    success = client;
                }

                @Override
                public void onError(HttpClientEntity<T> client) {
                    error = client;
                }
            };
        }

        /**
         * Either outcome ends the wait, so a test that expected success still finishes on an error
         * and then fails on a null success field.
         */
        boolean done() {
            return success != null || error != null;
        }
    }

    @Test
    public void codeZeroGivesTypedDataAndOtherCodesTheServersMessage() {
        // Registering a fresh number first is what makes the entrance check report an existing
        // user ("1") below.
        Store.User user = store.registerForTest(newMobile(), "md5");
        Result<Map<String, String>> known = new Result<>();
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", user.mobile);
        // The TypeToken makes the callback parse the data field as a string map, which is what
        // getObj returns below.
        client.send(NetApi.URL.CHECK_ENTRANCE, known.callBack(new TypeToken<Map<String, String>>() {
        }));
        waitFor(known::done);
        assertEquals("1", known.success.getObj().get("is_old_user"));
        // Even a successful envelope must carry a timestamp that parses into a Date.
        assertNotNull(known.success.getTimestamp().getDate());

        Result<Object> wrong = new Result<>();
        // Takes a new client instead of reusing the one above, which already had its mobile
        // parameter added.
        client = ClientFactory.getInstance();
        client.addParam("mobile", user.mobile);
        client.addParam("password", "not-it");
        // A wrong password makes the server answer with a nonzero code, so onError gets the
        // server's own message and code 1 instead of typed data.
        client.send(NetApi.URL.LOGIN, wrong.callBack(null));
        waitFor(wrong::done);
        assertEquals("手机号或密码错误", wrong.error.getMessage());
        assertEquals(1, wrong.error.getCode());
    }

    @Test
    public void emptyOrMalformedRepliesAreDataErrors() {
        // Three bodies that can't become an envelope: an empty one, truncated JSON, and a JSON
        // array where an object is expected.
        for (String body : new String[]{"", "{not json", "[1,2]"}) {
            Result<Object> result = new Result<>();
            HttpRequestCallBack<Object> callBack = result.callBack(null);
            // Nothing is sent here; the callback is given params as a send would give them, then
            // fed the raw body directly.
            callBack.setRequestParams(new RequestParams());
            callBack.onSuccess(body);
            assertEquals("数据异常", result.error.getMessage());
        }
    }

    @Test
    public void commonParamsAndTheSessionTokenGoOut() {
        // Logs in first so UserEntity holds the token the request must carry.
        Store.User user = loggedIn();
        Result<Object> result = new Result<>();
        ClientFactory.getInstance().send(NetApi.URL.USER_INFO, result.callBack(null));
        waitFor(result::done);
        // The last request the test server recorded, as a flat map of its path and parameters.
        Map<String, String> sent = server.requests.get(server.requests.size() - 1);
        assertEquals("/api/user_info", sent.get("path"));
        assertEquals(UserEntity.getInstance().getToken(), sent.get("token"));
        // The test added no parameters, so these fixed client values must come from the common
        // parameters added to every request.
        assertEquals("3", sent.get("client"));
        assertEquals("20200408", sent.get("versionCode"));
        assertEquals("com.evnetro.speed", sent.get("packageName"));
        assertNotNull(result.success);
        // A successful user_info reply also updates the cached UserEntity profile.
        assertEquals(user.mobile, UserEntity.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void signIgnoresParamOrderAndScheme() {
        // Both sets hold the same pairs {a=1, b=2}: a has them both in the body in reverse order,
        // b has a in the query and b in the body.
        RequestParams a = new RequestParams();
        a.addBodyParams("b", "2");
        a.addBodyParams("a", "1");
        RequestParams b = new RequestParams();
        b.addQueryParams("a", "1");
        b.addBodyParams("b", "2");
        // Equal even though the schemes differ (https vs http), the order differs and the
        // placement differs (query vs body) for the same key k and host path h/x.
        assertEquals(NetClient.createSign("https://h/x", a, "k"), NetClient.createSign("http://h/x", b, "k"));
        // One extra pair changes the set, so the signature must change.
        b.addBodyParams("c", "3");
        org.junit.Assert.assertNotEquals(NetClient.createSign("http://h/x", a, "k"), NetClient.createSign("http://h/x", b, "k"));
    }

    @Test
    public void savedUserSurvivesARestartAndClearLogsOut() throws Exception {
        loggedIn();
        String token = UserEntity.getInstance().getToken();
        // Resetting the private singleton by reflection imitates a restart, forcing getInstance to
        // rebuild the user from what was saved.
        Field instance = UserEntity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(token, UserEntity.getInstance().getToken());
        // After clearUserInfo nothing is saved, so the rebuilt singleton is null rather than an
        // empty user.
        UserEntity.clearUserInfo();
        instance.set(null, null);
        assertNull(UserEntity.getInstance());
    }

    @Test
    public void apiFactoryFollowsTheSetting() {
        // With the test setup's address setting, both the HTTP and the H5 address point at the
        // test server.
        assertEquals(server.url(), ApiFactory.getHttpAddress());
        assertEquals(server.url(), ApiFactory.getH5Address());
        // An empty setting falls back to the release HTTP address.
        PrefManager.setPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        assertEquals(ApiFactory.RELEASE_HTTP_ADDRESS, ApiFactory.getHttpAddress());
        // The value "test" selects the test H5 address instead of being used as a URL.
        PrefManager.setPrefString(Global.PREF_KEY_HTTP_ADDRESS, "test");
        assertEquals(ApiFactory.TEST_H5_ADDRESS, ApiFactory.getH5Address());
    }
}
