/*
 * Drives the token screens end to end against an in-process Store. Each test registers users with
 * seeded essence, logs one in, starts activities, and then checks both the rendered views and the
 * Store's records. The wallet and receive tests read the user's token address back from the copy
 * and QR views. The send test walks the address, amount and pay-password steps, then re-enters
 * through scanning and the record list. The convert test checks the token-to-money quote and both
 * balances, which are compared as two-decimal strings after setScale(2).
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.token.get.GetTokenActivity;
import com.evnetro.speed.view.business.token.get.GetTokenSuccessActivity;
import com.evnetro.speed.view.business.token.list.TokenListActivity;
import com.evnetro.speed.view.business.token.send.EditTokenAddressActivity;
import com.evnetro.speed.view.business.token.send.ScanTokenAddressActivity;
import com.evnetro.speed.view.business.token.send.SendTokenActivity;
import com.evnetro.speed.view.business.token.send.SendTokenSuccessActivity;
import com.evnetro.speed.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.speed.view.business.token.transfer.history.TokenTransferHistoryActivity;
import com.evnetro.speed.view.business.token.wallet.TokenWalletActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TokenTest extends AppTestCase {

    /**
     * Creates a fresh user on a new mobile number and seeds its essence. The business password is
     * stored as the MD5 of "123456", the same digits every enterPayPassword call here types, so
     * pay checks only pass with that value.
     */
    private static Store.User holder(String essence) {
        Store.User user = store.registerForTest(newMobile(), MD5Utils.md5("pass123"));
        user.bizPassword = MD5Utils.md5("123456");
        store.addEssence(user.mobile, essence);
        return user;
    }

    @Test
    public void walletShowsAndCopiesTheAddress() {
        Store.User user = logIn(holder("0"));
        TokenWalletActivity wallet = start(TokenWalletActivity.class);
        assertEquals(user.tokenAddress, text(wallet, R.id.tvTokenAddress));
        assertEquals(android.view.View.VISIBLE, wallet.findViewById(R.id.ivAd).getVisibility());
        click(wallet, R.id.llCopy);
        ClipboardManager clipboard = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.tokenAddress, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void receivingShowsTheAddressAsAQrCodeAndTheArrivingTransfer() {
        Store.User user = logIn(holder("0"));
        GetTokenActivity get = start(GetTokenActivity.class);
        // The image is taken from the view's BitmapDrawable and decoded back, so the test proves
        // the encoded text is exactly the address, not merely that some image was set.
        Bitmap qr = ((BitmapDrawable) ((ImageView) get.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        assertEquals(user.tokenAddress, CodeUtils.decode(qr));
        // Width is compared in pixels against 200 times the display density, that is at least
        // 200dp; at density 1.5 the view must be 300px or wider.
        assertTrue(get.findViewById(R.id.ivQrCode).getWidth() >= 200 * get.getResources().getDisplayMetrics().density);

        Store.User sender = holder("20");
        // The sender first passes the business-password check, which leaves a one-time token in
        // the Store. That token must accompany the transfer request, so these three steps only
        // work in this order.
        postAs(sender, "/api/check_business_pwd", "businessPassword", MD5Utils.md5("123456"));
        String token = store.latestOneTimeTokenForTest(sender);
        postAs(sender, "/api/transaction_token", "receiverId", "" + user.id, "transferToken", "5", "withdrawPwdToken", token);
        // Advances the main looper clock by two seconds, so work the receive screen scheduled with
        // a delay runs and can notice the arriving transfer before the next screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        Activity success = next(get);
        assertEquals(GetTokenSuccessActivity.class, success.getClass());
    }

    @Test
    public void sendingMovesTokensToTheAddressTypedOrScanned() {
        Store.User receiver = holder("0");
        Store.User user = logIn(holder("12"));
        EditTokenAddressActivity edit = start(EditTokenAddressActivity.class);
        // An address the Store does not know is rejected with a toast and no navigation, which is
        // why the same screen is reused for the valid address.
        type(edit, R.id.mEditText, "HDnobody");
        click(edit, R.id.btNext);
        assertEquals("地址不存在", toast());
        type(edit, R.id.mEditText, receiver.tokenAddress);
        click(edit, R.id.btNext);
        Activity send = next(edit);
        assertEquals(SendTokenActivity.class, send.getClass());
        click(send, R.id.btNext);
        assertEquals("精华不能为空", toast());
        // 50 exceeds the 12 seeded on the sender, so after the pay password the server refuses it
        // and the screen stays open for a second amount.
        type(send, R.id.etToken, "50");
        click(send, R.id.btNext);
        enterPayPassword("123456");
        assertEquals("精华不足", toast());
        type(send, R.id.etToken, "5");
        click(send, R.id.btNext);
        enterPayPassword("123456");
        assertEquals(SendTokenSuccessActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        // 12 minus 5 leaves 7.00 on the sender, and the receiver goes from 0 to 5.00. Both values
        // are read straight from the Store, not from the UI.
        assertEquals("7.00", user.essence.setScale(2).toPlainString());
        assertEquals("5.00", receiver.essence.setScale(2).toPlainString());

        ScanTokenAddressActivity scan = start(ScanTokenAddressActivity.class);
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // A 300 by 300 QR image of the receiver's address is handed to the capture fragment as if
        // the camera saw it. A recognised address leads back to the send screen.
        camera.onFrame(CodeUtils.createImage(receiver.tokenAddress, 300, 300, null));
        settle();
        Intent sendAgain = shadowOf(scan).getNextStartedActivity();
        assertEquals(SendTokenActivity.class.getName(), sendAgain.getComponent().getClassName());

        TokenListActivity records = start(TokenListActivity.class);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.mPullToListView)).getRefreshableView();
        // One row, matching the single send that went through.
        assertEquals(1, rows(list).getCount());
        View record = rows(list).getView(0, null, list);
        // The row's description and time are compared with the first entry of the Store's essence
        // log, keyed "value" and "date".
        assertEquals(user.essenceLog.get(0).get("value"), text(record, R.id.tvDesc));
        assertEquals(user.essenceLog.get(0).get("date"), text(record, R.id.tvTime));
    }

    @Test
    public void tokensAreConvertedToMoneyAndListed() {
        Store.User user = logIn(holder("10"));
        TokenTransferActivity transfer = start(TokenTransferActivity.class);
        type(transfer, R.id.etTransferToken, "4");
        // Lets delayed work triggered by the typed amount run before the quote is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        // 4 tokens are quoted at 2.00. After the password, 10 minus 4 leaves 6.00 essence and the
        // money balance reads 2.00, so the asserted figures imply half a unit of money per token.
        assertEquals("2.00", text(transfer, R.id.tvTransferPrice));
        click(transfer, R.id.btConfirm);
        enterPayPassword("123456");
        assertEquals("6.00", user.essence.setScale(2).toPlainString());
        assertEquals("2.00", user.balance.setScale(2).toPlainString());
        assertEquals("兑换成功", text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle), R.id.tvTitle));

        TokenTransferHistoryActivity history = start(TokenTransferHistoryActivity.class);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(1, rows(list).getCount());
    }
}
