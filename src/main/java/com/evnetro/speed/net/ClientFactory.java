/*
 * Creates NetClient instances, and each call builds a new HttpClient rather than sharing one.
 */
package com.evnetro.speed.net;

import com.evnetro.speed.net.base.NetClient;

public class ClientFactory {

    private ClientFactory() {

    }

    public static NetClient getInstance() {
        return new HttpClient();
    }

    public static NetClient getInstance(ClientType clientType) {
        NetClient client = null;
        switch (clientType) {
            case XUTILS:
                client = new HttpClient();
                break;
            // RETROFIT falls through to here, so this overload returns null for it and callers
            // must check the result.
            default:
                break;
        }

        return client;
    }

    public enum ClientType {

        XUTILS("XUTILS"),
        RETROFIT("RETROFIT");

        private final String value;

        ClientType(String value) {
            this.value = value;
        }
    }
}
