/*
 * Builds a bottom-anchored dialog holding a city wheel with cancel and confirm buttons, filled
 * from the CityListInfo given to the constructor. The constructor does all setup, so the wheel is
 * already populated when getDialog hands the dialog out for showing. Confirm reads the wheel's
 * current AddressInfo, passes it to the registered listener if one is set, then dismisses; cancel
 * only dismisses.
 */
package com.evnetro.speed.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.CityListInfo;
import com.evnetro.speed.view.custom.wheelview.impl.CityWheelView;

/**
 * 城市选择对话框，从底部弹出
 */

public class LateCitySelectDialog
        implements View.OnClickListener
{
    private Dialog dialog;
    private CityWheelView cityWheelView;
    private OnLateTimeSelectListener listener;
    /**
     * Kept so init can hand it to the wheel once the view has been built.
     */
    private CityListInfo cityListInfo;

    public LateCitySelectDialog(CityListInfo cityListInfo,Activity activity)
    {
        dialog = null;
        this.cityListInfo = cityListInfo;
        init(activity);
    }

    private void init(Activity activity)
    {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new CustomDialog(activity, R.style.customDialog);
        View queryView = mInflater.inflate(R.layout.dialog_late_city_select, null);
        cityWheelView = (CityWheelView) queryView.findViewById(R.id.cityWheelView);
        queryView.findViewById(R.id.tvCancel).setOnClickListener(this);
        queryView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        dialog.addContentView(queryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(queryView);
        // Width and height are set on the window so the dialog spans the full screen width while
        // taking only the height its content needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the full width, bottom gravity makes the dialog sit on the lower edge of
        // the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Runs last, after the content view is in place, so the wheel fills from the city list
        // passed to the constructor.
        cityWheelView.initView(cityListInfo);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.tvConfirm:
                // Without a registered listener, confirm still closes the dialog but the chosen
                // address is dropped.
                if (listener != null)
                {
                    listener.selectLateTime(cityWheelView.getAddressInfo());
                }
                dialog.dismiss();
                break;

            case R.id.tvCancel:
                dialog.dismiss();
                break;
        }
    }

    public Dialog getDialog(){
        return dialog;
    }

    public interface OnLateTimeSelectListener
    {
        void selectLateTime(CityWheelView.AddressInfo addressInfo);
    }

    /**
     * Must be called before confirm is tapped for the choice to be delivered; a later call
     * replaces the earlier listener.
     */
    public void setOnLateTimeSelectListener(OnLateTimeSelectListener listener)
    {
        this.listener = listener;
    }
}
