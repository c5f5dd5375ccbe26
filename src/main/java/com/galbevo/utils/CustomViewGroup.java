package com.galbevo.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 *  ----------------------- Description -----------------------
 *  Custom View for blocking event (used to disable status bar)
 */
public class CustomViewGroup extends ViewGroup {

    public CustomViewGroup(Context context) {
        super(context);

    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Claiming every touch stops it at this group, so no child ever receives one.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

}
