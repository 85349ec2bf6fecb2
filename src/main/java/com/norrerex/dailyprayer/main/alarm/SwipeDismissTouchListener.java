/*
 * Turns horizontal drags on ListView rows into swipe-to-dismiss. On touch down it finds the row
 * under the finger and asks canDismiss; moves past the touch slop that are mostly sideways mark a
 * swipe, cancel the list's own handling and slide and fade the row. On release, a drag beyond half
 * the list width or a fast enough sideways fling slides the row off and animateDismiss collapses
 * its height; otherwise the row springs back. Collapsed rows queue up, and when the last running
 * animation ends their positions go to onDismiss, largest first, and the rows are restored.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * viewWidth starts at 1 so the first touch reads the real list width; downPosition is reset to
     * -1 after each gesture.
     */
    private int slop, minFlingVelocity, maxFlingVelocity, viewWidth = 1, downPosition, swipingSlop;
    private OnDismissCallback callbacks;
    private ListView listView;
    private float downX, downY;
    private boolean swiping, paused;
    private VelocityTracker velocityTracker;
    private View downView;
    private long animationTime;
    /**
     * Rows whose collapse has started but not yet been reported; dismissAnimationCount counts rows
     * that are sliding off or collapsing.
     */
    private List<PendingDismissData> pendingDismisses = new ArrayList<>();
    private int dismissAnimationCount = 0;

    public interface OnDismissCallback {
        void onDismiss(ListView listView, int[] reverseSortedPositions);
        boolean canDismiss(int position);
    }

    public SwipeDismissTouchListener(ListView listView, OnDismissCallback callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        this.slop = vc.getScaledTouchSlop();
        // The platform minimum fling velocity is multiplied by 16, so a fling must be 16 times
        // that speed to count.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Slide, spring-back and collapse animations all use the platform short animation
        // duration.
        this.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean dismiss = false, dismissRight = false;
        // The list may have width 0 before layout, so the width is read again on each touch until
        // it is at least 2 pixels.
        if (this.viewWidth < 2) {
            this.viewWidth = this.listView.getWidth();
        }
        switch(motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.paused) return false;
                else {
                    Rect rect = new Rect();
                    int childCount = this.listView.getChildCount();
                    int[] listViewCoordinates = new int[2];
                    this.listView.getLocationOnScreen(listViewCoordinates);
                    // Raw screen coordinates minus the list's screen position give list-local
                    // coordinates for the child hit test.
                    int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                    int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                    for(int i = 0; i < childCount; i++) {
                        View child = this.listView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            this.downView = child;
                            break;
                        }
                    }
                    if (this.downView != null) {
                        this.downX = motionEvent.getRawX();
                        this.downY = motionEvent.getRawY();
                        this.downPosition = this.listView.getPositionForView(this.downView);
                        // Only rows the callback accepts get a velocity tracker; a non-null
                        // tracker is what marks a gesture as active in the other cases.
                        if (this.callbacks.canDismiss(this.downPosition)) {
                            this.velocityTracker = VelocityTracker.obtain();
                            this.velocityTracker.addMovement(motionEvent);
                        }
                        else {
                            this.downView = null;
                        }
                    }
                    // Returns false so the list still receives the down event and can scroll or
                    // click.
                    return false;
                }
            case MotionEvent.ACTION_UP:
                if (this.velocityTracker != null) {
                    float deltaX = motionEvent.getRawX() - this.downX;
                    this.velocityTracker.addMovement(motionEvent);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = this.velocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                    // Distance rule: with a 1080-pixel list, a drag of more than 540 pixels
                    // dismisses toward the drag direction.
                    if (Math.abs(deltaX) > (this.viewWidth / 2) && swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0.0f;
                    }
                    else if (this.minFlingVelocity <= absVelocityX && absVelocityX <= this.maxFlingVelocity && absVelocityY < absVelocityX && swiping) {
                        dismiss = velocityX < 0.0f == deltaX < 0.0f;
                        dismissRight = this.velocityTracker.getXVelocity() > 0.0f;
                    }
                    // The count rises before the slide starts, so a collapse that ends meanwhile
                    // does not report the queue while this row is still moving.
                    if (dismiss && this.downPosition != -1) {
                        // Copied into finals because the fields are reset below, before the
                        // animation ends.
                        final View downView = this.downView;
                        final int downPosition = this.downPosition;
                        ++this.dismissAnimationCount;
                        this.downView.animate().translationX(dismissRight ? this.viewWidth : -this.viewWidth).alpha(0.0f).setDuration(this.animationTime).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animateDismiss(downView, downPosition);
                            }
                        });
                    }
                    else {
                        // Otherwise the row slides back and becomes opaque again.
                        this.downView.animate().translationX(0.0f).alpha(1.0f).setDuration(this.animationTime).setListener(null);
                    }
                    // Ends the gesture: the tracker goes back to the pool and every tracking field
                    // is cleared.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.downX = 0.0f;
                    this.downY = 0.0f;
                    this.downView = null;
                    this.downPosition = -1;
                    this.swiping = false;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (this.velocityTracker != null && !this.paused) {
                    this.velocityTracker.addMovement(motionEvent);
                    float deltaX = motionEvent.getRawX() - this.downX;
                    float deltaY = motionEvent.getRawY() - this.downY;
                    // A swipe starts once horizontal travel passes the slop and vertical travel is
                    // under half of it; e.g. dx 30 and dy 10 qualify when the slop is below 30,
                    // since 10 < 15.
                    if (Math.abs(deltaX) > this.slop && Math.abs(deltaY) < Math.abs(deltaX) / 2.0f) {
                        this.swiping = true;
                        // swipingSlop is subtracted from the translation so the row does not jump
                        // by the slop distance when the swipe starts.
                        this.swipingSlop = deltaX > 0.0f ? this.slop : -this.slop;
                        // Keeps parents from taking the gesture, and the synthetic cancel makes
                        // the list drop its own press or scroll handling of it.
                        this.listView.requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                        this.listView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (this.swiping) {
                        this.downView.setTranslationX(deltaX - this.swipingSlop);
                        // Alpha falls linearly to 0 at half the list width: with width 1080, a
                        // 270-pixel drag gives 1 - 2 × 270 / 1080 = 0.5.
                        this.downView.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f - 2.0f * Math.abs(deltaX) / this.viewWidth)));
                        // Move events are consumed while swiping so the list does not scroll.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker != null) {
                    // On cancel, a row already being swiped animates back before the state is
                    // cleared.
                    if (this.downView != null && this.swiping) {
                        this.downView.animate().translationX(0.0f).alpha(1.0f).setDuration(this.animationTime).setListener(null);
                    }
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.downX = 0.0f;
                    this.downY = 0.0f;
                    this.downView = null;
                    this.downPosition = -1;
                    this.swiping = false;
                }
                break;
        }
        return false;
    }

    private void animateDismiss(final View dismissView, final int dismissPosition) {
        // The same layout params object is changed on every frame to shrink the row.
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        // Height runs from the row's measured height down to 1 pixel.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationCount;
                // Only the last running animation reports, so several quick dismissals arrive as
                // one onDismiss call.
                if (dismissAnimationCount == 0) {
                    // Sorting puts positions in descending order, so removing items in array order
                    // does not shift the ones still to be removed.
                    Collections.sort(pendingDismisses);
                    int[] dismissPositions = new int[pendingDismisses.size()];
                    for(int i = pendingDismisses.size() - 1; i >= 0; --i) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                    }
                    callbacks.onDismiss(listView, dismissPositions);
                    downPosition = -1;
                    for (PendingDismissData pendingDismiss : pendingDismisses) {
                        // The views get full alpha, no offset and a height again because ListView
                        // reuses them for other items.
                        pendingDismiss.view.setAlpha(1.0f);
                        pendingDismiss.view.setTranslationX(0.0f);
                        ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                        lp.height = originalHeight;
                        pendingDismiss.view.setLayoutParams(lp);
                    }
                    long eventTime = SystemClock.uptimeMillis();
                    // A synthetic cancel sent to the list clears press state left over from the
                    // gesture.
                    MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    listView.dispatchTouchEvent(cancelEvent);
                    pendingDismisses.clear();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
        // Queued before the animation starts, so the end callback finds this row in the queue.
        pendingDismisses.add(new PendingDismissData(dismissPosition, dismissView));
        animator.start();
    }

    class PendingDismissData implements Comparable<PendingDismissData> {
        public View view;
        public int position;

        public PendingDismissData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Returns other minus this, which puts larger positions first: positions 2, 5, 3 sort to
         * 5, 3, 2.
         */
        public int compareByPosition(PendingDismissData other) { return other.position - this.position; }

        @Override
        public int compareTo(PendingDismissData other) {
            return compareByPosition(other);
        }
    }
}
