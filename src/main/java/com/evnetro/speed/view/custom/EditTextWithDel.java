package com.evnetro.speed.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evnetro.speed.R;

/**
 * 带有删除文本按钮的EditText
 */

public class EditTextWithDel extends EditText implements View.OnTouchListener,
        TextWatcher, View.OnFocusChangeListener {
    protected Context mContext;

    protected Drawable mRightDrawable;

    private View.OnTouchListener myOnTouch;

    protected EditTextWithDelListener delListener;

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable == null) {
            mRightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_edit_delete);
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }
        manageClearButton();
        this.setOnTouchListener(this);
        this.addTextChangedListener(this);
        this.setOnFocusChangeListener(this);
    }

    //控制删除文本按钮
    void manageClearButton() {
        if (this.getText().toString().equals(""))
            removeClearButton();
        else
            addClearButton();
    }

    //设置删除文本按钮事件监听
    public void setDelListener(EditTextWithDelListener listener) {
        delListener = listener;
    }

    //添加删除按钮
    void addClearButton() {
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                mRightDrawable,
                this.getCompoundDrawables()[3]);
    }

    //移除删除按钮
    void removeClearButton() {
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                null,
                this.getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (myOnTouch != null) {
            myOnTouch.onTouch(v, event);
        }

        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        if (event.getX() > this.getWidth() - this.getPaddingRight()
                - mRightDrawable.getIntrinsicWidth()) {
            this.setText("");
            this.removeClearButton();
            if(delListener != null){
                delListener.clear();
            }
            return true;
        }
        return false;
    }

    public void setMyOnTouch(View.OnTouchListener listener) {
        myOnTouch = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.manageClearButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.length() > 0) {
                this.addClearButton();
            }
        } else {
            this.removeClearButton();
        }
    }

    /**
     * 通过手机分辨率从dip的单位转成为px
     */
    public static int dip2px(float dipValue, float scale) {
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 清除按钮事件监听接口
     */
    public interface EditTextWithDelListener {
        void clear();
    }
}
