/*
 * Reserves space after each item in getItemOffsets and paints the divider into that space in
 * onDraw; both ask hasDivider, so the space reserved and the strips drawn agree item by item. Any
 * orientation other than VERTICAL is handled as horizontal.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 * <p>
 * Draws the drawable between the items of a list: below each item for {@link #VERTICAL}, to the
 * right of each item for {@link #HORIZONTAL}. The last item gets one too only when
 * drawAfterLast is true. Without setDrawable the theme's list divider is used.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final int orientation;
    private final boolean drawAfterLast;
    private Drawable divider;
    /**
     * Reused for every child in each draw pass instead of allocating a new Rect.
     */
    private final Rect bounds = new Rect();

    public DividerDecoration(Context context, int orientation, boolean drawAfterLast) {
        this.orientation = orientation;
        this.drawAfterLast = drawAfterLast;
        // Reads the theme's android:listDivider; the TypedArray is recycled right after, as
        // Android requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero offsets keep items without a divider, or a list without a drawable, flush against
        // each other.
        if (divider == null || !hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // The decorated bounds include the offset reserved in getItemOffsets, so bounds.bottom
            // is the strip's bottom edge; adding translationY makes the divider follow an item
            // while it animates. E.g. bottom 300, translation 0 and height 2 paint from 298 to
            // 300.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Same as the vertical case on the x axis: the strip ends at the decorated right edge,
            // shifted by translationX.
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Every item but the last has a divider; the last has one only with drawAfterLast.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        if (drawAfterLast) {
            return true;
        }
        // A child being removed reports NO_POSITION and gets no divider; with no adapter the count
        // is 0, so no child gets one. With 5 items, positions 0 to 3 get one and 4 does not.
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        return position != RecyclerView.NO_POSITION && position < count - 1;
    }
}
