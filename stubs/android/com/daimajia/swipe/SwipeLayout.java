// Stand-in for the daimajia SwipeLayout, which no registry serves: a plain row that shows its
// surface (the last child) and its actions (the first child) side by side instead of revealing
// the actions by swiping.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The actions come first in the layout; the surface is placed before them, so it keeps
        // the row's start and the actions stay visible at its end.
        super.addView(child, getChildCount() == 0 ? -1 : 0, params);
        if (getChildCount() == 2) {
            ((LayoutParams) getChildAt(0).getLayoutParams()).weight = 1;
            getChildAt(0).getLayoutParams().width = 0;
        }
    }
}
