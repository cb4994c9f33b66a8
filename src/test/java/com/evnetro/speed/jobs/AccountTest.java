/*
 * Drives the app's account screens end to end under Robolectric against an in-process test store,
 * checking both what each screen shows and what the store records afterwards. Each test seeds the
 * store with users, balances, messages or files, starts an activity, types into and clicks its
 * views, then follows the activity it started to the next screen. Assertions read both the user's
 * record in the store and the signed-in UserEntity singleton, so a step that changes only one side
 * fails. The slide and entrance helpers model the entry screen, which needs a drag gesture rather
 * than a click.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.auth.AuthActivity;
import com.evnetro.speed.view.business.invite.AddParentActivity;
import com.evnetro.speed.view.business.login.CheckMemberActivity;
import com.evnetro.speed.view.business.login.LoginActivity;
import com.evnetro.speed.view.business.login.NewLoginActivity;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.message.MessageActivity;
import com.evnetro.speed.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.speed.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.speed.view.business.password.transaction.forget.ForgetTransactionPasswordCheckCodeActivity;
import com.evnetro.speed.view.business.register.NewRegisterActivity;
import com.evnetro.speed.view.business.register.RegisterActivity;
import com.evnetro.speed.view.business.safe.SafeActivity;
import com.evnetro.speed.view.custom.slide.SlideButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Performs the drag SlideButton needs: a down near its left edge, a move to its right edge and
     * an up there, all at half the button's height, with event times 0, 10 and 20 ms so the
     * gesture is ordered.
     */
    private static void slide(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor is measured and laid out at 1080 by 1920 first; until then the button has zero
        // width and height, so the move would go from x 1 to x -1 and never reach the end.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        SlideButton button = activity.findViewById(R.id.mSlideButton);
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, button.getWidth() - 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, button.getWidth() - 1, y, 0));
        // Lets whatever the release triggers run before the caller looks at toasts or started
        // activities.
        settle();
    }

    /**
     * Types the number on the check screen and slides, returning the activity the slide started:
     * the login screen for a registered number, the sign-up screen for a new one.
     */
    private static Activity entrance(String mobile) {
        CheckMemberActivity check = start(CheckMemberActivity.class);
        type(check, R.id.etPhone, mobile);
        slide(check);
        return next(check);
    }

    @Test
    public void entranceSendsKnownNumbersToLoginAndNewOnesToSignUp() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        assertEquals(NewLoginActivity.class, entrance(user.mobile).getClass());
        assertEquals(NewRegisterActivity.class, entrance(newMobile()).getClass());

        // With no number typed, the slide must stop at a toast asking for a phone number, start
        // nothing, and leave the slider back at progress 0 so it can be slid again.
        CheckMemberActivity check = start(CheckMemberActivity.class);
        slide(check);
        assertEquals("请输入手机号码", toast());
        assertNull(shadowOf(check).getNextStartedActivity());
        assertEquals(0, ((SlideButton) check.findViewById(R.id.mSlideButton)).getProgress());
    }

    @Test
    public void signUpWithTheSmsCodeLogsIn() {
        String mobile = newMobile();
        Activity register = entrance(mobile);
        // Types a code that surely differs from the one sent: 111111 if the store's code is
        // 000000, else 000000. The confirm must then fail with the wrong-code toast and sign
        // nobody in.
        type(register, R.id.etCheckCode, "000000".equals(store.smsCode("register", mobile)) ? "111111" : "000000");
        type(register, R.id.etPassword, "secret1");
        click(register, R.id.tvConfirm);
        assertEquals("验证码错误", toast());
        assertNull(UserEntity.getInstance());

        // Asks for a code, then reads what the store issued for the register purpose and types it,
        // so the second confirm succeeds.
        click(register, R.id.tvVerify);
        type(register, R.id.etCheckCode, store.smsCode("register", mobile));
        click(register, R.id.tvConfirm);
        assertEquals(mobile, UserEntity.getInstance().getUserInfo().getMobile());
        // The store's password for the new account must equal the MD5 of what was typed.
        assertEquals(MD5Utils.md5("secret1"), store.user(mobile).password);
        assertEquals(MainActivity.class, next(register).getClass());
    }

    @Test
    public void passwordLoginShowsTheMemberSummaryOnMyTab() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        store.addEssence(user.mobile, "12.5");
        Intent intent = new Intent().putExtra("mobile", user.mobile);
        NewLoginActivity login = start(NewLoginActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        // The screen may open in either mode; tapping the mode switch only when the password
        // layout is hidden makes the test pass from both starting states.
        if (login.findViewById(R.id.llLoginPasswordLayout).getVisibility() != View.VISIBLE) {
            click(login, R.id.tvLoginType);
        }
        assertFalse(shown(login.findViewById(R.id.etCheckCode)));
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.tvConfirm);
        assertEquals("手机号或密码错误", toast());
        assertNull(UserEntity.getInstance());

        type(login, R.id.etPassword, "pass123");
        click(login, R.id.tvConfirm);
        assertNotNull(UserEntity.getInstance());
        MainActivity main = (MainActivity) next(login);
        click(main, R.id.llTab5);
        assertEquals(user.mobile, text(main, R.id.tvMobile));
        // An essence balance stored as 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", text(main, R.id.tvToken));
        // Signing in also records a push device id on the user's store record.
        assertEquals(user.pushDeviceId.isEmpty(), false);
    }

    @Test
    public void smsCodeLogin() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        NewLoginActivity login = start(NewLoginActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewLoginActivity.class).putExtra("mobile", user.mobile));
        // Same toggle as in the password test, but here the code layout must be the visible one.
        if (login.findViewById(R.id.llLoginCodeLayout).getVisibility() != View.VISIBLE) {
            click(login, R.id.tvLoginType);
        }
        // two taps before the first code is sent: one countdown, which ends
        login.findViewById(R.id.tvVerify).performClick();
        click(login, R.id.tvVerify);
        // Advancing the main looper 61 seconds runs the countdown out, so the verify button's
        // label must be back to its initial get-code text.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.tvVerify));
        type(login, R.id.etCheckCode, store.smsCode("login", user.mobile));
        click(login, R.id.tvConfirm);
        assertEquals(user.mobile, UserEntity.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("old123"));
        ForgetPasswordCheckCodeActivity forget = start(ForgetPasswordCheckCodeActivity.class);
        type(forget, R.id.etMobile, user.mobile);
        click(forget, R.id.tvVerify);
        // Codes are kept per purpose; the forgotten-password flow reads the findPwd one.
        type(forget, R.id.etCheckCode, store.smsCode("findPwd", user.mobile));
        click(forget, R.id.btnCheck);
        Activity set = next(forget);
        type(set, R.id.etPwd, "new123");
        type(set, R.id.etNewPwd, "new123");
        click(set, R.id.btnConfirm);
        assertEquals(MD5Utils.md5("new123"), store.user(user.mobile).password);
        // After the reset the app goes back to the entry check screen rather than signing in.
        assertEquals(CheckMemberActivity.class, next(set).getClass());
    }

    @Test
    public void transactionPasswordIsSetThenResetAndTheDialogAcceptsTheNewOne() {
        Store.User user = loggedIn();
        SetTransactionPwdActivity set = start(SetTransactionPwdActivity.class);
        type(set, R.id.etPwd, "111111");
        type(set, R.id.etNewPwd, "111111");
        click(set, R.id.btnConfirm);
        // The returned user is the store's own record, so its fields show the server-side change
        // without a fresh lookup.
        assertEquals(MD5Utils.md5("111111"), user.bizPassword);
        // The signed-in user info is flagged "1" once a transaction password exists.
        assertEquals("1", UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password());

        ForgetTransactionPasswordCheckCodeActivity forget = start(ForgetTransactionPasswordCheckCodeActivity.class);
        click(forget, R.id.tvVerify);
        type(forget, R.id.etCheckCode, store.smsCode("withdraw", user.mobile));
        click(forget, R.id.btnCheck);
        Activity reset = next(forget);
        type(reset, R.id.etPwd, "222222");
        type(reset, R.id.etNewPwd, "222222");
        click(reset, R.id.btnConfirm);
        assertEquals(MD5Utils.md5("222222"), user.bizPassword);

        // Slot 0 receives the success value and slot 1 the error message; an array is used because
        // the anonymous listener may only capture effectively final locals.
        String[] token = new String[2];
        com.evnetro.speed.view.custom.dialog.CustomDialog.showTransactionPwdDialog(reset, new com.evnetro.speed.view.custom.dialog.CustomDialog.CheckPwdListener() {
            @Override
            public void checkSuccess(String value) {
                token[0] = value;
            }

            @Override
            public void checkError(String message) {
                token[1] = message;
            }
        });
        // The old password must now fail with the wrong-transaction-password message and the new
        // one must succeed.
        enterPayPassword("111111");
        assertEquals("交易密码错误", token[1]);
        enterPayPassword("222222");
        assertNotNull(token[0]);
    }

    @Test
    public void inviterIsBoundOnceThroughTheConfirmDialog() {
        // The parent's mobile is used as the invite code; its password is never used.
        Store.User parent = store.registerForTest(newMobile(), "x");
        Store.User user = loggedIn();
        SafeActivity safe = start(SafeActivity.class);
        assertEquals(View.VISIBLE, safe.findViewById(R.id.llAddParent).getVisibility());
        click(safe, R.id.llAddParent);
        Activity add = next(safe);
        type(add, R.id.etInviteCode, parent.mobile);
        click(add, R.id.txConfirm);
        clickInDialog(R.id.btPositive);
        // The store keeps the inviter id as a string, hence parent.id + "".
        assertEquals(parent.id + "", user.inviterId);
        // The local user info catches up asynchronously, so it is polled; a fresh safety screen
        // must then hide the add-inviter entry, which is what limits binding to once.
        waitFor(() -> (parent.id + "").equals(UserEntity.getInstance().getUserInfo().getInviter_member_id()));
        assertEquals(View.GONE, start(SafeActivity.class).findViewById(R.id.llAddParent).getVisibility());
    }

    @Test
    public void safetyShowsTheNewVersionAndUpdateHandsTheFileToTheInstaller() throws Exception {
        loggedIn();
        // Storage permissions and package-install ability are granted up front so the update path
        // is not held up at a prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SafeActivity safe = start(SafeActivity.class);
        // the light status bar's dark icons stand on white
        assertEquals(android.graphics.Color.WHITE, safe.getWindow().getStatusBarColor());
        // The store offers a newer version, so the screen shows the new-version text and a red
        // dot.
        assertEquals("有新版本", text(safe, R.id.tvVersionInfo));
        assertEquals(View.VISIBLE, safe.findViewById(R.id.redPoint).getVisibility());
        click(safe, R.id.llUpdate);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).getVisibility());
        clickInDialog(R.id.btUpdate);
        // The download runs in the background, so this polls until an ACTION_VIEW start is queued;
        // peek leaves it in the queue for the next line to take and check its APK MIME type.
        waitFor(() -> {
            Intent intent = shadowOf(safe).peekNextStartedActivity();
            return intent != null && Intent.ACTION_VIEW.equals(intent.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(safe).getNextStartedActivity().getType());

        // a download that fails says so
        java.lang.reflect.Field field = Store.class.getDeclaredField("files");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, byte[]> files = (java.util.Map<String, byte[]>) field.get(store);
        byte[] apk = files.remove("/files/speed-V1.6.0.apk");
        try {
            click(safe, R.id.llUpdate);
            clickInDialog(R.id.btUpdate);
            waitFor(() -> "更新失败".equals(toast()));
        } finally {
            files.put("/files/speed-V1.6.0.apk", apk);
        }
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        Store.User user = loggedIn();
        String token = UserEntity.getInstance().getToken();
        SafeActivity safe = start(SafeActivity.class);
        click(safe, R.id.llLogout);
        clickInDialog(R.id.btPositive);
        assertNull(UserEntity.getInstance());
        // The token from before logout must no longer be valid on the store, while the account
        // record itself stays unchanged.
        assertFalse(store.sessionValid(token));
        assertEquals(user, store.user(user.mobile));
    }

    @Test
    public void removedAccountIsGoneOnTheServer() {
        Store.User user = loggedIn();
        // The transaction password is set straight on the record so removal can be confirmed with
        // 333333 without running the set-password flow.
        user.bizPassword = MD5Utils.md5("333333");
        SafeActivity safe = start(SafeActivity.class);
        click(safe, R.id.llRemoveAccount);
        clickInDialog(R.id.btPositive);
        enterPayPassword("333333");
        assertNull(UserEntity.getInstance());
        assertNull(store.user(user.mobile));
    }

    @Test
    public void messagesArePaged() {
        Store.User user = loggedIn();
        // Twenty-five messages: the first page shows 20, and one pull-up loads the remaining 5,
        // giving 25.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type_text", "系统消息");
            message.put("message", "消息" + i);
            message.put("date_time", "2020-04-08 10:00:00");
            user.messages.add(message);
        }
        MessageActivity messages = start(MessageActivity.class);
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.mPullToListView)).getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter around the real one; counting the inner
        // adapter keeps header and footer rows out of the totals.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) messages).onPullUpToRefresh(null);
        settle();
        assertEquals(25, rows.getCount());
    }

    @Test
    public void backgroundSyncOnStartRefreshesTheUser() {
        Store.User user = loggedIn();
        // The name is changed only in the store; the welcome screen's start-up sync must bring it
        // into UserEntity, and the same sync must store a push device id and a package list.
        user.name = "张三";
        start(com.evnetro.speed.view.business.welcome.WelcomeActivity.class);
        waitFor(() -> "张三".equals(UserEntity.getInstance().getUserInfo().getName()));
        assertEquals("jpush-com.evnetro.speed", user.pushDeviceId);
        assertTrue(user.packages != null);
    }

    @Test
    public void orphanScreensWork() {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etPhone, user.mobile);
        type(login, R.id.etPassword, "pass123");
        click(login, R.id.tvConfirm);
        assertEquals(user.mobile, UserEntity.getInstance().getUserInfo().getMobile());

        AuthActivity auth = start(AuthActivity.class);
        type(auth, R.id.etName, "张三");
        type(auth, R.id.etIdNo, "11010119900307123X");
        click(auth, R.id.btConfirm);
        // The identity check is recorded on the store as isAuth2 "1", then reaches the local user
        // info asynchronously.
        assertEquals("1", user.isAuth2);
        waitFor(() -> "1".equals(UserEntity.getInstance().getUserInfo().getIs_auth2()));

        // Signs out first so that the final assertion can only pass if registering signed the new
        // number in.
        UserEntity.clearUserInfo();
        String mobile = newMobile();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.etMobile, mobile);
        click(register, R.id.btSendCode);
        type(register, R.id.etCode, store.smsCode("register", mobile));
        type(register, R.id.etPassword, "pw1234");
        click(register, R.id.tvRegisterProtocol);
        click(register, R.id.btRegister);
        assertEquals(mobile, UserEntity.getInstance().getUserInfo().getMobile());
    }
}
