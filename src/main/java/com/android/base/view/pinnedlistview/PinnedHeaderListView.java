package com.android.base.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that draws the section header of its first visible row pinned at its top; the next
 * section's first row pushes it up.
 */
public class PinnedHeaderListView extends ListView {
    private View header;
    private boolean headerVisible;

    public interface PinnedHeaderAdapter {
        /** 0: no header, 1: header at the top, 2: header pushed up by the next section. */
        int getPinnedHeaderState(int position);

        /** Fills header for the row at position. */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        // No fading edge at the top, where the header is drawn.
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is not a child, so the list measures it itself.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            // Placed at the top first; configureHeaderView may move it up.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places and fills the pinned header for the first visible row position. */
    public void configureHeaderView(int position) {
        if (header == null) {
            return;
        }
        // The adapter must implement PinnedHeaderAdapter, or this cast throws.
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
        // An empty list shows no header.
        int state = getChildCount() == 0 ? 0 : adapter.getPinnedHeaderState(position);
        headerVisible = state != 0;
        if (!headerVisible) {
            return;
        }
        int y = 0;
        int bottom = getChildAt(0).getBottom();
        // The header moves up with the first row's bottom. E.g. header 40 px and bottom 25 px give
        // y = -15.
        if (state == 2 && bottom < header.getHeight()) {
            y = bottom - header.getHeight();
        }
        adapter.configurePinnedHeader(header, position, 255);
        // Lays the header out again only when its position changes.
        if (header.getTop() != y) {
            header.layout(0, y, header.getMeasuredWidth(), header.getMeasuredHeight() + y);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows, so it covers them.
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
