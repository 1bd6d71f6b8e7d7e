// Stand-in for FlycoBanner (a library no registry here serves; own code): a ViewPager over
// `list` whose pages come from onCreateItemView, with a row of indicator dots at the bottom.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.banner.anim.BaseAnimator;

import java.util.List;

/**
 * Lays a ViewPager over the whole view and a bottom row of dots, one dot per item of list, and
 * recolours the dots on each page change. Setters return this as T for chaining. Dot width, height
 * and gap are read only by startScroll, so they take effect at the next call, while corner radius,
 * padding and transformer apply at once.
 */
@SuppressWarnings("unchecked")
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {
    protected List<E> list;
    private final ViewPager pager;
    private final LinearLayout bar;
    private float indicatorWidth = 6, indicatorHeight = 6, indicatorGap = 8, indicatorCornerRadius = 3;
    private BaseAnimator selectAnim;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, lp);
    }

    /** One page, for list.get(position). */
    public abstract View onCreateItemView(int position);

    public T setIndicatorWidth(float dp) {
        indicatorWidth = dp;
        return (T) this;
    }

    public T setIndicatorHeight(float dp) {
        indicatorHeight = dp;
        return (T) this;
    }

    public T setIndicatorGap(float dp) {
        indicatorGap = dp;
        return (T) this;
    }

    public T setIndicatorCornerRadius(float dp) {
        indicatorCornerRadius = dp;
        return (T) this;
    }

    public T setSelectAnimClass(Class<? extends BaseAnimator> cls) {
        selectAnim = newInstance(cls);
        return (T) this;
    }

    /** null keeps the plain slide. */
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> cls) {
        pager.setPageTransformer(true, cls == null ? null : newInstance(cls));
        return (T) this;
    }

    public T barPadding(float left, float top, float right, float bottom) {
        bar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return (T) this;
    }

    public T setSource(List<E> source) {
        list = source;
        return (T) this;
    }

    /** Shows the pages of list and one dot per page. */
    public void startScroll() {
        // Unlike FlycoBanner's startScroll, this one starts no timed automatic paging. The
        // adapter's count is exactly list.size(), so paging stops at the last page instead of
        // looping round to the first.
        bar.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp(indicatorGap);
            bar.addView(new View(getContext()), lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = onCreateItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View dot = bar.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(indicatorCornerRadius));
            shape.setColor(i == position ? 0xffffffff : 0x88ffffff);
            dot.setBackgroundDrawable(shape);
            dot.setScaleX(1);
            dot.setScaleY(1);
            if (i == position && selectAnim != null) {
                selectAnim.playOn(dot);
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static <X> X newInstance(Class<X> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
