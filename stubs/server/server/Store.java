/*
 * Stand-in for the app's API server: its state, kept in memory for the life of the server.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** One account. Money and 精华 are exact decimals. */
    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String bizPassword;
        public String name = "";
        public String avatar = "";
        public String roleIndex = "1";
        public String isVip = "0";
        public String vipDate = "1970-01-01";
        public String islandsId = "0";
        public String isAuth2 = "0";
        public String idNo = "";
        public String aliAccount = "";
        public String cardNo = "";
        public String inviterId = "0";
        public String tokenAddress;
        public String pushDeviceId = "";
        public String packages = "";
        public String greeted = "";
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;
        public BigDecimal purchase = BigDecimal.ZERO;
        public BigDecimal essence = BigDecimal.ZERO;
        public final List<Map<String, Object>> walletLog = new ArrayList<>();
        public final List<Map<String, Object>> essenceLog = new ArrayList<>();
        public final List<Map<String, Object>> transfers = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> cart = new ArrayList<>();
        public final Set<String> favorites = new LinkedHashSet<>();
        public final Set<String> coupons = new LinkedHashSet<>();
        public final List<Map<String, Object>> phoneCards = new ArrayList<>();

        public String role() {
            return roleIndex.equals("3") ? "花谷主" : isVip.equals("1") ? "大黄蜂" : "普通会员";
        }
    }

    /** Something to pay: a platform order, an island, a recharge or a VIP package. */
    static class Payable {
        String orderNo;
        User user;
        BigDecimal amount;
        int status = 1;
        Runnable onPaid;
    }

    final Map<String, Payable> payables = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    /** Last SMS code per purpose and mobile, e.g. "register:13800000000". */
    final Map<String, String> smsCodes = new HashMap<>();
    /** One-time tokens: password reset and checked transaction password. */
    final Map<String, User> oneTimeTokens = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> islands = new ArrayList<>();
    final Random random = new Random();
    int nextId = 1000;
    JsonObject seed;

    void load(JsonObject seed) {
        this.seed = seed;
        files.put(java.net.URI.create(seed.getAsJsonObject("version").get("url").getAsString()).getPath(), "PK\u0003\u0004 speed apk".getBytes());
        for (Object island : ContentRoutes.list(seed, "islands")) {
            Map<String, Object> map = ContentRoutes.map(island);
            List<Object> keywords = new ArrayList<>();
            for (Object word : (List<?>) map.get("keywords")) {
                Map<String, Object> keyword = new LinkedHashMap<>();
                keyword.put("id", "" + nextId());
                keyword.put("real_name", word);
                keyword.put("replace_name", word);
                keywords.add(keyword);
            }
            map.put("keywords", keywords);
            islands.add(map);
        }
    }

    int nextId() {
        return ++nextId;
    }

    User register(String mobile, String password) {
        User user = new User();
        user.id = nextId();
        user.mobile = mobile;
        user.password = password;
        user.tokenAddress = "HD" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        users.put(mobile, user);
        return user;
    }

    String issueSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** The SMS code last sent to mobile for purpose (register, login, findPwd, withdraw, alipay). */
    public String smsCode(String purpose, String mobile) {
        return smsCodes.get(purpose + ":" + mobile);
    }

    public User user(String mobile) {
        return users.get(mobile);
    }

    /** For tests only: money put straight into a wallet. */
    public void addMoney(String mobile, String amount) {
        User user = users.get(mobile);
        user.balance = user.balance.add(new BigDecimal(amount));
        log(user, "充值(测试)", new BigDecimal(amount));
    }

    /** For tests only: 精华 put straight into an account. */
    public void addEssence(String mobile, String amount) {
        User user = users.get(mobile);
        user.essence = user.essence.add(new BigDecimal(amount));
    }

    /** For tests only: an account made without the sign-up screens. */
    public User registerForTest(String mobile, String password) {
        return register(mobile, password);
    }

    /** For tests only: a new session of user, as the log-in call answers it. */
    public String sessionJson(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", login(user));
        data.put("user_info", info(user));
        return new com.google.gson.Gson().toJson(data);
    }

    Payable payable(User user, String prefix, BigDecimal amount, Runnable onPaid) {
        Payable payable = new Payable();
        payable.orderNo = prefix + System.currentTimeMillis() % 100000000 + nextId();
        payable.user = user;
        payable.amount = amount;
        payable.onPaid = onPaid;
        payables.put(payable.orderNo, payable);
        return payable;
    }

    /** For tests only: the seller ships a paid sub-order. */
    public void ship(String orderSubNo) {
        Map<String, Object> sub = orders.get(orderSubNo);
        if ("2".equals(sub.get("status"))) {
            sub.put("status", "3");
            sub.put("statusText", "待收货");
        }
    }

    /** The sub-orders of a user, newest first. */
    public List<Map<String, Object>> orders(User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sub : orders.values()) {
            if (sub.get("userId").equals(user.id)) {
                rows.add(0, sub);
            }
        }
        return rows;
    }

    /** For tests only: a new island with no owner; its id. */
    public String islandForTest(String name, String price) {
        Map<String, Object> island = new LinkedHashMap<>(islands.get(0));
        island.put("id", (long) nextId());
        island.put("name", name);
        island.put("owner", "");
        island.put("price", price);
        island.put("level", 1L);
        island.put("transfer", 0L);
        island.put("members", new ArrayList<>());
        island.put("keywords", new ArrayList<>());
        islands.add(island);
        return "" + island.get("id");
    }

    /** For tests only: the islands as the server holds them. */
    public List<Map<String, Object>> islandsForTest() {
        return islands;
    }

    /** For tests only: the order number of the user's latest payable. */
    public String latestOrderForTest(User user) {
        String latest = null;
        for (Payable payable : payables.values()) {
            if (payable.user == user && (latest == null || payables.get(latest).orderNo.compareTo(payable.orderNo) < 0)) {
                latest = payable.orderNo;
            }
        }
        return latest;
    }

    /** For tests only: a session token of the user, made if it has none. */
    public String sessionToken(User user) {
        for (Map.Entry<String, User> session : sessions.entrySet()) {
            if (session.getValue() == user) {
                return session.getKey();
            }
        }
        return login(user);
    }

    /** For tests only: the one-time token issued last to the user. */
    public String latestOneTimeTokenForTest(User user) {
        String latest = null;
        for (Map.Entry<String, User> token : oneTimeTokens.entrySet()) {
            if (token.getValue() == user) {
                latest = token.getKey();
            }
        }
        return latest;
    }

    /** For tests only: whether a session token still works. */
    public boolean sessionValid(String token) {
        return sessions.containsKey(token);
    }

    String login(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    void logout(User user) {
        sessions.values().removeIf(u -> u == user);
    }

    String oneTimeToken(User user) {
        String token = UUID.randomUUID().toString();
        oneTimeTokens.put(token, user);
        return token;
    }

    void log(User user, String type, BigDecimal amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type_text", type);
        row.put("date_time", ApiServer.now());
        row.put("balance", (amount.signum() >= 0 ? "+" : "") + amount.setScale(2).toPlainString());
        row.put("icon", "");
        user.walletLog.add(0, row);
    }

    /** The user detail in the app's InnerUserInfo shape. */
    Map<String, Object> info(User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("mobile", u.mobile);
        info.put("name", u.name);
        info.put("avatar", u.avatar);
        info.put("role", u.role());
        info.put("role_index", u.roleIndex);
        info.put("is_vip", u.isVip);
        info.put("vip_effective_date", u.vipDate);
        info.put("islands_id", u.islandsId);
        info.put("is_auth2", u.isAuth2);
        info.put("is_add_zhifubao", u.aliAccount.isEmpty() ? "0" : "1");
        info.put("is_set_withdraw_password", u.bizPassword == null ? "0" : "1");
        info.put("inviter_member_id", u.inviterId);
        info.put("ali_account", u.aliAccount);
        info.put("card_no", u.cardNo);
        info.put("id_no", u.idNo);
        info.put("token", u.essence.setScale(2).toPlainString());
        info.put("price", ContentRoutes.str(seed, "token_price"));
        info.put("token_address", u.tokenAddress);
        return info;
    }
}
