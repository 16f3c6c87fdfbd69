/*
 * Draws a row of tabs for a ViewPager. setViewPager reads the adapter's page count once and builds
 * one equal-width tab per page, so it has to be called after the pager has its adapter. Taps and
 * the pager's page changes both arrive at select, which records the index, scrolls to the tab and
 * invalidates the view. onDraw then paints the indicator under the recorded tab.
 */
package com.valteno.universalmarketingmockup3d.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager, one per page, in a LinearLayout (child 0): the page title, or the icon
 * when the adapter is an IconTabProvider. A tap selects the page; the selected tab is underlined
 * and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A HorizontalScrollView does not draw itself by default. Without this line onDraw is
        // skipped and the indicator never appears.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 3 dp to pixels. For example, at density 3 the indicator is 9 px tall.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            // The adapter's type decides the tab style for every tab at once: all icons or all
            // titles.
            if (adapter instanceof IconTabProvider) {
                ImageButton icon = new ImageButton(getContext());
                icon.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
                icon.setBackgroundColor(Color.TRANSPARENT);
                tab = icon;
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> this.pager.setCurrentItem(position));
            // Width 0 with weight 1 splits the container's width evenly, and fillViewport makes
            // the container at least as wide as the strip.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        View tab = tabsContainer.getChildAt(position);
        // getChildAt returns null for an index outside the built tabs, and then only the redraw
        // happens.
        if (tab != null) smoothScrollTo(tab.getLeft(), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // The bar runs from the tab's left edge to its right edge along the bottom of the
            // strip. It is measured in content coordinates, so it scrolls along with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
