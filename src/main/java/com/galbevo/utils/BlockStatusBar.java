package com.galbevo.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Blocks the Status Bar by covering it with a touch-intercepting view
 */
public class BlockStatusBar {

    /**
     * Holds the context used to reach the window manager
     */
    private Context context;

    /**
     * Manages Android Window components
     */
    WindowManager manager;

    /**
     * Custom view group that is used to block the Touch event of
     * the status bar
     */
    protected CustomViewGroup blockingView=null;

    /**
     * Public constructor for the class. Requires a context as parameter
     * @param context
     */
    public BlockStatusBar(Context context){
        this.context=context;
    }

    /**
     * Blocks the Status Bar
     */
    public void blockStatusBar(){
        // Must run before showStatusBar(), which relies on manager and blockingView set here.
        manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // A system-level window type lets the strip sit above other windows, over the status bar
        // area.
        localLayoutParams.type =WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        // NOT_TOUCH_MODAL passes touches outside the strip to windows below; NOT_FOCUSABLE keeps
        // key input with the app; LAYOUT_IN_SCREEN lets it cover the status bar.
        localLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 40 scaled pixels, e.g. 80 px at scaledDensity 2.0.
        localLayoutParams.height = (int) (40 * context.getResources()
                .getDisplayMetrics().scaledDensity);
        localLayoutParams.format = PixelFormat.TRANSPARENT;

        // A view left by an earlier call is removed first, so the window holds one at most.
        if (blockingView != null) showStatusBar();
        blockingView = new CustomViewGroup(context);

        manager.addView(blockingView, localLayoutParams);
    }

    /**
     * Shows the Status Bar again by removing the blocking view
     */
    public void showStatusBar() {
        manager.removeView(blockingView);
        blockingView = null;
    }
}
