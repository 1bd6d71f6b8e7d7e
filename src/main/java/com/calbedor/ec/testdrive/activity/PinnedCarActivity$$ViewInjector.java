/*
 * Binds the views with ids mListView and mLetterListView into the matching fields of a
 * PinnedCarActivity when ButterKnife.inject runs; findRequiredView fails if either id is missing
 * from the layout. reset sets both fields back to null.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class PinnedCarActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.PinnedCarActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterListView'");
        target.mLetterListView = finder.castView(view, R.id.mLetterListView, "field 'mLetterListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mLetterListView = null;
    }
  

}
