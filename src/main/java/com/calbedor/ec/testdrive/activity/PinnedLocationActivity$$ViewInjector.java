/*
 * Binds five views into the matching fields of a PinnedLocationActivity when ButterKnife.inject
 * runs: the pinned list, the letter index, the location row, its city label and its image.
 * findRequiredView fails if any of these ids is missing, and castView converts each view to its
 * field's type.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class PinnedLocationActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.PinnedLocationActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterListView'");
        target.mLetterListView = finder.castView(view, R.id.mLetterListView, "field 'mLetterListView'");
        view = finder.findRequiredView(source, R.id.layout_location, "field 'layout_location'");
        target.layout_location = finder.castView(view, R.id.layout_location, "field 'layout_location'");
        view = finder.findRequiredView(source, R.id.city_location, "field 'city_location'");
        target.city_location = finder.castView(view, R.id.city_location, "field 'city_location'");
        view = finder.findRequiredView(source, R.id.image_location, "field 'image_location'");
        target.image_location = finder.castView(view, R.id.image_location, "field 'image_location'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mLetterListView = null;
        target.layout_location = null;
        target.city_location = null;
        target.image_location = null;
    }
  

}
