/*
 * Stand-in for the app's API server: islands (花谷), their owners, members, levels, rules,
 * keywords and transfers.
 */
package server;

import java.util.Map;

class IslandRoutes {

    static void register(ApiServer s) {
    }

    static Map<String, Object> find(Store st, String islandId) {
        for (Map<String, Object> island : st.islands) {
            if (String.valueOf(island.get("id")).equals(islandId)) {
                return island;
            }
        }
        return null;
    }

    static String islandName(Store st, String islandId) {
        Map<String, Object> island = find(st, islandId);
        return island == null ? "" : (String) island.get("name");
    }
}
