/*
 * A province, city and county picker: three NumberPickers side by side, filled from a CityListInfo
 * tree. initView loads the provinces and cascades down. Each level is looked up by the current
 * index of the levels above it. Changing the province rebuilds the cities at index 0, which in
 * turn rebuilds the counties. Changing the city rebuilds only the counties. getAddressInfo returns
 * the three indices together with the same tree, so the caller resolves names itself.
 */
package com.evnetro.speed.view.custom.wheelview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.evnetro.speed.entity.CityListInfo;

import java.util.List;

/**
 * @说明 省,市,区三级选择
 */
public class CityWheelView extends LinearLayout {

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;
    private CityListInfo cityListInfo;

    public CityWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = addPicker(context);
        cityPicker = addPicker(context);
        countyPicker = addPicker(context);
        // Any province change rebuilds the cities from the top, and that also rebuilds the
        // counties.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(0));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCounties(0));
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each of the three pickers a third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Must run before the user touches any picker, since the change listeners read cityListInfo.
     */
    public void initView(CityListInfo cityListInfo) {
        this.cityListInfo = cityListInfo;
        String[] names = new String[cityListInfo.data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cityListInfo.data.get(i).name;
        }
        setValues(provincePicker, names, 0);
        showCities(0);
    }

    private void showCities(int index) {
        // The lookup uses the province picker's current value as an index into data.
        List<CityListInfo.Province.City> citys = cityListInfo.data.get(provincePicker.getValue()).citys;
        String[] names = new String[citys.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = citys.get(i).name;
        }
        setValues(cityPicker, names, index);
        showCounties(0);
    }

    private void showCounties(int index) {
        List<CityListInfo.Province.City.County> countys = cityListInfo.data.get(provincePicker.getValue())
                .citys.get(cityPicker.getValue()).citys;
        String[] names = new String[countys.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countys.get(i).name;
        }
        setValues(countyPicker, names, index);
    }

    private static void setValues(NumberPicker picker, String[] names, int index) {
        // The old labels are cleared before the range changes, so the new range is never checked
        // or drawn against a label array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three names give a range of 0 to 2. An empty list gives 0 to 0 with no labels, so the
        // picker still shows index 0.
        picker.setMaxValue(Math.max(names.length - 1, 0));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(index);
    }

    public AddressInfo getAddressInfo() {
        return new AddressInfo(cityListInfo, provincePicker.getValue(), cityPicker.getValue(), countyPicker.getValue());
    }

    /**
     * An immutable snapshot of the three selected indices plus the tree they index into.
     */
    public static class AddressInfo {

        private final CityListInfo cityListInfo;
        private final int provinceIndex;
        private final int cityIndex;
        private final int countyIndex;

        public AddressInfo(CityListInfo cityListInfo, int provinceIndex, int cityIndex, int countyIndex) {
            this.cityListInfo = cityListInfo;
            this.provinceIndex = provinceIndex;
            this.cityIndex = cityIndex;
            this.countyIndex = countyIndex;
        }

        public CityListInfo getCityListInfo() {
            return cityListInfo;
        }

        public int getProvinceIndex() {
            return provinceIndex;
        }

        public int getCityIndex() {
            return cityIndex;
        }

        public int getCountyIndex() {
            return countyIndex;
        }
    }
}
