/*
 * Projects child and parent geometry onto one axis of a ChildLayoutManager. An orientation of 0
 * selects the horizontal axis (left, right, width), and every other value selects the vertical
 * axis (top, bottom, height). Each override switches on the final orientation field, so one
 * instance answers for one axis only. Child edges and sizes add the ChildLayoutParams decor insets
 * and margins to the view's own geometry, while the space queries read the manager's width or
 * height and its padding. The two decorated-bounds queries share the inherited tmpRect scratch
 * rectangle.
 */
package app.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class AxisOrientationHelper
extends AxisHelper {
    /**
     * Fixed at construction; 0 means horizontal and any other value, not just 1, means vertical.
     */
    public final int orientation;

    public AxisOrientationHelper(ChildLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    /**
     * Outer end edge of a child: its right or bottom, plus the decor inset on that side, plus the
     * matching margin; right 100, decor right 4 and rightMargin 8 give 112.
     */
    @Override
    public final int getDecoratedEnd(View view) {
        int orientation = this.orientation;
        int end;
        int margin;
        switch (orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                end = view.getRight() + ((ChildLayoutParams)view.getLayoutParams()).decorInsets.right;
                margin = layoutParams.rightMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                end = view.getBottom() + ((ChildLayoutParams)view.getLayoutParams()).decorInsets.bottom;
                margin = layoutParams.bottomMargin;
                break;
            }
        }
        return end + margin;
    }

    /**
     * Full footprint of a child along the axis: measured size plus both decor insets plus both
     * margins; measured width 50, insets 2 and 3 and margins 4 and 6 give 65.
     */
    @Override
    public final int getDecoratedMeasurement(View view) {
        int orientation = this.orientation;
        int size;
        int margin;
        switch (orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                Rect insets = ((ChildLayoutParams)view.getLayoutParams()).decorInsets;
                size = view.getMeasuredWidth() + insets.left + insets.right + layoutParams.leftMargin;
                margin = layoutParams.rightMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                Rect insets = ((ChildLayoutParams)view.getLayoutParams()).decorInsets;
                size = view.getMeasuredHeight() + insets.top + insets.bottom + layoutParams.topMargin;
                margin = layoutParams.bottomMargin;
                break;
            }
        }
        return size + margin;
    }

    /**
     * Mirror of getDecoratedEnd: left or top minus the decor inset and margin on that side; left
     * 20, inset 4 and leftMargin 6 give 10, and the result goes negative when a child starts
     * before the parent's edge.
     */
    @Override
    public final int getDecoratedStart(View view) {
        int orientation = this.orientation;
        int start;
        int margin;
        switch (orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                start = view.getLeft() - ((ChildLayoutParams)view.getLayoutParams()).decorInsets.left;
                margin = layoutParams.leftMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                start = view.getTop() - ((ChildLayoutParams)view.getLayoutParams()).decorInsets.top;
                margin = layoutParams.topMargin;
                break;
            }
        }
        return start - margin;
    }

    /**
     * Whole width or height of the manager, with no padding subtracted.
     */
    @Override
    public final int getTotalSpace() {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                return manager.width;
            default:
                return manager.height;
        }
    }

    /**
     * Coordinate where content must end: the width or height less only the end padding (right or
     * bottom); width 300 with right padding 16 gives 284.
     */
    @Override
    public final int getSpaceAvailable() {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        int size;
        int padding;
        switch (orientation) {
            case 0:
                size = manager.width;
                padding = manager.getPaddingRight();
                break;
            default:
                size = manager.height;
                padding = manager.getPaddingBottom();
                break;
        }
        return size - padding;
    }

    @Override
    public final int getPaddingStart() {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                return manager.widthMode;
            default:
                return manager.heightMode;
        }
    }

    @Override
    public final int getPaddingEnd() {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                return manager.getPaddingLeft();
            default:
                return manager.getPaddingTop();
        }
    }

    /**
     * Room between both paddings: width 300, left padding 10 and right padding 16 give 274.
     */
    @Override
    public final int getSpaceInside() {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        int space;
        int padding;
        switch (orientation) {
            case 0:
                space = manager.width - manager.getPaddingLeft();
                padding = manager.getPaddingRight();
                break;
            default:
                space = manager.height - manager.getPaddingTop();
                padding = manager.getPaddingBottom();
                break;
        }
        return space - padding;
    }

    /**
     * Fills the shared tmpRect through computeDecoratedBounds and returns its right or bottom
     * edge, so the rectangle is overwritten on every call of either bounds method and its content
     * holds only until the next one.
     */
    @Override
    public final int getDecoratedEndInset(View view) {
        int orientation = this.orientation;
        Rect rect = this.tmpRect;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                manager.computeDecoratedBounds(view, rect);
                return rect.right;
            default:
                manager.computeDecoratedBounds(view, rect);
                return rect.bottom;
        }
    }

    /**
     * Same as getDecoratedEndInset, but returns the left or top edge of the decorated bounds.
     */
    @Override
    public final int getDecoratedStartInset(View view) {
        int orientation = this.orientation;
        Rect rect = this.tmpRect;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                manager.computeDecoratedBounds(view, rect);
                return rect.left;
            default:
                manager.computeDecoratedBounds(view, rect);
                return rect.top;
        }
    }

    /**
     * Shifts the children along the chosen axis by delegating to the manager's horizontal or
     * vertical offset call.
     */
    @Override
    public final void offsetChildren(int offset) {
        int orientation = this.orientation;
        ChildLayoutManager manager = this.layoutManager;
        switch (orientation) {
            case 0:
                manager.offsetChildrenHorizontal(offset);
                return;
            default:
                manager.offsetChildrenVertical(offset);
                return;
        }
    }

    // Measurement along the other axis, including decor insets and margins.
    public final int getTotalMeasurement(View view) {
        int orientation = this.orientation;
        int size;
        int margin;
        switch (orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                Rect insets = ((ChildLayoutParams)view.getLayoutParams()).decorInsets;
                // With horizontal orientation this measures height: measured height 40, insets 1
                // and 1 and margins 2 and 3 give 47.
                size = view.getMeasuredHeight() + insets.top + insets.bottom + layoutParams.topMargin;
                margin = layoutParams.bottomMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams)view.getLayoutParams();
                Rect insets = ((ChildLayoutParams)view.getLayoutParams()).decorInsets;
                // Vertical orientation measures width instead, so this switch is the transpose of
                // getDecoratedMeasurement.
                size = view.getMeasuredWidth() + insets.left + insets.right + layoutParams.leftMargin;
                margin = layoutParams.rightMargin;
                break;
            }
        }
        return size + margin;
    }
}
