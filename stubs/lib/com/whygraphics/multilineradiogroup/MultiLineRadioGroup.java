/*
 * Stand-in for the MultiLineRadioGroup library (com.whygraphics.multilineradiogroup), which no
 * package registry serves. Only the members the app calls: its RadioButton children (declared in
 * the layout) are checked one at a time, and the listener gets the button that was checked.
 */
package com.whygraphics.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup group, RadioButton checkedRadioButton);
    }

    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub lays every child out in one horizontal row, whereas the library it imitates
        // spreads its radio buttons over several rows.
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(button);
                }
            });
        }
    }

    private void check(RadioButton button) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child == button);
            }
        }
        boolean changed = checkedId != button.getId();
        checkedId = button.getId();
        if (changed && listener != null) {
            listener.onCheckedChanged(this, button);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
