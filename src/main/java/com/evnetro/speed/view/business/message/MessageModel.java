/*
 * Sends the paged message-list request. It adds page and pageSize as string parameters and
 * delivers the response to the given callback.
 */
package com.evnetro.speed.view.business.message;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class MessageModel extends BaseModel {
    public MessageModel(Context context) {
        super(context);
    }

    /**
     * 消息列表接口
     *
     * @param page     页数
     * @param pageSize 每页显示条数
     * @param callBack 回调
     */
    public void messageList(String page, String pageSize, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page);
        client.addParam("pageSize", pageSize);
        // Both parameters are added before send so they go out with this request.
        client.send(NetApi.URL.MESSAGE, callBack);
    }

}
