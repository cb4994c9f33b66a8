/*
 * Stand-in for the app's API server: 精华 (token) addresses, transfers between users and
 * conversion to money.
 */
package server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

class TokenRoutes {

    static void register(ApiServer s) {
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
        user.essenceLog.add(0, row);
        return row;
    }
}
