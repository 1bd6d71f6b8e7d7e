/*
 * Binds ActivesActivity's list and add button: inject looks up each by id, casts it into the
 * target's field and sends add-button clicks to the target's onClick through a debouncing
 * listener, so a rapid repeat tap is dropped instead of opening the edit screen twice. reset
 * clears both fields but leaves the listener attached.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class ActivesActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.activelocation.ActivesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.btn_add = null;
  }
}
