/*
 * Stand-in for com.drag_and_drop.grid_view.DynamicGridView, a small drag-and-drop grid library
 * that no package registry serves. Own implementation written from what the app calls: a GridView
 * that, in edit mode, lets the item picked by startEditMode be dragged to a new place (the items
 * are reordered in its BaseDynamicGridAdapter as the finger passes over them) and reports each drop
 * to an OnDropListener.
 */
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    /**
     * Told when the finger is lifted after a drag in edit mode.
     */
    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean mIsEditMode = false;
    private int mMobilePosition = INVALID_POSITION;
    private OnDropListener mDropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener dropListener) {
        this.mDropListener = dropListener;
    }

    /**
     * Enters edit mode and picks up the item at position, which then follows the finger.
     */
    public void startEditMode(int position) {
        mIsEditMode = true;
        if (position != INVALID_POSITION && position < getCount()) {
            mMobilePosition = position;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public void stopEditMode() {
        mIsEditMode = false;
        mMobilePosition = INVALID_POSITION;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsEditMode || mMobilePosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != mMobilePosition
                        && getAdapter() instanceof BaseDynamicGridAdapter) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(mMobilePosition, target);
                    mMobilePosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMobilePosition = INVALID_POSITION;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Ends the long press gesture of the list itself, so no click follows the drop.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (mDropListener != null) {
                    mDropListener.onActionDrop();
                }
                return true;
            default:
                return true;
        }
    }
}
