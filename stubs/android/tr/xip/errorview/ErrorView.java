/*
 * Stand-in for the error view library's ErrorView (not served by the registries): a plain view
 * that a layout can hold.
 */
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ErrorView extends LinearLayout {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
