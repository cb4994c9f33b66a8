/*
 * A form for creating a new shipping address or editing an existing one. Launched without an
 * entity, it adds; launched with an AddressEntity extra, it prefills the fields and edits. The
 * region ids in provinceId, cityId and countyId come either from that entity or from a city wheel
 * dialog built from the city_list.json asset. Save checks the region and text fields and sends
 * every field. It calls EDIT_ADDRESS when an entity is present and ADD_ADDRESS otherwise. On
 * success it posts RefreshAddressEvent and closes.
 */
package com.evnetro.speed.view.business.address.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.AddressEntity;
import com.evnetro.speed.entity.CityListInfo;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.RefreshAddressEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.FileUtil;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.dialog.LateCitySelectDialog;
import com.evnetro.speed.view.custom.wheelview.impl.CityWheelView;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etHuman;
    private EditTextWithDel etMobile;
    private TextView tvSelectCity;
    private EditTextWithDel etAddress;
    private Button btSave;

    /**
     * All three stay null until the form is prefilled or a region is picked; both paths set all
     * three together.
     */
    private String provinceId;
    private String cityId;
    private String countyId;

    /**
     * Null in add mode. It decides the endpoint and the isDefault and id parameters sent on save.
     */
    private AddressEntity addressEntity;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * The entity goes in under the "addressEntity" key, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void startThisActivity(Context context, AddressEntity addressEntity) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("addressEntity", addressEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("添加收货地址");
        setContentView(R.layout.activity_add_address);
        // Null when the screen was opened through the one-argument startThisActivity.
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("addressEntity");
        // initData writes into the views, so assignViews must run first.
        assignViews();
        initData();
    }

    private void initData() {
        if (addressEntity !=null){
            etHuman.setText(addressEntity.getConsignee());
            etMobile.setText(addressEntity.getMobile());
            etAddress.setText(addressEntity.getAddress());
            // Joins the names with single spaces, the same format the picker writes after a
            // selection.
            tvSelectCity.setText(addressEntity.getProvince()+" "+addressEntity.getCity()+" "+addressEntity.getArea());
            provinceId = addressEntity.getProvince_id();
            cityId = addressEntity.getCity_id();
            countyId = addressEntity.getArea_id();
        }
    }

    private void assignViews() {
        etHuman = (EditTextWithDel) findViewById(R.id.etHuman);
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        etAddress = (EditTextWithDel) findViewById(R.id.etAddress);
        btSave = (Button) findViewById(R.id.btSave);
        tvSelectCity.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectCity:
                // The asset is read and parsed again every time the region field is tapped.
                LateCitySelectDialog lateCitySelectDialog = new LateCitySelectDialog(getCityList(), this);
                lateCitySelectDialog.setOnLateTimeSelectListener(new LateCitySelectDialog.OnLateTimeSelectListener() {
                    @Override
                    public void selectLateTime(CityWheelView.AddressInfo info) {
                        // The wheel returns three indexes that are resolved down the same tree.
                        // For example, provinceIndex 2, cityIndex 0 and countyIndex 3 pick
                        // data[2], then its citys[0], then that city's citys[3].
                        CityListInfo.Province province = info.getCityListInfo().data.get(info.getProvinceIndex());
                        CityListInfo.Province.City city = province.citys.get(info.getCityIndex());
                        CityListInfo.Province.City.County county = city.citys.get(info.getCountyIndex());
                        provinceId = province.areaId;
                        cityId = city.areaId;
                        countyId = county.areaId;
                        tvSelectCity.setText(province.name+" "+city.name+" "+county.name);
                    }
                });
                lateCitySelectDialog.getDialog().show();
                break;
            case R.id.btSave:
                // Only provinceId is checked, because cityId and countyId are always set along
                // with it.
                if (provinceId == null || provinceId.isEmpty()){
                    ToastUtil.showShort("请选择地区");
                    return;
                }
                String consignee = etHuman.getText().toString();
                String mobile = etMobile.getText().toString();
                String address = etAddress.getText().toString();
                // Sends nothing and shows a message if StringUtil reports any of the three fields
                // as blank.
                if (StringUtil.isAnyBlank(consignee,mobile,address)){
                    ToastUtil.showShort("信息不能为空");
                    return;
                }
                NetClient instance = ClientFactory.getInstance();

                instance.addParam("provinceId",provinceId);
                instance.addParam("cityId",cityId);
                instance.addParam("areaId",countyId);
                instance.addParam("address",address);
                instance.addParam("consignee",consignee);
                instance.addParam("mobile",mobile);
                // In add mode isDefault is "0" and id is empty; in edit mode the existing default
                // flag and id are sent as strings.
                instance.addParam("isDefault",addressEntity!=null?addressEntity.getIs_default()+"":"0");
                instance.addParam("id",addressEntity!=null?addressEntity.getId()+"":"");
                if (addressEntity!=null){
                    instance.send(NetApi.URL.EDIT_ADDRESS, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            // The form closes only on success; on error the toast shows and the
                            // entered data stays for another attempt.
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }else {
                    instance.send(NetApi.URL.ADD_ADDRESS, new HttpRequestCallBack(this, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            EventBus.getDefault().post(new RefreshAddressEvent());
                            ToastUtil.showShort(entity.getMessage());
                            finish();
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }

                break;
        }
    }

    /**
     * Reads the bundled city list JSON and maps it with Gson into the province, city and county
     * tree used by the picker.
     */
    public CityListInfo getCityList() {
        String json = FileUtil.getFromAssets("city_list.json");
        Gson gson = new Gson();
        CityListInfo cityListInfo = gson.fromJson(json, CityListInfo.class);
        return cityListInfo;
    }
}
