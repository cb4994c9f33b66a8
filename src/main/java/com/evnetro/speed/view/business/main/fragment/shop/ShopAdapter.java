/*
 * Shows goods in a list two per row, from a list that may be null. Row count is half the goods,
 * rounded up. Each call to getView builds a row from scratch, fills the left cell from the even
 * index and the right cell from the next odd index when it exists, and makes each cell open the
 * goods' detail web page on tap. refreshData swaps in a new list, and getList hands back the list
 * the adapter holds, which callers may add to and pass back.
 */
package com.evnetro.speed.view.business.main.fragment.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.webview.WebViewActivity;

import java.util.List;

public class ShopAdapter extends BaseAdapter{
    private final Context mContext;
    private List<SearchDetailEntity> dataList;
    public ShopAdapter(Context context,List<SearchDetailEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows; ShopFragment creates the adapter with null, so a
        // page stays empty until its first load arrives.
        if(dataList ==null || dataList.size() == 0){
            return 0;
        }
        // two goods per row
        return dataList.size()/2+ dataList.size()%2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not a goods entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row n shows goods 2n and 2n+1. Example: row 2 shows indexes 4 and 5.
        final int p1 = position*2;
        final int p2 = position*2 + 1;
        // A new row view is inflated on every call and convertView is ignored, so a right cell
        // left empty never keeps a listener from an earlier row.
        View item = View.inflate(mContext, R.layout.item_shop,null);
        ImageView ivLeft = (ImageView) item.findViewById(R.id.ivLeft);
        ImageView ivRight = (ImageView) item.findViewById(R.id.ivRight);
        TextView tvLeftName = (TextView) item.findViewById(R.id.tvLeftName);
        TextView tvLeftHashrate = (TextView) item.findViewById(R.id.tvLeftHashrate);
        TextView tvRightName = (TextView) item.findViewById(R.id.tvRightName);
        TextView tvLeftMoney = (TextView) item.findViewById(R.id.tvLeftMoney);
        TextView tvRightMoney = (TextView) item.findViewById(R.id.tvRightMoney);
        TextView tvRightHashrate = (TextView) item.findViewById(R.id.tvRightHashrate);
        View llRight = item.findViewById(R.id.llRight);
        View llLeft = item.findViewById(R.id.llLeft);
        final SearchDetailEntity left = dataList.get(p1);
        ImageLoadFactory.getInstance().loadImage(left.getPic_url(),ivLeft);
        tvLeftName.setText(left.getName());
        // The price gets a currency sign in front, and the hashrate gets a plus sign and a fixed
        // text suffix.
        tvLeftMoney.setText("￥"+left.getMin_price());
        tvLeftHashrate.setText("+"+left.getHashrate()+"花粉");
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page with an empty title, passing this goods' id as the goodsId
                // query parameter.
                WebViewActivity.startThisActivity(mContext,"", NetApi.H5.DETAIL+"?goodsId="+left.getId());
            }
        });
        // The right cell is filled only when index p2 exists. Example: with 5 goods, row 2 has p2
        // = 5, which is not below 5, so it stays unfilled.
        if(p2 < dataList.size()){
            final SearchDetailEntity right = dataList.get(p2);
            ImageLoadFactory.getInstance().loadImage(right.getPic_url(),ivRight);
            tvRightName.setText(right.getName());
            tvRightMoney.setText("￥"+right.getMin_price());
            tvRightHashrate.setText("+"+right.getHashrate()+"花粉");
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startThisActivity(mContext,"", NetApi.H5.DETAIL+"?goodsId="+right.getId());
                }
            });
        }
        // With an odd count, the last row hides its right half and keeps its space. Example: size
        // 5 gives 5/2 = 2, so row 2 becomes INVISIBLE; with an even count every row shows both
        // halves.
        llRight.setVisibility(position == dataList.size()/2 && dataList.size()%2 != 0 ? View.INVISIBLE : View.VISIBLE);
        return item;
    }

    public void refreshData(List<SearchDetailEntity> list) {
        // The list reference is stored, not copied.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<SearchDetailEntity> getList() {
        return dataList;
    }
}
