/*
 * Letters come from Constants.sections and share the view's height in equal slots; onDraw and
 * onTouchEvent use the same slot maths, so a touch maps to the letter drawn under it. chosen
 * remembers the last reported slot so a slide reports each letter once, and it is cleared when the
 * gesture ends.
 */
package com.android.base.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.ec.testdrive.Constants;

/** A vertical A-Z letter bar; touching or sliding over a letter reports it to the listener. */
public class BladeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener listener;
    private int chosen = -1;

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // height is one slot's height; drawText's y is the baseline, so adding a third of the text
        // size to the slot's centre roughly centres the glyph.
        float height = getHeight() / (float) Constants.sections.length;
        for (int i = 0; i < Constants.sections.length; i++) {
            canvas.drawText(Constants.sections[i], getWidth() / 2f, height * (i + 0.5f) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with 26 sections and a 520 px view, a touch at y=105 gives 105/520*26 = 5.25,
        // so slot 5; an index outside 0..length-1 is skipped below.
        int index = (int) (event.getY() / getHeight() * Constants.sections.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != chosen && index >= 0 && index < Constants.sections.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onItemClick(Constants.sections[index]);
                    }
                }
                break;
            // Any other action, such as UP or CANCEL, resets chosen, so touching the same letter
            // again reports it anew.
            default:
                chosen = -1;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving here.
        return true;
    }
}
