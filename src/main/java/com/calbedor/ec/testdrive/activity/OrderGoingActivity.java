/*
 * Shows two order pages, built by LeftViewGoing and RightViewGoing, inside a ViewFlipper, switched
 * with a slide animation by two radio buttons. The intent's "position" extra decides which page is
 * added first and so shown first. The radio handler maps rb01 to the left page and rb02 to the
 * right page by child index. While the activity is in the foreground a flag is set in Constants.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.order.LeftViewGoing;
import com.calbedor.ec.testdrive.activity.order.RightViewGoing;

public class OrderGoingActivity extends BaseActivity {
    @InjectView(R.id.vf)
    ViewFlipper vf;
    @InjectView(R.id.rg)
    RadioGroup rg;
    @InjectView(R.id.rb01)
    RadioButton rb01;
    @InjectView(R.id.rb02)
    RadioButton rb02;
    Context context;
    LeftViewGoing leftView;
    RightViewGoing rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_listview_going);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.order_center));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause of this activity.
        Constants.setIsGoingForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.setIsGoingForeground(false);
    }

    @Override
    protected void onDestroy() {
        // The receiver kept in LeftViewGoing's static field is unregistered before the activity
        // goes away.
        unregisterReceiver(LeftViewGoing.mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void init() {
        context = this;
        // When true, the right page becomes child 0 and is shown first.
        boolean isRight = getIntent().getBooleanExtra("position", false);
        leftView = new LeftViewGoing(this);
        rightView = new RightViewGoing(this);

        // 判断是从哪个界面跳转过来的
        if (isRight) {
            // These checks run before the listener is registered below, so they change no page and
            // start no animation.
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
                // rb01 always shows the left page: child 1 when isRight, else 0; rb02 is the
                // reverse. E.g. isRight false, tap rb02: toIdx 1.
                switch (checkedId) {
                    case R.id.rb01:
                        if (isRight) {
                            changeViewByHorizontalnAnim(vf, 1, isRight);
                        } else {
                            changeViewByHorizontalnAnim(vf, 0, isRight);
                        }
                        break;
                    case R.id.rb02:
                        if (isRight) {
                            changeViewByHorizontalnAnim(vf, 0, isRight);
                        } else {
                            changeViewByHorizontalnAnim(vf, 1, isRight);
                        }
                        break;
                }
            }
        });
    }

    /***
     * @param vf
     * @param toIdx 显示到第几个屏幕
     */
    public void changeViewByHorizontalnAnim(ViewFlipper vf, int toIdx, boolean isRight) {
        // Picks the animation from the direction of the move and isRight. E.g. isRight false,
        // showing child 0, toIdx 1: 1 > 0, so left_in/left_out. With isRight true the same move
        // uses right_in/right_out, and a move to a lower index swaps them.
        int currentDisplayIdx = vf.getDisplayedChild();// 当前展示的view索引
        if (toIdx != currentDisplayIdx) {

            Animation leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.left_in);
            Animation leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.left_out);
            Animation rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.right_in);
            Animation rightOutnAnimation = AnimationUtils.loadAnimation(context, R.anim.right_out);

            Animation inAnimation = null;
            Animation outAnimation = null;
            // 通过索引比较，可以判断是哪个方向移动
            if (toIdx > currentDisplayIdx) {
                if (isRight) {
                    inAnimation = rightInAnimation;
                    outAnimation = rightOutnAnimation;
                } else {
                    inAnimation = leftInAnimation;
                    outAnimation = leftOutAnimation;
                }

            } else if (toIdx < currentDisplayIdx) {
                if (isRight) {
                    inAnimation = leftInAnimation;
                    outAnimation = leftOutAnimation;
                } else {
                    inAnimation = rightInAnimation;
                    outAnimation = rightOutnAnimation;
                }
            } else {
                return;
            }

            // 指定动画
            vf.setInAnimation(inAnimation);
            // Both animations are set before setDisplayedChild, which plays them while switching
            // children.
            vf.setOutAnimation(outAnimation);
            // 显示指定索引的view组件
            vf.setDisplayedChild(toIdx);
        }
    }

}
