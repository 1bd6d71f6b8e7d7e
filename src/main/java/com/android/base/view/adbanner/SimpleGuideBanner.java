/*
 * Pages come from the banner's list of drawable resource ids; the base banner calls
 * onCreateItemView for each position and adds the indicator. Only the page at the last index gets
 * the button, and its click goes to the listener set by setOnJumpClickL, if one is set.
 */
package com.android.base.view.adbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/** The first-run guide: one full-size image per page, and a jump button on the last page. */
public class SimpleGuideBanner extends BaseIndicatorBanner<Integer, SimpleGuideBanner> {
    private OnJumpClickL onJumpClickL;

    public interface OnJumpClickL {
        void onJumpClick();
    }

    public SimpleGuideBanner(Context context) {
        super(context);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
        this.onJumpClickL = onJumpClickL;
    }

    @Override
    public View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // list.get(position) is used as a drawable resource id, so the list must hold resource ids
        // such as R.drawable values.
        image.setImageResource(list.get(position));
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With a one-page list, position 0 is also the last, so that single page carries the
        // button.
        if (position == list.size() - 1) {
            Button jump = new Button(getContext());
            jump.setText("立即体验");
            jump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onJumpClickL != null) {
                        onJumpClickL.onJumpClick();
                    }
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // 60 dp converted to pixels: at density 2.0 the button sits 120 px above the bottom
            // edge.
            params.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
            page.addView(jump, params);
        }
        return page;
    }
}
