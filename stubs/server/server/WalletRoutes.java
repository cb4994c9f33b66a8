/*
 * Stand-in for the app's API server: wallets and their ledgers, Alipay and bank-card
 * withdrawals, recharges, phone credit and VIP packages.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletRoutes {

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/wallet_info", r -> {
            Store.User u = r.user();
            BigDecimal withdrawn = BigDecimal.ZERO;
            for (Map<String, Object> w : u.withdrawals) {
                withdrawn = withdrawn.add(new BigDecimal((String) w.get("withdraw_amount")));
            }
            Map<String, Object> info = AccountRoutes.map("balance", ShopRoutes.money(u.balance));
            info.put("frozen_balance", ShopRoutes.money(u.frozen));
            info.put("purchase_balance", ShopRoutes.money(u.purchase));
            info.put("total_balance", ShopRoutes.money(u.balance.add(u.frozen).add(u.purchase)));
            info.put("history_total_balance", ShopRoutes.money(withdrawn));
            return info;
        });
        s.route("/api/wallet_log", r -> AccountRoutes.page(r.user().walletLog, r.page("page", 1), r.page("pageSize", 20), "count"));
        s.route("/api/sms_bind_zhi_fbao_code", r -> {
            Store.User user = r.user();
            st.issueSms("alipay", user.mobile);
            return null;
        });
        s.route("/api/auth_sign", r -> {
            Store.User user = r.user();
            return AccountRoutes.map("string", "apiname=com.alipay.account.auth&app_id=speed&method=alipay.open.auth.sdk.code.get"
                    + "&scope=kuaijie&target_id=" + user.id + "&sign_type=RSA2");
        });
        s.route("/api/add_ali_pay_account", r -> {
            Store.User user = r.user();
            r.need("authCode", "支付宝未授权");
            r.need("accountNo", "支付宝未授权");
            user.aliAccount = r.need("mobile", "请输入支付宝账号");
            user.name = r.need("name", "请输入真实姓名");
            return null;
        });
        s.route("/api/apply_ali_pay_withdraw", r -> withdraw(st, r, "支付宝", r.user().aliAccount));
        s.route("/api/auth4", r -> {
            Store.User user = r.user();
            String card = r.need("cardNo", "请输入银行卡号");
            if (!card.matches("\\d{12,19}")) {
                throw new ApiServer.ApiError("银行卡号格式错误");
            }
            if (user.isAuth2.equals("0")) {
                throw new ApiServer.ApiError("请先实名认证");
            }
            AccountRoutes.mobile(r);
            user.cardNo = card;
            return null;
        });
        s.route("/api/apply_withdraw", r -> withdraw(st, r, "银行卡", r.user().cardNo));
        s.route("/api/withdraw_list", r -> AccountRoutes.page(r.user().withdrawals, r.page("page", 1), r.page("pageSize", 20), "count"));
        s.route("/api/recharge_amount_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Object amount : ContentRoutes.list(s.seed, "recharge_amounts")) {
                Map<String, Object> row = AccountRoutes.map("money", amount);
                row.put("moneyStr", amount + "元");
                rows.add(row);
            }
            return AccountRoutes.map("list", rows);
        });
        s.route("/api/recharge_make_order", r -> {
            Store.User user = r.user();
            BigDecimal amount = AccountRoutes.money(r.get("price"));
            Store.Payable payable = st.payable(user, "R", amount, null);
            payable.onPaid = () -> {
                user.balance = user.balance.add(amount);
                st.log(user, "充值", amount);
            };
            return AccountRoutes.map("orderNo", payable.orderNo);
        });
        s.route("/api/recharge_order_detail", r -> orderDetail(st, r));
        s.route("/api/vip_order_detail", r -> orderDetail(st, r));
        s.route("/api/get_vip", r -> AccountRoutes.map("list", ContentRoutes.list(s.seed, "vips")));
        s.route("/api/vip_make_order", r -> {
            Store.User user = r.user();
            for (Object o : ContentRoutes.list(s.seed, "vips")) {
                Map<String, Object> vip = ContentRoutes.map(o);
                if (vip.get("price").equals(r.get("price"))) {
                    Store.Payable payable = st.payable(user, "V", new BigDecimal((String) vip.get("price")), () -> {
                        user.isVip = "1";
                        user.vipDate = java.time.LocalDate.now().plusDays(((Number) vip.get("days")).longValue()).toString();
                    });
                    return AccountRoutes.map("orderNo", payable.orderNo);
                }
            }
            throw new ApiServer.ApiError("会员套餐不存在");
        });
        s.route("/api/phone_config_list", r -> AccountRoutes.map("list", ContentRoutes.list(s.seed, "phone_configs")));
        s.route("/api/phone_recharge_receive_list", r -> AccountRoutes.map("list", ContentRoutes.list(s.seed, "phone_receives")));
        s.route("/api/exchange_phone_rechrage_card", r -> {
            Store.User user = r.user();
            if (AccountRoutes.useToken(st, r.get("exchangePhoneToken")) != user) {
                throw new ApiServer.ApiError("交易密码验证失败");
            }
            for (Object o : ContentRoutes.list(s.seed, "phone_configs")) {
                Map<String, Object> config = ContentRoutes.map(o);
                if (config.get("id").equals(r.get("id"))) {
                    BigDecimal price = new BigDecimal((String) config.get("token"));
                    if (user.essence.compareTo(price) < 0) {
                        throw new ApiServer.ApiError("精华不足");
                    }
                    TokenRoutes.essence(user, "兑换话费卡", price.negate(), null);
                    Map<String, Object> card = AccountRoutes.map("id", "" + st.nextId());
                    card.put("amount", config.get("amount"));
                    card.put("code", "HF" + st.nextId() + st.random.nextInt(10000));
                    card.put("status", "1");
                    card.put("expiration_time", java.time.LocalDate.now().plusDays(30).toString());
                    user.phoneCards.add(0, card);
                    return null;
                }
            }
            throw new ApiServer.ApiError("话费选项不存在");
        });
        s.route("/api/phone_recharge_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> card : r.user().phoneCards) {
                if (r.get("status").equals("0") || r.get("status").equals(card.get("status"))) {
                    rows.add(card);
                }
            }
            return AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 20), "total");
        });
        s.route("/api/phone_recharge", r -> {
            Store.User user = r.user();
            if (AccountRoutes.useToken(st, r.get("phoneRechargeToken")) != user) {
                throw new ApiServer.ApiError("交易密码验证失败");
            }
            AccountRoutes.mobile(r);
            for (Map<String, Object> card : user.phoneCards) {
                if (card.get("id").equals(r.get("id"))) {
                    if (!card.get("status").equals("1")) {
                        throw new ApiServer.ApiError("兑换码已使用");
                    }
                    card.put("status", "3");
                    card.put("rechargeMobile", r.get("mobile"));
                    return null;
                }
            }
            throw new ApiServer.ApiError("兑换码不存在");
        });
    }

    /** The order detail of a recharge, VIP or island order: status and price in fen. */
    static Map<String, Object> orderDetail(Store st, ApiServer.Req r) throws ApiServer.ApiError {
        Store.Payable payable = st.payables.get(r.get("orderNo"));
        if (payable == null || payable.user != r.user()) {
            throw new ApiServer.ApiError("订单不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("order_pay_no", payable.orderNo);
        detail.put("status", payable.status);
        detail.put("pay_price", payable.amount.movePointRight(2).setScale(0).toPlainString());
        detail.put("wait_pay_price", ShopRoutes.money(payable.status == 1 ? payable.amount : BigDecimal.ZERO));
        return detail;
    }

    private static Object withdraw(Store st, ApiServer.Req r, String channel, String account) throws ApiServer.ApiError {
        Store.User user = r.user();
        if (account.isEmpty()) {
            throw new ApiServer.ApiError("请先绑定" + channel);
        }
        AccountRoutes.checkBizPassword(user, r.get("businessPassword"));
        BigDecimal amount = AccountRoutes.money(r.get("amount"));
        if (user.balance.compareTo(amount) < 0) {
            throw new ApiServer.ApiError("可提现余额不足");
        }
        user.balance = user.balance.subtract(amount);
        st.log(user, "提现到" + channel, amount.negate());
        Map<String, Object> row = AccountRoutes.map("withdraw_amount", ShopRoutes.money(amount));
        row.put("status_type", "审核中");
        row.put("date_time", ApiServer.now());
        user.withdrawals.add(0, row);
        return null;
    }
}
