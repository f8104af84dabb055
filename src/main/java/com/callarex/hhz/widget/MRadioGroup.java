/*
 * Tab order follows the fragment list, so child index i stands for fragments.get(i). Calling
 * setTabs again throws away the old buttons and builds new ones.
 */
package com.callarex.hhz.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.callarex.hhz.R;
import com.callarex.hhz.fragment.BaseFragment;

import java.util.List;

/**
 * The main screen's tab bar: one radio button per fragment, made from the fragment's tab face
 * (label, icon). The RadioGroup's check listener tells which tab (indexOfChild) was picked.
 */
public class MRadioGroup extends RadioGroup {

    public MRadioGroup(Context context) {
        super(context);
    }

    public MRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tabs with one per fragment and checks the first. */
    public void setTabs(List<? extends BaseFragment> fragments) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (BaseFragment f : fragments) {
            RadioButton tab = new RadioButton(getContext());
            // The unique id is how check() and the group's listener name this button.
            tab.setId(generateViewId());
            // A null button drawable hides the radio circle, leaving only the text and the top
            // icon.
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.main_tab_color));
            // 0 means no resource, so the tab is left without text or icon instead of failing on a
            // missing resource id.
            if (f.label != 0) tab.setText(f.label);
            if (f.icon != 0) tab.setCompoundDrawablesWithIntrinsicBounds(0, f.icon, 0, 0);
            // Width 0 with weight 1 splits the bar evenly; with four tabs each takes a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // An empty list leaves no tab checked.
        if (getChildCount() > 0) check(getChildAt(0).getId());
    }
}
