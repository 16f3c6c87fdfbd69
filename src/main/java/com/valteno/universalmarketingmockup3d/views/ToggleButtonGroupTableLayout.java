/*
 * Wires each RadioButton found in a TableRow as the row is added, so a click on any of them checks
 * that button and unchecks the one checked before. The last checked button is the group's state,
 * and its id is reported.
 */
package com.valteno.universalmarketingmockup3d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A radio group laid out as a table: the RadioButtons in its rows check one at a time, which a
 * RadioGroup can't do across rows.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {
    private RadioButton activeRadioButton;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Only RadioButtons are given this listener, so the cast holds.
        setRadioButton((RadioButton) v);
    }

    public void setRadioButton(RadioButton radioButton) {
        // Unchecks the previous choice first, so at most one button stays checked across all rows.
        if (activeRadioButton != null) {
            activeRadioButton.setChecked(false);
        }
        radioButton.setChecked(true);
        activeRadioButton = radioButton;
    }

    public int getCheckedRadioButtonId() {
        // Reports View.NO_ID while no button has been chosen.
        return activeRadioButton != null ? activeRadioButton.getId() : View.NO_ID;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only RadioButtons that are direct children of a TableRow at the time the row is added
        // get wired. Inflation adds a row's children before the row, so buttons declared in XML
        // are covered.
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof RadioButton) {
                    row.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }
}
