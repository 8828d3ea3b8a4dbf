/*
 * Changes how the app bar reacts to flings from a nested scrolling child. onNestedPreScroll
 * records the last scroll direction, and onNestedFling makes the fling velocity's sign agree with
 * it. For a RecyclerView flung with negative velocity, the consumed flag then depends on how far
 * down the list is, before the base behavior handles the fling.
 */
package com.fenmero.xw.core.ui.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
  * CoordinatorLayout延迟放手
  *
  */
 public class FlingBehavior extends AppBarLayout.Behavior {

     /**
      * Adapter position of the first visible row above which a negative-velocity fling is reported
      * to the base behavior as consumed.
      */
     private static final int TOP_CHILD_FLING_THRESHOLD = 3;
     private boolean isPositive;

     public FlingBehavior() {
         super();
     }

     public FlingBehavior(Context context, AttributeSet attrs) {
         super(context, attrs);
     }

     @Override
     public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
         // Example: a last pre-scroll with dy = 15 sets isPositive, so a fling of -900 is turned
         // into 900.
         if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
             velocityY = velocityY * -1;
         }
         if (target instanceof RecyclerView && velocityY < 0) {
             final RecyclerView recyclerView = (RecyclerView) target;
             final View firstChild = recyclerView.getChildAt(0);
             int firstItem = recyclerView.getChildAdapterPosition(firstChild);
             if (firstItem >  TOP_CHILD_FLING_THRESHOLD) {
                 consumed = true;
             } else {
                 consumed = false;
             }
         }
         return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
     }

     @Override
     public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
         super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
         isPositive = dy > 0;
     }

 }
