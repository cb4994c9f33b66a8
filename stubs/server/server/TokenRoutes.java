/*
 * Stand-in for the app's API server: 精华 (token) addresses, transfers between users and
 * conversion to money at the server's price.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TokenRoutes {

    private static final BigDecimal MIN = new BigDecimal("1");
    private static final BigDecimal MAX = new BigDecimal("10000");

    static void register(ApiServer s) {
        Store st = s.store;
        BigDecimal price = new BigDecimal(ContentRoutes.str(s.seed, "token_price"));
        s.route("/api/get_user_info_by_token_address", r -> {
            r.user();
            for (Store.User user : st.users.values()) {
                if (user.tokenAddress.equals(r.get("tokenAddress").trim())) {
                    Map<String, Object> found = AccountRoutes.map("mobile", user.mobile);
                    found.put("member_id", "" + user.id);
                    return found;
                }
            }
            throw new ApiServer.ApiError("地址不存在");
        });
        s.route("/api/get_token_config", r -> {
            Store.User user = r.user();
            Map<String, Object> config = AccountRoutes.map("server_cost", "0");
            config.put("today_transfer_token", sentToday(user).toPlainString());
            config.put("leave_token", user.essence.toPlainString());
            config.put("transfer_token_limit", MIN.toPlainString());
            config.put("transfer_token_max", MAX.toPlainString());
            return config;
        });
        s.route("/api/transaction_token", r -> {
            Store.User user = r.user();
            if (AccountRoutes.useToken(st, r.get("withdrawPwdToken")) != user) {
                throw new ApiServer.ApiError("交易密码验证失败");
            }
            Store.User receiver = AccountRoutes.byId(st, r.get("receiverId"));
            if (receiver == null || receiver == user) {
                throw new ApiServer.ApiError("收款人不存在");
            }
            BigDecimal amount = AccountRoutes.money(r.get("transferToken"));
            if (amount.compareTo(MIN) < 0 || sentToday(user).add(amount).compareTo(MAX) > 0) {
                throw new ApiServer.ApiError("转出精华需在" + MIN + "到" + MAX + "之间");
            }
            if (user.essence.compareTo(amount) < 0) {
                throw new ApiServer.ApiError("精华不足");
            }
            essence(user, "转出精华", amount.negate(), receiver).put("type", "11");
            essence(receiver, "收到精华", amount, user).put("type", "12");
            Map<String, Object> result = AccountRoutes.map("receiverId", "" + receiver.id);
            result.put("receiverMobile", receiver.mobile);
            result.put("transferToken", amount.toPlainString());
            return result;
        });
        s.route("/api/token_message", r -> {
            Store.User user = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : user.essenceLog) {
                if (r.get("type").isEmpty() || r.get("type").equals(row.get("type"))) {
                    rows.add(row);
                }
            }
            Map<String, Object> page = AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 20), "count");
            page.put("total", rows.size());
            return page;
        });
        s.route("/api/token_transfer_record", r -> {
            Map<String, Object> page = AccountRoutes.page(r.user().essenceLog, r.page("page", 1), r.page("pageSize", 20), "count");
            page.put("total", page.get("count"));
            return page;
        });
        s.route("/api/token_transfer_info", r -> {
            Store.User user = r.user();
            BigDecimal converted = BigDecimal.ZERO;
            for (Map<String, Object> row : user.transfers) {
                converted = converted.add(new BigDecimal((String) row.get("money")));
            }
            Map<String, Object> info = AccountRoutes.map("purchase_amount", "0.00");
            info.put("re_purchase_amount", "0.00");
            info.put("converted_amount", ShopRoutes.money(converted));
            info.put("recharge_amount", "0.00");
            info.put("history_amount", "0.00");
            info.put("surplus_amount", user.essence.toPlainString());
            info.put("rate", price.toPlainString());
            return info;
        });
        s.route("/api/token_pre_price", r -> {
            r.user();
            return AccountRoutes.map("balance", ShopRoutes.money(AccountRoutes.money(r.get("tokenValue")).multiply(price)));
        });
        s.route("/api/token_transfer_to_money", r -> {
            Store.User user = r.user();
            BigDecimal amount = AccountRoutes.money(r.get("tokenValue"));
            if (user.essence.compareTo(amount) < 0) {
                throw new ApiServer.ApiError("精华不足");
            }
            BigDecimal money = amount.multiply(price).setScale(2, RoundingMode.DOWN);
            essence(user, "精华兑换余额", amount.negate(), null).put("balance", ShopRoutes.money(money));
            user.balance = user.balance.add(money);
            st.log(user, "精华兑换", money);
            Map<String, Object> row = AccountRoutes.map("value", amount.toPlainString());
            row.put("balance", ShopRoutes.money(money));
            row.put("money", ShopRoutes.money(money));
            row.put("create_time_format", ApiServer.now());
            user.transfers.add(0, row);
            return null;
        });
    }

    private static BigDecimal sentToday(Store.User user) {
        BigDecimal sent = BigDecimal.ZERO;
        String today = ApiServer.now().substring(0, 10);
        for (Map<String, Object> row : user.essenceLog) {
            if ("11".equals(row.get("type")) && ((String) row.get("date")).startsWith(today)) {
                sent = sent.add(new BigDecimal((String) row.get("abs_value")));
            }
        }
        return sent;
    }

    /** Changes the user's 精华 by amount and records it; other is the counterpart of a transfer. */
    static Map<String, Object> essence(Store.User user, String message, BigDecimal amount, Store.User other) {
        user.essence = user.essence.add(amount);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("create_time", (System.currentTimeMillis() / 1000) + "");
        row.put("date", ApiServer.now());
        row.put("mobile", other == null ? "" : other.mobile);
        row.put("message", message);
        row.put("value", (amount.signum() >= 0 ? "+" : "") + amount.toPlainString());
        row.put("abs_value", amount.abs().toPlainString());
        row.put("create_time_format", row.get("date"));
        row.put("balance", "0.00");
        user.essenceLog.add(0, row);
        return row;
    }
}
