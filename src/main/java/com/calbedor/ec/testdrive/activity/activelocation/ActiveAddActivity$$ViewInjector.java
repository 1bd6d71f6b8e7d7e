/*
 * Binds ActiveAddActivity's list view and address input: inject looks up each view by id in
 * source, casts it to the field's type and stores it on the target, failing with the quoted field
 * description if the layout lacks that id.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class ActiveAddActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.activelocation.ActiveAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edt_address'");
    target.edt_address = finder.castView(view, R.id.edt_address, "field 'edt_address'");
  }

  /**
   * Clears both view references so the target holds no views after unbinding.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.edt_address = null;
  }
}
