/*
 * Moves the view it is attached to along Y by each vertical nested scroll, clamped between 0 and
 * the view's own height. A positive dy pushes the view down and out of sight, and a negative dy
 * pulls it back.
 */
package com.oblanor.portal.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides the bottom navigation out of sight while the content scrolls down and back in when it
 * scrolls up.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal ones never reach
        // onNestedPreScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // For example, with a height of 56 and a translation of 50, dy 20 gives 70, which is
        // clamped to 56 (fully hidden). dy -80 gives -30, which is clamped to 0. Nothing is
        // written to consumed, so the scrolling view still receives the whole dy.
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }
}
