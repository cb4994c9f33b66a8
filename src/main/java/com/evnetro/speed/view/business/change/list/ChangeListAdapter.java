/*
 * Renders each ChangeEntity in one of two layouts. Status "1" shows the active layout with use and
 * share actions. Any other status shows the inactive layout, whose icon depends on whether the
 * status is "4". refreshData replaces the whole list. getDataList hands the same list back to the
 * activity, so the presenter can append later pages to it.
 */
package com.evnetro.speed.view.business.change.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.ChangeEntity;
import com.evnetro.speed.view.business.change.recharge.PhoneRechargeActivity;
import com.evnetro.speed.view.business.share.ShareManager;

import java.util.List;

public class ChangeListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<ChangeEntity> dataList;

    /**
     * dataList may be null, and getCount treats that as zero rows.
     */
    public ChangeListAdapter(Activity context, List<ChangeEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity. Callers needing the entity must read getDataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and ignores convertView, so no visibility or click
        // listener from an earlier row carries over.
        convertView = View.inflate(mContext, R.layout.item_change_list, null);

        // 正常
        LinearLayout llNormalLayout = (LinearLayout) convertView.findViewById(R.id.llNormalLayout);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView tvChangeCode = (TextView) convertView.findViewById(R.id.tvChangeCode);
        TextView tvEndDate = (TextView) convertView.findViewById(R.id.tvEndDate);
        TextView tvUser = (TextView) convertView.findViewById(R.id.tvUser);
        TextView tvShare = (TextView) convertView.findViewById(R.id.tvShare);

        // 失效，使用
        LinearLayout llErrorLayout = (LinearLayout) convertView.findViewById(R.id.llErrorLayout);
        TextView tvErrorPrice = (TextView) convertView.findViewById(R.id.tvErrorPrice);
        TextView tvErrorChangeCode = (TextView) convertView.findViewById(R.id.tvErrorChangeCode);
        TextView tvErrorEndDate = (TextView) convertView.findViewById(R.id.tvErrorEndDate);
        ImageView ivErrorLogo = (ImageView) convertView.findViewById(R.id.ivErrorLogo);

        // Declared final so the click listeners below capture this row's entity.
        final ChangeEntity changeEntity = dataList.get(position);

        // Status must be non-null here. Only the exact string "1" counts as active.
        if (changeEntity.getStatus().equals("1")) {
            llNormalLayout.setVisibility(View.VISIBLE);
            llErrorLayout.setVisibility(View.GONE);

            tvPrice.setText(changeEntity.getAmount() + "元电话卡");
            tvChangeCode.setText("兑换码：" + changeEntity.getCode());
            tvEndDate.setText("到期时间：" + changeEntity.getExpiration_time());

            // The newline stacks the two characters vertically on the button.
            tvUser.setText("使\n用");
            tvShare.setText("分\n享");

            tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole entity to the recharge screen so the code can be redeemed
                    // there.
                    PhoneRechargeActivity.startThisActivity(mContext, changeEntity);
                }
            });
            // 分享
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs only the entity's id.
                    ShareManager.showSharePhoneRecharge(mContext, changeEntity.getId());
                }
            });

        } else {
            llNormalLayout.setVisibility(View.GONE);
            llErrorLayout.setVisibility(View.VISIBLE);

            tvErrorPrice.setText(changeEntity.getAmount() + "元电话卡");
            tvErrorChangeCode.setText("兑换码：" + changeEntity.getCode());
            tvErrorEndDate.setText("到期时间：" + changeEntity.getExpiration_time());

            // "4" selects the error icon and any other inactive status selects the used icon. For
            // example, status "3", which is requested by the second tab, shows the used icon.
            ivErrorLogo.setBackgroundResource(changeEntity.getStatus().equals("4") ? R.mipmap.icon_change_code_error : R.mipmap.icon_change_code_used);
        }


        return convertView;
    }

    public void refreshData(List<ChangeEntity> changeEntityList) {
        // Keeps the caller's reference rather than copying it. On load-more the presenter appends
        // to this same list and passes it back in.
        dataList = changeEntityList;
        notifyDataSetChanged();
    }

    public List<ChangeEntity> getDataList() {
        return dataList;
    }
}
