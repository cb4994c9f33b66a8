/*
 * Sends group requests for a single group id. Each method takes a client from
 * ClientFactory.getInstance(), adds the id under the parameter islandId and sends it to its own
 * NetApi endpoint. Parsing and result handling are left to the caller's callback. The methods
 * share no fields, and SocialGroupPresenter decides which one runs.
 */
package com.evnetro.speed.view.business.group;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class SocialGroupModel extends BaseModel {

    public SocialGroupModel(Context c) {
        super(c);
    }

    public void groupDetail(String mGroupId, HttpRequestCallBack callBack) {

        NetClient client = ClientFactory.getInstance();
        // The request parameter is named islandId even though the method calls the value a group
        // id; every method here uses this same key.
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.GROUP_DETAIL, callBack);
    }

    public void groupQuit(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.GROUP_QUIT, callBack);
    }

    /**
     * openTransfer and cancelTransfer form a pair, chosen by SocialGroupPresenter.transferSwitch
     * from its open flag.
     */
    public void openTransfer(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.GROUP_OPEN_TRANSFER, callBack);
    }

    public void cancelTransfer(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.GROUP_CANCEL_TRANSFER, callBack);
    }

    public void allotElement(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.ALLOT_ELEMENT, callBack);
    }

    /**
     * purchaseIsland and transferIsland each answer with an order number, which
     * SocialGroupPresenter.buyGroup passes on to PayIslandActivity.
     */
    public void purchaseIsland(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.PURCHASE_ISLAND, callBack);
    }

    public void transferIsland(String mGroupId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", mGroupId);

        client.send(NetApi.URL.TRANSFER_ISLAND, callBack);
    }

}
