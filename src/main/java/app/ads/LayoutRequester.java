/*
 * Asks a RecyclerView for a new layout. When the static W0 flag and its L and K flags are all
 * true, it hands its A field to ViewPostHelper.postOnAnimation; otherwise it sets S and calls
 * requestLayout.
 */
package app.ads;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import viewsupport.ViewCompatHelper;
import viewsupport.ViewPostHelper;

public final class LayoutRequester {
    public final RecyclerView recyclerView;

    public LayoutRequester(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void requestLayoutSafely() {
        RecyclerView recyclerView = this.recyclerView;
        if (RecyclerView.W0 && recyclerView.L && recyclerView.K) {
            WeakHashMap viewMap = ViewCompatHelper.viewMap;
            ViewPostHelper.postOnAnimation(recyclerView, recyclerView.A);
        } else {
            recyclerView.S = true;
            recyclerView.requestLayout();
        }
    }
}
