/*
 * Generated ButterKnife binder for SettingActivity. inject finds five required row layouts by id
 * and stores each one in the matching target field. It gives every row a debouncing listener that
 * forwards the click to the target's single onClick, which tells the rows apart by view id. reset
 * nulls the five fields again.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used only in the error thrown when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.layout_agree, "field 'layout_agree' and method 'onClick'");
    target.layout_agree = finder.castView(view, R.id.layout_agree, "field 'layout_agree'");
    // The listener goes on the found view. Its debouncing base drops a click that arrives while a
    // previous one is still being handled, so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'onClick'");
    target.layout_back = finder.castView(view, R.id.layout_back, "field 'layout_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layout_about' and method 'onClick'");
    target.layout_about = finder.castView(view, R.id.layout_about, "field 'layout_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'layout_exit' and method 'onClick'");
    target.layout_exit = finder.castView(view, R.id.layout_exit, "field 'layout_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cs, "field 'layout_cs' and method 'onClick'");
    target.layout_cs = finder.castView(view, R.id.layout_cs, "field 'layout_cs'");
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

  /**
   * Clears only the fields; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.layout_agree = null;
    target.layout_back = null;
    target.layout_about = null;
    target.layout_exit = null;
    target.layout_cs = null;
  }
}
