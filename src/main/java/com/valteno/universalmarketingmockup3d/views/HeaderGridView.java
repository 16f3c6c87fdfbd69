/*
 * Headers are wrapped in full-width FrameLayout rows, and whenever headers exist a HeaderAdapter
 * is slipped between the grid and the caller's adapter. The wrapper puts headers x columns cells
 * ahead of the items and forwards the inner adapter's change events. onMeasure keeps its column
 * count in step with the grid, so the header cells stay whole rows after the column count changes.
 */
package com.valteno.universalmarketingmockup3d.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its items. A header fills a whole row: it sits in the row's
 * first cell at the grid's full width and the other cells stay empty, so the items' positions
 * start after (headers x columns).
 */
public class HeaderGridView extends GridView {
    private final ArrayList<View> headers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // The wrapper measures itself at the grid's content width (measured width minus side
        // padding) while keeping the incoming mode, so the header spans the whole row instead of
        // one column's width.
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
            }
        };
        row.addView(view);
        headers.add(row);
        // An adapter that is already wrapped only needs a refresh to count the new header. A plain
        // adapter, set while no headers existed, is set again so that setAdapter wraps it now.
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
        } else if (getAdapter() != null) {
            setAdapter(getAdapter());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper from its inner adapter, so a replaced wrapper no longer
        // forwards change events.
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).release();
        }
        // Wraps only when there is a header to show and an adapter to wrap; otherwise the grid
        // gets the adapter, or null, unchanged.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the count at 1 or more, so the header-cell arithmetic never multiplies or divides
        // by zero or a negative column value.
        int columns = Math.max(getNumColumns(), 1);
        // The real column count is known only after measuring. A change re-notifies so header
        // cells are recounted: with 2 headers and 3 columns, items start at position 6.
        if (getAdapter() instanceof HeaderAdapter && ((HeaderAdapter) getAdapter()).columns != columns) {
            ((HeaderAdapter) getAdapter()).columns = columns;
            ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** The pixels scrolled past the top, counting each row above the first visible one at its height. */
    @Override
    public int computeVerticalScrollOffset() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        // Treats every row as tall as the first visible child. With position 9, 3 columns, child
        // height 200, top padding 10 and child top -50, this gives 3*200+10+50 = 660.
        return getFirstVisiblePosition() / Math.max(getNumColumns(), 1) * first.getHeight() + getPaddingTop() - first.getTop();
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;
        /**
         * Stays 1 until the grid's first measure sets the real count.
         */
        private int columns = 1;

        /**
         * Relays the inner adapter's events, so the grid redraws when the items change.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(observer);
        }

        void release() {
            items.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header and filler cells have no data item and report id -1.
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Reports false because header cells are disabled and so not clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells use AdapterView's header type, which is negative; AbsListView does not
            // recycle such views, so each header's own view instance is handed back every time.
            return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : items.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return items.getView(position - headerCells(), convertView, parent);
            }
            // Cell position / columns gives the header's row. With 3 columns, position 4 is in
            // header row 1, and since 4 % 3 is 1 it gets a filler.
            View header = headers.get(position / columns);
            if (position % columns == 0) {
                return header;
            }
            // the row's other cells: empty, as tall as the header so the next row starts below it
            View filler = new View(parent.getContext());
            filler.setVisibility(INVISIBLE);
            // Takes the header's current height, which is 0 until the header has been laid out
            // once.
            filler.setMinimumHeight(header.getHeight());
            return filler;
        }
    }
}
