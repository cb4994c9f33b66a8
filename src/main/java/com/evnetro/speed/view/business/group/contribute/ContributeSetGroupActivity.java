/*
 * Lets the user pick a contribution rate on a seek bar and save it. The group detail arrives as a
 * serializable extra, and after a short delay initData uses its stored fraction to set the bar.
 * Every progress change, whether from the user or from setProgress, goes through resetProcess.
 * That method recomputes selectProgress, writes the percentage label and moves the label so it
 * follows the thumb. Save sends selectProgress as taxRate and posts a RefreshGroupDetailEvent on
 * success.
 */
package com.evnetro.speed.view.business.group.contribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.group.GroupDetailEntity;
import com.evnetro.speed.event.RefreshGroupDetailEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class ContributeSetGroupActivity extends SecondaryActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {


    //贡献设定


    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, ContributeSetGroupActivity.class);
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    private SeekBar seekBar;
    private Button btSave;
    private TextView tvNumber;

    /**
     * Holds the fraction that save sends. It stays 0 until resetProcess first runs, so a save
     * before the delayed init sends "0.0".
     */
    private float selectProgress;//选择的进度
    private GroupDetailEntity groupDetailEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("贡献设定");
        setContentView(R.layout.activity_contribute_set_group);
        groupDetailEntity = (GroupDetailEntity) getIntent().getSerializableExtra("groupDetailEntity");

        assignViews();
        initData();
    }

    @Override
    protected void onRetryClick() {

    }

    private void initData() {
        // The 200 ms delay gives the first layout pass time to run, so the seek bar's measured
        // width used in resetProcess is set.
        seekBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Converts the stored fraction to a 0–100 progress, rounding. For example, 0.29
                // becomes 29. getPropertion must not be null.
                int propertion = (int) Math.round(groupDetailEntity.getPropertion().doubleValue() * 100);
                seekBar.setProgress(propertion);
                // The explicit call also covers the case where setProgress is given the bar's
                // current value, because SeekBar fires no change callback then.
                resetProcess(seekBar, propertion);
            }
        }, 200);
    }

    private void assignViews() {
        seekBar = findViewById(R.id.seekBar);
        btSave = findViewById(R.id.btSave);
        tvNumber = findViewById(R.id.tvNumber);

        seekBar.setOnSeekBarChangeListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        resetProcess(seekBar, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void resetProcess(SeekBar seekBar, int progress) {
        // The clamp makes 0.01 the lowest rate that can be saved, even when the thumb rests at 0.
        if (progress <= 0) {
            progress = 1;
        }

        // For example, progress 25 gives 0.25f. new BigDecimal(float) keeps the float's full
        // binary expansion, and setScale trims it to 0.25, shown as "25%".
        selectProgress = progress / 100.0f;
        BigDecimal bigDecimal = new BigDecimal(selectProgress);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // movePointRight(2).intValue turns the scaled fraction into a whole percent. For example,
        // 0.25 becomes 25.
        tvNumber.setText("" + bigDecimal.movePointRight(2).intValue() + "%");

        // Measuring with UNSPECIFIED gives the label's natural width for its new text before the
        // next layout pass, which the margin below needs.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvNumber.measure(w, h);
        int tvWidth = tvNumber.getMeasuredWidth();
        int seekBarWidth = seekBar.getMeasuredWidth();
        // A fixed 20dp, converted to pixels, is added to every computed margin.
        int offset = Util.dipToPx(mContext, 20);


        // Move the label so it follows the seek bar thumb
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNumber.getLayoutParams();
        // Subtracting the label width scaled by the same fraction keeps the label inside the bar.
        // At 0 its left edge sits at the start, and at max its right edge sits at the end. For
        // example, progress 50 of 100, bar 600px and label 60px give 300 - 30 = 270, plus the
        // offset.
        params.leftMargin = (int) (progress / (double) seekBar.getMax() * seekBarWidth - tvWidth * progress / (double) seekBar.getMax()) + offset;
        tvNumber.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btSave:
                NetClient netClient = ClientFactory.getInstance();
                // The island id comes from the logged-in user's info, not from groupDetailEntity.
                netClient.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
                // Float concatenation sends a decimal string such as "0.25".
                netClient.addParam("taxRate", selectProgress + "");

                netClient.send(NetApi.URL.SET_TAX_RATE, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        EventBus.getDefault().post(new RefreshGroupDetailEvent());
                        // Unlike the rename screen, this one stays open after a successful save.
                        ToastUtil.showShort("设定成功");
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {

                    }
                });
                break;
        }
    }
}
