/*
 * Exercises the platform shop: goods detail, the cart, and order confirmation with addresses and
 * coupons. It also covers the three pay routes, the order list and order detail, refunds with a
 * photo, address management, favourites and the platform search. Tests seed state with
 * call(NetApi.URL..., key/value pairs) and the store, drive the screens, then check the store's
 * user record and order maps rather than views alone. buyer() prepares the usual payer, confirm()
 * opens order confirmation for one sku, and lastOrder() and allOrders() read results back. Prices
 * quoted in comments come from the server's goods and coupon data; balances asserted are what
 * remains after paying.
 */
package com.evnetro.speed.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.speed.AppTestCase;
import com.evnetro.speed.R;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.view.business.address.ChoseAddressActivity;
import com.evnetro.speed.view.business.collection.CollectionActivity;
import com.evnetro.speed.view.business.goods.platform.PlatformGoodsDetailActivity;
import com.evnetro.speed.view.business.order.confirm.ConfirmOrderActivity;
import com.evnetro.speed.view.business.order.detail.OrderDetailActivity;
import com.evnetro.speed.view.business.order.list.OrderListActivity;
import com.evnetro.speed.view.business.pay.PayActivity;
import com.evnetro.speed.view.business.search.shopDetail.SearchShopDetailActivity;
import com.evnetro.speed.view.business.pay.success.PaySuccessActivity;
import com.evnetro.speed.view.business.recharge.RechargeActivity;
import com.evnetro.speed.view.business.search.SearchShopActivity;
import com.evnetro.speed.view.business.shoppingcar.ShoppingCarActivity;
import com.evnetro.speed.view.business.upload.UploadRefundOrderActivity;
import com.evnetro.speed.view.custom.PullToRefreshRecyclerView;
import com.evnetro.speed.view.custom.SwitchButtonView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTestCase {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** A logged-in buyer with an address, a transaction password and money as given. */
    private static Store.User buyer(String money) {
        // The business password is set to the MD5 of 123456 so enterPayPassword passes, and the
        // address is added as the default one.
        Store.User user = loggedIn();
        user.bizPassword = MD5Utils.md5("123456");
        call(NetApi.URL.ADD_ADDRESS, "provinceId", "440000", "cityId", "440300", "areaId", "440305",
                "address", "科技园1号", "consignee", "李四", "mobile", user.mobile, "isDefault", "1", "id", "");
        // A null amount skips the top-up altogether, leaving the new user's balance untouched.
        if (money != null) {
            store.addMoney(user.mobile, money);
        }
        return user;
    }

    /**
     * Opens confirmation for a direct buy of one sku, with the quantity passed as a string extra.
     */
    private static ConfirmOrderActivity confirm(String goodsId, String skuId, String number) {
        return start(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("skuId", skuId).putExtra("number", number));
    }

    private static Map<String, Object> lastOrder(Store.User user) {
        // Takes index 0 of the store's orders for the user; the tests treat that entry as the
        // order just placed.
        return store.orders(user).get(0);
    }

    @Test
    public void goodsDetailSpecFavouriteCouponCartAndVipGatedBuy() {
        Store.User user = loggedIn();
        PlatformGoodsDetailActivity detail = start(PlatformGoodsDetailActivity.class,
                intent(PlatformGoodsDetailActivity.class).putExtra("goodsId", "2"));
        // Confirming the spec popup without changing anything selects the default spec, 500ml 黑色.
        click(detail, R.id.llSelectSpec);
        PopupWindow spec = popup();
        spec.getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("已选择 500ml 黑色 ", text(detail, R.id.tvSelectSpec));

        // The collection icon toggles the favourite on the server: first added, then removed.
        click(detail, R.id.ivCollection);
        assertTrue(user.favorites.contains("2"));
        click(detail, R.id.ivCollection);
        assertFalse(user.favorites.contains("2"));

        click(detail, R.id.llSelectCoupon);
        settle();
        // Claiming coupon row 0 adds cp2 to the user.
        ListView coupons = popup().getContentView().findViewById(R.id.lvCoupon);
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.tvGetCoupon).performClick();
        settle();
        assertTrue(user.coupons.contains("cp2"));

        click(detail, R.id.tvAddShoppingCar);
        // tvAdd raises the quantity from 1 to 2 before confirming, so the cart line holds number
        // 2.
        popup().getContentView().findViewById(R.id.tvAdd).performClick();
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals("2", user.cart.get(0).get("number"));

        click(detail, R.id.tvBuy);
        // A buyer who is not VIP gets the upgrade dialog instead of the purchase. Both the server
        // record and the local UserEntity are then marked VIP before buying again.
        assertEquals("升级大黄蜂", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        user.isVip = "1";
        UserEntity.getInstance().getUserInfo().setIs_vip("1");
        click(detail, R.id.tvBuy);
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The default spec resolves to sku 201.
        assertEquals("201", buy.getStringExtra("skuId"));

        // offline the detail never loads, and its taps wait for it
        offline();
        PlatformGoodsDetailActivity failed = start(PlatformGoodsDetailActivity.class,
                intent(PlatformGoodsDetailActivity.class).putExtra("goodsId", "2"));
        // None of the four taps may start a screen while the detail has failed to load.
        for (int id : new int[]{R.id.llSelectCoupon, R.id.llSelectSpec, R.id.tvAddShoppingCar, R.id.tvBuy}) {
            click(failed, id);
        }
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void cartChangesQuantitiesRemovesAndChecksOut() {
        Store.User user = loggedIn();
        // Two cart lines are added through the API before the cart screen opens.
        call(NetApi.URL.ADD_CAR_GOODS, "goodsId", "1", "skuId", "101", "number", "1");
        call(NetApi.URL.ADD_CAR_GOODS, "goodsId", "3", "skuId", "301", "number", "1");
        ShoppingCarActivity cart = start(ShoppingCarActivity.class);
        ListView list = cart.findViewById(R.id.lvCar);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0's add button raises its number to 2 on the server. Row 1's delete then removes
        // that line, leaving one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btAdd).performClick();
        settle();
        assertEquals("2", user.cart.get(0).get("number"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.btDelete).performClick();
        settle();
        assertEquals(1, user.cart.size());
        ((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cbSelect)).setChecked(true);
        // Checking the remaining line's box recomputes the displayed total.
        assertEquals("合计：￥39.80", text(cart, R.id.tvTotalPrice));
        click(cart, R.id.btSettle);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The settle button passes the checked line's cart id as cartIds.
        assertEquals(user.cart.get(0).get("id"), checkout.getStringExtra("cartIds"));
    }

    @Test
    public void orderPaidByBalanceAfterChangingTheAddress() {
        // 200 is credited, coupon cp2 is granted directly, and a second, non-default address is
        // added.
        Store.User user = buyer("200");
        user.coupons.add("cp2");
        call(NetApi.URL.ADD_ADDRESS, "provinceId", "110000", "cityId", "110100", "areaId", "110105",
                "address", "建国路2号", "consignee", "王五", "mobile", user.mobile, "isDefault", "0", "id", "");
        ConfirmOrderActivity confirm = confirm("2", "201", "2");
        // 2 x 59.00 + 8.00 postage - 20.00 coupon
        assertEquals("￥106.00", text(confirm, R.id.tvTotalPrice));
        click(confirm, R.id.llAddress);
        Activity chose = next(confirm);
        layout(chose);
        RecyclerView addresses = ((PullToRefreshRecyclerView) chose.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        // Child 1 is the address added in this test; picking it returns to confirmation with that
        // address filled in.
        addresses.getChildAt(1).performClick();
        settle();
        assertTrue(text(confirm, R.id.tvAddressInfo).contains("建国路2号"));

        click(confirm, R.id.tvPay);
        enterPayPassword("123456");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // 200 - 106 = 94.00 is left. Status 2 marks the order paid, its address is the chosen one,
        // and the coupon is spent.
        assertEquals("94.00", user.balance.setScale(2).toPlainString());
        assertEquals("2", lastOrder(user).get("status"));
        assertTrue(((String) lastOrder(user).get("address")).contains("建国路2号"));
        assertFalse(user.coupons.contains("cp2"));
    }

    @Test
    public void aCartOrderIsPlacedWithTheFirstShopsCouponDropped() {
        Store.User user = buyer("300");
        user.coupons.add("cp1");
        user.coupons.add("cp2");
        call(NetApi.URL.ADD_CAR_GOODS, "goodsId", "3", "skuId", "301", "number", "1");
        call(NetApi.URL.ADD_CAR_GOODS, "goodsId", "2", "skuId", "201", "number", "2");
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class)
                .putExtra("cartIds", user.cart.get(0).get("id") + "," + user.cart.get(1).get("id")));
        ((ViewGroup) confirm.findViewById(R.id.llShopLayout)).getChildAt(0).findViewById(R.id.tvCouponPrice).performClick();
        ListView coupons = popup().getContentView().findViewById(R.id.lvCoupon);
        // The last row of the first shop's coupon list is the 不使用优惠 option.
        View none = coupons.getAdapter().getView(coupons.getAdapter().getCount() - 1, null, coupons);
        assertEquals("不使用优惠", text(none, R.id.tvText));
        none.performClick();
        click(confirm, R.id.tvPay);
        enterPayPassword("123456");
        // 88.00 without its coupon + 2 x 59.00 + 8.00 postage - 20.00
        assertEquals("106.00", user.balance.setScale(2).toPlainString());
        // The unused cp1 is kept, while cp2, applied to the goods 2 part, is spent: 300 - 194 =
        // 106.00.
        assertTrue(user.coupons.contains("cp1"));
        assertFalse(user.coupons.contains("cp2"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndTooFewTokensLeadToTopUp() {
        // Nothing is credited here. The first order goes through the second pay type, and the
        // exchange order gets essence added later.
        Store.User user = buyer(null);
        ConfirmOrderActivity confirm = confirm("1", "101", "1");
        ViewGroup payTypes = confirm.findViewById(R.id.llInnerPayLayout);
        assertTrue(shown(payTypes));
        // Pay type 1 is chosen instead of the balance. The order is created but left unpaid with
        // status 1, and the user lands on the order list. waitFor is needed because that screen
        // starts only some time after the tap.
        payTypes.getChildAt(1).performClick();
        click(confirm, R.id.tvPay);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent unpaid = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("1", lastOrder(user).get("status"));

        ConfirmOrderActivity exchange = confirm("8", "801", "1");
        // Goods 8 is an exchange item: no pay type list is shown and its price is taken in
        // essence.
        assertFalse(shown(exchange.findViewById(R.id.llInnerPayLayout)));
        click(exchange, R.id.tvPay);
        enterPayPassword("123456");
        assertEquals("精华不足", toast());
        // Lacking essence, paying toasts 精华不足 and opens RechargeActivity. Once 100 essence is
        // added, the same tap succeeds: 100 - 30 = 70.00, with oilPrice 30.00 on the order line.
        assertEquals(RechargeActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
        store.addEssence(user.mobile, "100");
        click(exchange, R.id.tvPay);
        enterPayPassword("123456");
        // the 精华 price that the exchange list and the goods detail show
        assertEquals("70.00", user.essence.setScale(2).toPlainString());
        assertEquals("2", lastOrder(user).get("status"));
        assertEquals("30.00", ((List<Map<String, Object>>) lastOrder(user).get("goodsList")).get(0).get("oilPrice"));

        // Goods 7 is a presale. Paying first shows a dialog asking the user to tick the presale
        // agreement. Only after the switch is flipped does the tap create exactly one more order,
        // priced 20.00.
        ConfirmOrderActivity presale = confirm("7", "701", "1");
        click(presale, R.id.tvPay);
        assertEquals("请阅读并勾选预售协议，才能进行后续操作",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        ((SwitchButtonView) presale.findViewById(R.id.switchButton)).performClick();
        int before = store.orders(user).size();
        click(presale, R.id.tvPay);
        assertEquals(before + 1, store.orders(user).size());
        assertEquals("20.00", lastOrder(user).get("totalPrice"));
    }

    @Test
    public void orderListCancelsAndPaysUnpaidOrders() {
        Store.User user = buyer("100");
        // Orders are made through the API with empty address, cart, coupon and token fields.
        call(NetApi.URL.MAKE_ORDER, "goodsId", "1", "skuId", "101", "number", "1", "addressId", "", "cartIds", "", "couponId", "", "remarks", "[]", "businessPwdToken", "");
        call(NetApi.URL.MAKE_ORDER, "goodsId", "3", "skuId", "301", "number", "1", "addressId", "", "cartIds", "", "couponId", "", "remarks", "[]", "businessPwdToken", "");
        ListView orders = allOrders();
        List<Map<String, Object>> mine = store.orders(user);
        // Row 1 of the two-order page is unpaid, so both pay and cancel are shown. Cancelling
        // after confirmation sets that order's status to 5.
        View row = rows(orders).getView(1, null, orders);
        assertTrue(shown(row.findViewById(R.id.btPay)));
        row.findViewById(R.id.btCancelOrder).performClick();
        clickInDialog(R.id.btPositive);
        assertEquals("5", mine.get(1).get("status"));

        // Order 0's orderSubNo is what PayActivity takes as its orderNo extra.
        Activity pay = start(PayActivity.class, intent(PayActivity.class).putExtra("orderNo", (String) mine.get(0).get("orderSubNo")));
        // The price is normalised so both 88.00 and 88.0 formatting compare equal; paying leaves
        // 100 - 88 = 12.00.
        assertEquals("￥88.0元", text(pay, R.id.tvPayPrice).replace("88.00", "88.0"));
        click(pay, R.id.btnPay);
        enterPayPassword("123456");
        assertEquals("12.00", user.balance.setScale(2).toPlainString());
        Activity success = next(pay);
        assertEquals(PaySuccessActivity.class, success.getClass());
        click(success, R.id.btOrder);
        assertEquals(OrderListActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        orders = allOrders();
        // Once paid, row 0 shows neither the pay nor the cancel button.
        View paid = rows(orders).getView(0, null, orders);
        assertFalse(shown(paid.findViewById(R.id.btPay)));
        assertFalse(shown(paid.findViewById(R.id.btCancelOrder)));

        // offline no pay type loads, and paying asks for one
        offline();
        // The same intent is reused offline. With no pay types loaded, the pay tap toasts 请选择支付方式.
        click(start(PayActivity.class, pay.getIntent()), R.id.btnPay);
        assertEquals("请选择支付方式", toast());
    }

    /** The order list's page that holds both of the user's orders. */
    private static ListView allOrders() {
        // Every ViewPager page is scanned. The page kept is one with an OrderListAdapter and
        // exactly two rows: the last such page if several match, and null when none does.
        ViewGroup pages = start(OrderListActivity.class).findViewById(R.id.orderViewPager);
        ListView orders = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView page = ((PullToRefreshListView) pages.getChildAt(i).findViewById(R.id.mOrderPullToListView)).getRefreshableView();
            if (rows(page) instanceof com.evnetro.speed.view.business.order.list.OrderListAdapter && rows(page).getCount() == 2) {
                orders = page;
            }
        }
        return orders;
    }

    @Test
    public void orderDetailRefundsReturnsAndConfirmsReceipt() {
        Store.User user = buyer("300");
        // Three orders of goods 1 are made, and each is paid on its own pay screen, leaving 300 -
        // 3 x 88 = 36.
        for (int i = 0; i < 3; i++) {
            call(NetApi.URL.MAKE_ORDER, "goodsId", "1", "skuId", "101", "number", "1", "addressId", "", "cartIds", "", "couponId", "", "remarks", "[]", "businessPwdToken", "");
        }
        List<Map<String, Object>> mine = store.orders(user);
        for (Map<String, Object> sub : mine) {
            Activity pay = start(PayActivity.class, intent(PayActivity.class).putExtra("orderNo", (String) sub.get("orderSubNo")));
            click(pay, R.id.btnPay);
            enterPayPassword("123456");
        }
        // Orders 1 and 2 are shipped; order 0 stays awaiting shipment, shown as 待发货.
        store.ship((String) mine.get(1).get("orderSubNo"));
        store.ship((String) mine.get(2).get("orderSubNo"));

        OrderDetailActivity refund = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("orderSubNo", (String) mine.get(0).get("orderSubNo")));
        assertEquals("待发货", text(refund, R.id.tvStatus));
        click(refund, R.id.btRefund);
        // The unshipped order gets a plain refund, refundStatus 1, and its refund button is hidden
        // afterwards.
        assertEquals("1", mine.get(0).get("refundStatus"));
        assertEquals(View.GONE, refund.findViewById(R.id.btRefund).getVisibility());

        OrderDetailActivity back = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("orderSubNo", (String) mine.get(1).get("orderSubNo")));
        click(back, R.id.btRefundGoods);
        // A shipped order gets a goods return instead, refundStatus 2.
        assertEquals("2", mine.get(1).get("refundStatus"));

        OrderDetailActivity receive = start(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("orderSubNo", (String) mine.get(2).get("orderSubNo")));
        click(receive, R.id.btConfirmReceipt);
        // Confirming receipt of the third order marks it 已完成.
        assertEquals("已完成", mine.get(2).get("statusText"));
    }

    @Test
    public void refundRequestCarriesTheUploadedPhoto() throws Exception {
        Store.User user = buyer("100");
        call(NetApi.URL.MAKE_ORDER, "goodsId", "1", "skuId", "101", "number", "1", "addressId", "", "cartIds", "", "couponId", "", "remarks", "[]", "businessPwdToken", "");
        Map<String, Object> sub = store.orders(user).get(0);
        Activity pay = start(PayActivity.class, intent(PayActivity.class).putExtra("orderNo", (String) sub.get("orderSubNo")));
        click(pay, R.id.btnPay);
        enterPayPassword("123456");
        store.ship((String) sub.get("orderSubNo"));

        // An 8x8 PNG is written to the public pictures directory so the picker has a file to
        // offer.
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.io.File photo = new java.io.File(pictures, "broken.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadRefundOrderActivity upload = start(UploadRefundOrderActivity.class,
                intent(UploadRefundOrderActivity.class).putExtra("orderSubNo", (String) sub.get("orderSubNo")));
        click(upload, R.id.tvConfirm);
        // Confirming before anything is filled in toasts 请填写信息.
        assertEquals("请填写信息", toast());
        click(upload, R.id.ivPhoto1);
        Activity picker = next(upload);
        // The picker's first content child is its file list, and item 0 is chosen.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        // The picker's result code and intent are handed back to the upload screen as the result
        // of its request.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity() == null ? intent(picker.getClass()) : intent(picker.getClass()),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // bitmap1 is private, so reflection is used to see when the picked photo has been loaded.
        // waitFor repeats the check until the field is set.
        waitFor(() -> {
            try {
                java.lang.reflect.Field field = UploadRefundOrderActivity.class.getDeclaredField("bitmap1");
                field.setAccessible(true);
                return field.get(upload) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        type(upload, R.id.etDesc, "坏了");
        click(upload, R.id.tvConfirm);
        // The refund is recorded only once its photo upload has returned a URL under
        // /files/upload/.
        waitFor(() -> sub.get("refundPics") != null);
        assertTrue(((String) sub.get("refundPics")).startsWith(server.url() + "/files/upload/"));
        assertEquals("坏了", sub.get("refundReason"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        Store.User user = loggedIn();
        ChoseAddressActivity list = start(ChoseAddressActivity.class);
        // Saving without a region toasts 请选择地区. The city dialog, confirmed unchanged, picks 北京市
        // 北京市 东城区.
        click(list, R.id.btAddAddress);
        Activity add = next(list);
        type(add, R.id.etHuman, "赵六");
        type(add, R.id.etMobile, "13811112222");
        type(add, R.id.etAddress, "西湖路3号");
        click(add, R.id.btSave);
        assertEquals("请选择地区", toast());
        click(add, R.id.tvSelectCity);
        clickInDialog(R.id.tvConfirm);
        assertEquals("北京市 北京市 东城区", text(add, R.id.tvSelectCity));
        click(add, R.id.btSave);
        assertEquals(1, user.addresses.size());
        assertEquals("东城区", user.addresses.get(0).get("area"));
        // A second, non-default address is added through the API.
        call(NetApi.URL.ADD_ADDRESS, "provinceId", "330000", "cityId", "330100", "areaId", "330106",
                "address", "文三路5号", "consignee", "钱七", "mobile", "13811113333", "isDefault", "0", "id", "");

        ChoseAddressActivity again = start(ChoseAddressActivity.class);
        layout(again);
        RecyclerView rows = ((PullToRefreshRecyclerView) again.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Making row 1 default sets its is_default to 1 and clears row 0's.
        rows.getChildAt(1).findViewById(R.id.llDefault).performClick();
        settle();
        assertEquals(1, user.addresses.get(1).get("is_default"));
        assertEquals(0, user.addresses.get(0).get("is_default"));

        // Row 0 is edited to a new street, which the server saves in place.
        rows.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        Activity edit = next(again);
        type(edit, R.id.etAddress, "西湖路4号");
        click(edit, R.id.btSave);
        assertEquals("西湖路4号", user.addresses.get(0).get("address"));

        // The list reloads after the edit, so it is laid out again before row 0 is deleted with a
        // confirmation.
        layout(again);
        rows.getChildAt(0).findViewById(R.id.tvDel).performClick();
        clickInDialog(R.id.btPositive);
        assertEquals(1, user.addresses.size());
    }

    @Test
    public void favouritesArePagedRemovedAndOpened() {
        Store.User user = loggedIn();
        // Goods 1 and 4 are favourites. Row 0 opens the H5 detail page of goods 1 with the user's
        // token in the URL.
        user.favorites.add("1");
        user.favorites.add("4");
        CollectionActivity favourites = start(CollectionActivity.class);
        ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.mPullToListView)).getRefreshableView();
        assertEquals(2, rows(list).getCount());
        rows(list).getView(0, null, list).findViewById(R.id.llView).performClick();
        Intent page = shadowOf(favourites).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").startsWith(server.url() + "/h5/detail?goodsId=1"));
        assertTrue(page.getStringExtra("url").contains(UserEntity.getInstance().getToken()));
        // Row 1's delete removes goods 4 from the favourites.
        rows(list).getView(1, null, list).findViewById(R.id.btnDelete).performClick();
        settle();
        assertFalse(user.favorites.contains("4"));
    }

    /**
     * Native graphics give real text measurement, so getLineCount can check that the result title
     * fits on one line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void platformSearchKeepsHistorySortsBySalesAndOpensAResult() {
        SearchShopActivity search = start(SearchShopActivity.class);
        type(search, R.id.etSearch, "保温");
        click(search, R.id.tvSearch);
        Activity results = next(search);
        // Searching 保温 lists a single result, goods 2.
        RecyclerView list = ((PullToRefreshRecyclerView) results.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getLineCount());
        // A fresh view holder is created and bound for position 0, so its click handler is the one
        // the adapter itself sets.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertTrue(shadowOf(results).getNextStartedActivity().getStringExtra("url").startsWith(server.url() + "/h5/detail?goodsId=2"));
        // Tab 2 requests the list again, sorted by sale_number in ascending order.
        click(results, R.id.llTab2);
        Map<String, String> sent = server.requests.get(server.requests.size() - 1);
        assertEquals("sale_number", sent.get("sortBy"));
        assertEquals("asc", sent.get("sortOp"));

        // a new search handed to the open results screen lists the new word's goods
        org.robolectric.android.controller.ActivityController<SearchShopDetailActivity> open =
                org.robolectric.Robolectric.buildActivity(SearchShopDetailActivity.class, results.getIntent()).setup();
        // A separate controller lets a new intent reach a running results screen; the latest goods
        // request must then carry 毛巾. The controller is torn down at the end.
        settle();
        open.newIntent(new Intent(results.getIntent()).putExtra("searchKey", "毛巾"));
        settle();
        assertEquals("毛巾", server.requests.stream().filter(r -> "/api/get_goods_list".equals(r.get("path")))
                .reduce((a, b) -> b).get().get("keyword"));
        open.pause().stop().destroy();

        SearchShopActivity again = start(SearchShopActivity.class);
        // Only the typed search 保温 entered history. Clearing it empties the history for the next
        // search screen as well.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.mFlowLayout)).getChildCount());
        click(again, R.id.tvClearHistory);
        assertEquals(0, ((ViewGroup) start(SearchShopActivity.class).findViewById(R.id.mFlowLayout)).getChildCount());
    }
}
