/*
 * Stand-in for the app's API server: the platform shop, favourites, coupons, cart, addresses,
 * orders and payment.
 */
package server;

class ShopRoutes {

    static void register(ApiServer s) {
    }
}
