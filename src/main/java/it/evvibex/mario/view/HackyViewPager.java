/*
 * A ViewPager whose touch interception catches any exception thrown by the base implementation,
 * logs it and reports no interception, leaving the event to the child views.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.evvibex.mario.Utils2;

public final class HackyViewPager extends ViewPager {

    public HackyViewPager(final Context context) {
        super(context);
    }

    public HackyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean intercept = false;
        try {
            intercept = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            Utils2.logError("Gallery", "Caught exception!");
        }
        return intercept;
    }

}
