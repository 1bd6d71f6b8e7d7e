/*
 * Shows two order lists as pages of a ViewFlipper and switches between them with two radio
 * buttons. The boolean "position" extra decides which page is added first, and so which page is
 * shown first. Because of that, the mapping from button to child index depends on it. The
 * checked-change listener turns the selected button into a child index.
 * changeViewByHorizontalnAnim then picks slide animations that match where the tab sits on screen.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.order.LeftViewNear;
import com.calbedor.ec.testdrive.activity.order.RightViewNear;

public class OrderNearActivity extends BaseActivity {
    @InjectView(R.id.vf)
    ViewFlipper vf;
    @InjectView(R.id.rg)
    RadioGroup rg;
    @InjectView(R.id.rb01)
    RadioButton rb01;
    @InjectView(R.id.rb02)
    RadioButton rb02;
    Context context;
    LeftViewNear leftView;
    RightViewNear rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_listview_near);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.order_center));
        init();
    }

    public void init() {
        context = OrderNearActivity.this;
        // When isRight is true, the right view becomes child 0 and the left view child 1. It is
        // final so the listener below can read it.
        final boolean isRight = getIntent().getBooleanExtra("position", false);
        leftView = new LeftViewNear(this);
        rightView = new RightViewNear(this);

        if (isRight) {
            // rb02 is checked before the listener is attached, so this initial selection triggers
            // no page change.
            rb02.setChecked(true);
            rb01.setChecked(false);
            vf.addView(rightView.makeNewView());
            vf.addView(leftView.makeNewView());
        } else {
            vf.addView(leftView.makeNewView());
            vf.addView(rightView.makeNewView());
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: with isRight true, tapping rb01 gives idx 1, because the left page was
                // added second. With isRight false, rb01 gives 0 and rb02 gives 1.
                int idx = -1;
                if (checkedId == R.id.rb01) {
                    if (isRight)
                        idx = 1;
                    else
                        idx = 0;
                } else if (checkedId == R.id.rb02) {
                    if (isRight)
                        idx = 0;
                    else
                        idx = 1;
                }
                changeViewByHorizontalnAnim(vf, idx, isRight);
            }
        });
    }

    /**
     * Does nothing when idx is already shown. Otherwise the direction is taken from the tab's
     * position rather than the index. Moving toward rb02 always uses left_in and left_out, and
     * moving toward rb01 always uses right_in and right_out. Example: with isRight true and child
     * 0 showing, tapping rb01 gives idx 1 > 0, so the right animations are used.
     */
    public void changeViewByHorizontalnAnim(ViewFlipper vf, int idx, boolean isRight) {
        int currentIdx = vf.getDisplayedChild();
        if (idx != currentIdx) {
            // All four animations are loaded on each switch, though only two are applied.
            Animation[] animations = new Animation[4];
            animations[0] = AnimationUtils.loadAnimation(context, R.anim.left_in);
            animations[1] = AnimationUtils.loadAnimation(context, R.anim.left_out);
            animations[2] = AnimationUtils.loadAnimation(context, R.anim.right_in);
            animations[3] = AnimationUtils.loadAnimation(context, R.anim.right_out);
            if (idx > currentIdx) {
                if (isRight) {
                    vf.setInAnimation(animations[2]);
                    vf.setOutAnimation(animations[3]);
                } else {
                    vf.setInAnimation(animations[0]);
                    vf.setOutAnimation(animations[1]);
                }
                vf.setDisplayedChild(idx);
            } else if (idx < currentIdx) {
                if (isRight) {
                    vf.setInAnimation(animations[0]);
                    vf.setOutAnimation(animations[1]);
                } else {
                    vf.setInAnimation(animations[2]);
                    vf.setOutAnimation(animations[3]);
                }
                vf.setDisplayedChild(idx);
            }
        }
    }


}
