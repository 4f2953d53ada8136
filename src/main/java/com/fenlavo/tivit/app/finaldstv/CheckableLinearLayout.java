/*
 * Makes a row layout act as a Checkable by passing each query, set and toggle to one child radio
 * button found by id. The child is looked up again on every call, so a row without that child
 * reports unchecked and ignores changes.
 */
package com.fenlavo.tivit.app.finaldstv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable{

    /**
     * Holds only the latest lookup; each method overwrites it before using it.
     */
    private Checkable radioButton;

    public CheckableLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isChecked() {
        radioButton = (Checkable)findViewById(R.id.finaldstv_SSIDList_item_SelectRadioBtn);
        if(radioButton!=null)
            return radioButton.isChecked();
        else
            return  false;
    }

    public void setChecked(boolean isChecked) {
        radioButton = (Checkable)findViewById(R.id.finaldstv_SSIDList_item_SelectRadioBtn);
        if(radioButton!=null)
            radioButton.setChecked(isChecked);
    }

    public void toggle() {
        radioButton = (Checkable)findViewById(R.id.finaldstv_SSIDList_item_SelectRadioBtn);
        if(radioButton!=null)
            radioButton.toggle();
    }

}
