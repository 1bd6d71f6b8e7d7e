/*
 * Binds the feedback screen's views to a FeedbackActivity and clears them again: inject finds the
 * text field and the submit button in the source view tree, stores them in the target's fields and
 * routes button clicks to the target's onClick, while reset sets both fields back to null.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edt_content'");
    target.edt_content = finder.castView(view, R.id.edt_content, "field 'edt_content'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // Clicks pass through a debouncing listener, so quick repeat taps are filtered before they can
    // reach submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.edt_content = null;
    target.btn_submit = null;
  }
}
