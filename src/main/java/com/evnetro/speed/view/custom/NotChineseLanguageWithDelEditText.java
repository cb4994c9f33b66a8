/*
 * An EditTextWithDel that strips the CJK ideographs U+4E00 to U+9FA5 from everything typed or
 * pasted.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * @说明 不能输入中文的 EditTextWithDel
 */
public class NotChineseLanguageWithDelEditText extends EditTextWithDel {

    public NotChineseLanguageWithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filter array set earlier on this view.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            // Returns null to keep clean input as it is; otherwise only the ideographs are
            // removed, so "ab中c" becomes "abc".
            return text.matches(".*[\\u4e00-\\u9fa5].*") ? text.replaceAll("[\\u4e00-\\u9fa5]", "") : null;
        }});
    }
}
