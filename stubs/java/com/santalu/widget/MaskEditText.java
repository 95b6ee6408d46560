package com.santalu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Stand-in for santalu's MaskEditText: an EditText that lays its text out on a mask, given by the
 * layout attribute app:met_mask (e.g. "##/##/####"). Each '#' takes the next digit of the text;
 * any other mask character is put in as it is, ahead of the next digit. Without a mask it is a
 * plain EditText.
 */
public class MaskEditText extends AppCompatEditText {
    private String mask;
    private boolean formatting;

    public MaskEditText(Context context) {
        super(context);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMask(context, attrs);
    }

    public MaskEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMask(context, attrs);
    }

    private void readMask(Context context, AttributeSet attrs) {
        int attr = context.getResources().getIdentifier("met_mask", "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return;
        }
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            mask = values.getString(0);
        } finally {
            values.recycle();
        }
        if (mask == null || mask.isEmpty()) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (formatting) {
                    return;
                }
                String masked = applyMask(editable.toString());
                if (!masked.equals(editable.toString())) {
                    formatting = true;
                    editable.replace(0, editable.length(), masked);
                    formatting = false;
                }
            }
        });
        Editable current = getText();
        if (current != null && current.length() > 0) {
            setText(current.toString());
        }
    }

    private String applyMask(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits.append(text.charAt(i));
            }
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                out.append(digits.charAt(next++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }
}
