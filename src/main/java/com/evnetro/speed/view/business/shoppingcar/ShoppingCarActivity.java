/*
 * Shows the cart, tracks checked rows, totals them and sends them on to order confirmation.
 * initData loads the cart from the server. Every quantity change or delete is sent to the server
 * and, on success, reloads the whole list through initData instead of editing carList locally.
 * Selection is kept as cart ids in selectIds, apart from the entities, so it survives reloads.
 * refreshView recomputes the total and redraws the rows after every change.
 */
package com.evnetro.speed.view.business.shoppingcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.CarListEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.car.CarEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.order.confirm.ConfirmOrderActivity;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @说明 购物车: 改数量, 删除, 选中的商品去结算
 */
public class ShoppingCarActivity extends SecondaryActivity implements View.OnClickListener {

    /**
     * Rows from the last successful load; initData replaces them all at once, and the adapter
     * reads this list directly.
     */
    private final List<CarEntity> carList = new ArrayList<>();
    /**
     * Ids of checked rows, kept by id rather than by position so that a reload keeps the choices
     * for rows that still exist.
     */
    private final Set<String> selectIds = new HashSet<>();
    private CarAdapter mAdapter;
    private TextView tvTotalPrice;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, ShoppingCarActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        setTitleView("购物车");
        ListView lvCar = (ListView) findViewById(R.id.lvCar);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        findViewById(R.id.btSettle).setOnClickListener(this);
        mAdapter = new CarAdapter();
        lvCar.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        ClientFactory.getInstance().send(NetApi.URL.CAR_LIST, new HttpRequestCallBack<CarListEntity>(this, TypeToken.get(CarListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<CarListEntity> result) {
                carList.clear();
                if (result.getObj() != null && result.getObj().getList() != null) {
                    carList.addAll(result.getObj().getList());
                }
                Set<String> ids = new HashSet<>();
                for (CarEntity car : carList) {
                    ids.add(car.getId());
                }
                // Drops selected ids whose rows are no longer in the server list, so the total and
                // the settle ids count only current rows.
                selectIds.retainAll(ids);
                if (carList.isEmpty()) {
                    showNoDataLayout();
                } else {
                    showContentLayout();
                }
                // Runs even for an empty cart, so the total drops back to 0.00.
                refreshView();
            }

            @Override
            public void onError(HttpClientEntity<CarListEntity> result) {
                showErrorLayout(result.getMessage());
            }
        });
    }

    private void refreshView() {
        BigDecimal total = BigDecimal.ZERO;
        for (CarEntity car : carList) {
            if (selectIds.contains(car.getId())) {
                // Each checked row adds price × number as BigDecimal. For example, price 19.9 and
                // number 3 add 59.7.
                total = total.add(new BigDecimal(car.getPrice()).multiply(new BigDecimal(car.getNumber())));
            }
        }
        // The total is rounded half-up to two decimals, so 59.7 shows as 59.70; toPlainString
        // keeps exponent notation out of the label.
        tvTotalPrice.setText("合计：￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the new quantity for one cart row; the shown number changes only after the reload that
     * CarChangeCallBack triggers.
     */
    private void updateNumber(CarEntity car, int number) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("cartId", car.getId());
        client.addParam("number", number + "");
        client.send(NetApi.URL.UPDATE_CAR_GOODS, new CarChangeCallBack());
    }

    private void delete(CarEntity car) {
        NetClient client = ClientFactory.getInstance();
        // The cartIds parameter carries a single id here.
        client.addParam("cartIds", car.getId());
        client.send(NetApi.URL.DEL_CAR_GOODS, new CarChangeCallBack());
    }

    /**
     * Shared by update and delete. On success it reloads the cart, and the surviving selections
     * stay in selectIds; on failure it only shows a toast and leaves the list as it was.
     */
    private class CarChangeCallBack extends HttpRequestCallBack {

        CarChangeCallBack() {
            super(ShoppingCarActivity.this, true);
        }

        @Override
        public void onSuccess(HttpClientEntity result) {
            initData();
        }

        @Override
        public void onError(HttpClientEntity result) {
            ToastUtil.showShort(result.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSettle) {
            StringBuilder cartIds = new StringBuilder();
            for (CarEntity car : carList) {
                if (selectIds.contains(car.getId())) {
                    // Joins the checked ids with commas in list order, e.g. "12,15"; no separator
                    // goes before the first one.
                    cartIds.append(cartIds.length() == 0 ? "" : ",").append(car.getId());
                }
            }
            // With nothing checked, settlement stops at a toast.
            if (cartIds.length() == 0) {
                ToastUtil.showShort("请选择商品");
                return;
            }
            ConfirmOrderActivity.startThisActivity(this, cartIds.toString());
        }
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public Object getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CarEntity car = carList.get(position);
            // A new row is inflated on every call and convertView is never reused, so the
            // listeners below always belong to this row's CarEntity.
            View view = View.inflate(ShoppingCarActivity.this, R.layout.item_shopping_car, null);
            CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvSpec = (TextView) view.findViewById(R.id.tvSpec);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            Button btReduce = (Button) view.findViewById(R.id.btReduce);
            Button btAdd = (Button) view.findViewById(R.id.btAdd);
            Button btDelete = (Button) view.findViewById(R.id.btDelete);
            ImageLoadFactory.getInstance().loadImage(car.getPicUrl(), ivIcon);
            tvName.setText(car.getGoodsName());
            tvSpec.setText(car.getSpec());
            tvPrice.setText("￥" + car.getPrice());
            tvNumber.setText(car.getNumber());
            // The checked state is restored before the listener is attached, so restoring it does
            // not call refreshView.
            cbSelect.setChecked(selectIds.contains(car.getId()));
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectIds.add(car.getId());
                } else {
                    selectIds.remove(car.getId());
                }
                // refreshView calls notifyDataSetChanged, which rebuilds every row, this one
                // included.
                refreshView();
            });
            // The quantity is captured when the row is built; the buttons send this value minus or
            // plus 1, and the rebuilt row shows the count after the reload.
            final int number = NumberAgent.parserInt(car.getNumber());
            btReduce.setOnClickListener(v -> {
                // The reduce button never goes below 1; a row is only removed through delete.
                if (number > 1) {
                    updateNumber(car, number - 1);
                }
            });
            btAdd.setOnClickListener(v -> updateNumber(car, number + 1));
            btDelete.setOnClickListener(v -> delete(car));
            return view;
        }
    }
}
