/*
 * Adds an 8 dp bottom offset in pixels to every RecyclerView item except the last, so rows are
 * separated without a trailing gap.
 */
package com.norlevo.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an 8 dp gap below every list row but the last.
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public VerticalDecoration(Context context) {
	gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	// With 5 items, only positions 0 to 3 get the gap; a view no longer in the adapter reports -1
	// and also gets it.
	if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
	    outRect.bottom = gap;
	}
    }
}
