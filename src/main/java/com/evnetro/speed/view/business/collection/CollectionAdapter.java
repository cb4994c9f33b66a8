/*
 * Builds one row per saved item, showing its image, name and price. Tapping the row opens the
 * item's detail page in a web view with the goods id and user token in the query. Tapping delete
 * asks the server to remove that item from the saved list. A successful delete leaves the
 * adapter's data unchanged and instead posts a refresh event, so the screen reloads the list.
 */
package com.evnetro.speed.view.business.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.MyBaseAdapter;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.event.RefreshCollectionEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.webview.WebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionAdapter extends MyBaseAdapter<SearchDetailEntity> {

    /**
     * These fields are reassigned on every getView call, so they point at the row built most
     * recently. The click handlers rely on the final local info instead.
     */
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvPrice;
    private Button btnDelete;
    private View llView;

    public CollectionAdapter(Context context, List<SearchDetailEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, and the view argument passed in is not used.
        View contentView = View.inflate(mContext, R.layout.item_collection, null);
        llView = contentView.findViewById(R.id.llView);
        ivIcon = (ImageView) contentView.findViewById(R.id.ivIcon);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);
        btnDelete = (Button) contentView.findViewById(R.id.btnDelete);

        final SearchDetailEntity info = dataList.get(position);

        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user instance exists, the token part of the URL is left empty.
                String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
                // For goods id 12 the URL is DETAIL followed by "?goodsId=12&token=" and the
                // token.
                WebViewActivity.startThisActivity(mContext, "", NetApi.H5.DETAIL + "?goodsId=" + info.getId() + "&token=" + token);
            }
        });

        ImageLoadFactory.getInstance().loadImage(info.getPic_url(), ivIcon);

        tvTitle.setText(info.getName());
        tvPrice.setText("¥"+info.getPrice());

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetClient client = ClientFactory.getInstance();
                // Only this row's id is sent, turned into a string by appending "".
                client.addParam("goodsIds", info.getId() + "");
                client.send(NetApi.URL.DEL_FAV, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The list is refreshed through the activity's subscriber, which reloads
                        // from page 1. An error only shows a toast and leaves the list unchanged.
                        EventBus.getDefault().post(new RefreshCollectionEvent());
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
            }
        });

        return contentView;
    }
}
