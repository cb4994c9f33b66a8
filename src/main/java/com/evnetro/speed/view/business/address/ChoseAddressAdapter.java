/*
 * Binds a list of AddressEntity rows to item views. Each row shows the consignee, mobile, a
 * default-marker image and the address, and offers delete, edit and set-default actions. Delete
 * asks for confirmation first. Delete and set-default send the row's id to the server and, on
 * success, post RefreshAddressEvent instead of changing the local list; ChoseAddressActivity
 * reacts to that event by reloading. Edit opens AddAddressActivity with the row's entity. A tap on
 * the row itself goes through the holder to the OnItemClickListener that was set when the holder
 * was created.
 */
package com.evnetro.speed.view.business.address;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.AddressEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.RefreshAddressEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.address.add.AddAddressActivity;
import com.evnetro.speed.view.custom.dialog.CustomDialog;
import com.evnetro.speed.view.custom.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoseAddressAdapter extends RecyclerView.Adapter<ChoseAddressAdapter.ChoseAddressHolder> {

    private Context mContext;
    /**
     * May be null. getItemCount then returns 0, so onBindViewHolder is only reached while a list
     * is present.
     */
    private List<AddressEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public ChoseAddressAdapter(Context mContext, List<AddressEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * onCreateViewHolder copies the current listener into each new holder, so this must be called
     * before rows are created; holders that already exist keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChoseAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item view is not attached to the RecyclerView when
        // it is created.
        ChoseAddressHolder holder = new ChoseAddressHolder(View.inflate(mContext, R.layout.item_chose_address, null), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChoseAddressHolder holder, int position) {
        holder.fillData(mContext, mDataList.get(position), mDataList, position);
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    /**
     * Swaps the list reference and rebinds every row; no per-item change notifications are sent.
     */
    public void refreshData(List<AddressEntity> mDataList) {
        this.mDataList = mDataList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the same list the rows are bound from, which is why a layout position can index into
     * it directly.
     */
    public List<AddressEntity> getDataList() {
        return mDataList;
    }

    public class ChoseAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private TextView tvName;
        private TextView tvMobile;
        private ImageView ivDefault;
        private TextView tvDel;
        private TextView tvEdit;
        private View llDefault;
        private final TextView tvAddress;

        public ChoseAddressHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            ivDefault = (ImageView) itemView.findViewById(R.id.ivDefault);
            llDefault = itemView.findViewById(R.id.llDefault);
            tvDel = (TextView) itemView.findViewById(R.id.tvDel);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClickListener) {
                // getLayoutPosition gives the row's current place in the layout; the activity uses
                // it to index the data list.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Holders are recycled, so the three click listeners are re-attached on every bind. Each
         * closure captures this bind's info, so an action always targets the address the row
         * currently shows.
         */
        public void fillData(Context context, final AddressEntity info, List<AddressEntity> list, int position) {
            tvName.setText(info.getConsignee());
            tvMobile.setText(info.getMobile());
            // Only an is_default of exactly 1 shows the selected image; any other value shows the
            // unselected one.
            ivDefault.setBackgroundResource(info.getIs_default() == 1 ? R.mipmap.select : R.mipmap.select_no);
            tvAddress.setText("收货地址：" + info.getAddress());
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showDialog(mContext, "提示", "是否删除", "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetClient instance = ClientFactory.getInstance();
                                    // The id is sent as a string built by concatenation, for
                                    // example 7 becomes "7".
                                    instance.addParam("id", info.getId() + "");
                                    instance.send(NetApi.URL.DELETE_ADDRESS, new HttpRequestCallBack(mContext, true) {
                                        @Override
                                        public void onSuccess(HttpClientEntity entity) {
                                            // The local list is left unchanged; the row disappears
                                            // only when ChoseAddressActivity reloads in response
                                            // to this event.
                                            EventBus.getDefault().post(new RefreshAddressEvent());
                                        }

                                        @Override
                                        public void onError(HttpClientEntity entity) {
                                            ToastUtil.showShort(entity.getMessage());
                                        }
                                    });
                                    // The dialog closes as soon as the request is sent, without
                                    // waiting for the server's reply.
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the form prefilled in edit mode; a successful save there posts
                    // RefreshAddressEvent, which refreshes this list.
                    AddAddressActivity.startThisActivity(mContext, info);
                }
            });
            llDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike delete, there is no confirmation step: a tap sends the set-default
                    // request at once.
                    NetClient instance = ClientFactory.getInstance();
                    instance.addParam("id", info.getId() + "");
                    instance.send(NetApi.URL.SET_DEFAULT_ADDRESS, new HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }
            });
        }
    }
}
