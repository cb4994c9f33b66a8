/*
 * A bottom popup that lets the user pick one SKU of a goods item and a quantity, then hands both
 * to a listener. The constructor builds everything once: a full-width window 70% of the screen
 * tall, a single-choice list with one label per SKU with the first row checked, and the quantity
 * row. show() stores the listener and reveals the host's dimming view, and dismiss() hides that
 * view again, so the two always change together. All button taps go through onClick. Confirm needs
 * a checked row and does not close the window; the listener receives the window so it can close
 * it.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.speed.entity.goods.platform.PlatformSkuEntity;
import com.evnetro.speed.entity.goods.platform.SelectGoodsSkuEntity;
import com.evnetro.speed.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 选择规格和数量
 */
public class SelectGoodsSpecWindow extends BasePopuWindow implements View.OnClickListener {

    /**
     * Backdrop view owned by the host screen: made visible by show and gone again in dismiss.
     */
    private final View popHideBg;
    /**
     * Never null; its indices match the list rows because the labels are built from it in the same
     * order.
     */
    private final List<PlatformSkuEntity> skuList;
    private final ListView lvSku;
    private final TextView tvCount;
    /**
     * Quantity, starting at 1 and never reduced below 1; it is set only here, so it carries over
     * when the same window is shown again.
     */
    private int count = 1;
    /**
     * Assigned only in show, so confirm works only after show has been called.
     */
    private OnSelectListener listener;

    public SelectGoodsSpecWindow(Context context, PlatformGoodsDetailEntity goods, View popHideBg) {
        super(context);
        this.popHideBg = popHideBg;
        // A missing SKU list becomes an empty one, so the label loop and the isEmpty check below
        // need no null test.
        this.skuList = goods.getSkuList() == null ? new ArrayList<PlatformSkuEntity>() : goods.getSkuList();
        mLayout = (ViewGroup) View.inflate(context, R.layout.popup_select_goods_spec, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        // For example, a 1920 px tall display gives a 1344 px window.
        setHeight((int) (d.heightPixels * 0.7));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popSelectGoodsSpec);

        List<String> names = new ArrayList<>();
        for (PlatformSkuEntity sku : skuList) {
            StringBuilder name = new StringBuilder();
            // Spec items are joined with spaces and the trailing one trimmed, so ["Red", "XL"]
            // becomes "Red XL".
            for (String spec : sku.getSpecItemList()) {
                name.append(spec).append(" ");
            }
            names.add(name.toString().trim());
        }
        lvSku = (ListView) mLayout.findViewById(R.id.lvSku);
        lvSku.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvSku.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // With no SKUs nothing is checked, and confirm then only shows a toast.
        if (!skuList.isEmpty()) {
            lvSku.setItemChecked(0, true);
        }
        tvCount = (TextView) mLayout.findViewById(R.id.tvCount);
        tvCount.setText(String.valueOf(count));
        mLayout.findViewById(R.id.ivClose).setOnClickListener(this);
        mLayout.findViewById(R.id.tvReduce).setOnClickListener(this);
        mLayout.findViewById(R.id.tvAdd).setOnClickListener(this);
        mLayout.findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    public void show(View anchor, OnSelectListener listener) {
        this.listener = listener;
        popHideBg.setVisibility(View.VISIBLE);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvReduce:
                // Tapping minus at 1 leaves the quantity at 1 but still rewrites the text.
                if (count > 1) {
                    count--;
                }
                tvCount.setText(String.valueOf(count));
                break;
            case R.id.tvAdd:
                count++;
                tvCount.setText(String.valueOf(count));
                break;
            case R.id.tvConfirm:
                int position = lvSku.getCheckedItemPosition();
                // INVALID_POSITION means no row is checked, which happens when the list is empty.
                if (position == AdapterView.INVALID_POSITION) {
                    ToastUtil.showShort("请选择规格");
                    return;
                }
                SelectGoodsSkuEntity selected = new SelectGoodsSkuEntity();
                selected.setSkuEntity(skuList.get(position));
                selected.setSelectCount(count);
                // The window stays open here; closing it is left to the listener, which is passed
                // the window.
                listener.select(this, selected);
                break;
        }
    }

    public interface OnSelectListener {
        void select(PopupWindow popupWindow, SelectGoodsSkuEntity selected);
    }
}
