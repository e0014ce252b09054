// Stand-in for the expandable-layout library, which the registry does not serve: a LinearLayout that shows
// (open) or hides (closed) its children at once, telling its listener in the order of an animation.
// It starts closed when the layout gives it android:visibility="gone".
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private ExpandableLayoutListener listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        boolean open = getVisibility() != VISIBLE;
        if (listener != null) {
            listener.onAnimationStart();
            if (open) listener.onPreOpen(); else listener.onPreClose();
        }
        setVisibility(open ? VISIBLE : GONE);
        if (listener != null) {
            if (open) listener.onOpened(); else listener.onClosed();
            listener.onAnimationEnd();
        }
    }
}
