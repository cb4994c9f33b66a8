package com.evnetro.speed.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * desc   : 自定义EditText，只能输入数字和小数点
 */

public class AmountEditText extends AppCompatEditText implements TextWatcher {

    public OnTextChangeListener listener;

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source))//删除等特殊字符，直接返回
                return null;
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // Only input after the dot counts against the two decimals.
            if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - 2;//保留的小数位数
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (TextUtils.isEmpty(text))
            return;
        if (text.length() == 1 && text.toString().equals(".")) {
            setText("");
            return;
        }
        //检查小数点出现次数
        String content = text.toString();
        int dotCount = counter(content, '.');
        if (dotCount > 1) {
            // Drops only the input that brought the second dot.
            CharSequence newContent = TextUtils.concat(text.subSequence(0, start), text.subSequence(start + lengthAfter, text.length()));
            setText(newContent);
        }
        setSelection(getText().toString().length());
    }

    //检查指定字符数量
    public int counter(String text, char find) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == find)
                count++;
        }
        return count;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (listener != null) {
            listener.onTextChanged(getText().toString());
        }
    }

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChanged(String amount);
    }
}
