/*
 * Stand-in for the app's API server: wallets and their ledgers, withdrawals, recharges, phone
 * credit and VIP.
 */
package server;

class WalletRoutes {

    static void register(ApiServer s) {
    }
}
