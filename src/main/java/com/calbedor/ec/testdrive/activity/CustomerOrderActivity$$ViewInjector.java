/*
 * Binds the order screen's views to the fields of a CustomerOrderActivity and routes its clickable
 * rows and order button to that activity's onClick. inject resolves each view id in the given
 * source, casts it to the field's type and stores it. Four layout rows and btn_order also get a
 * debouncing click listener. The other views are bound only as fields. reset clears every field
 * that inject set, so the target holds no view references after it runs.
 */
package com.calbedor.ec.testdrive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.base.view.MyMacroText;
import com.android.base.view.risenumber.RiseNumberTextView;
import com.calbedor.ec.testdrive.R;

public class CustomerOrderActivity$$ViewInjector<T extends com.calbedor.ec.testdrive.activity.CustomerOrderActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws with the given description if the id is not in the layout, so a
    // missing view fails at injection rather than later as a null field.
    View view = finder.findRequiredView(source, R.id.layout_time, "field 'layout_time' and method 'onClick'");
    // castView checks the view against the declared field type, so a layout whose element type
    // differs from the field fails here.
    target.layout_time = (finder.castView(view, R.id.layout_time, "field 'layout_time'"));
    // The listener is a DebouncingOnClickListener, so a quick second tap is ignored instead of
    // opening a second picker or sending a second order.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address' and method 'onClick'");
    target.layout_address = (finder.castView(view, R.id.layout_address, "field 'layout_address'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onClick'");
    target.layout_car = (finder.castView(view, R.id.layout_car, "field 'layout_car'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_long, "field 'layout_long' and method 'onClick'");
    target.layout_long = (finder.castView(view, R.id.layout_long, "field 'layout_long'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // From here on, the text views and the edit box are bound only as fields and get no click
    // handling.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = (finder.castView(view, R.id.txt_time, "field 'txt_time'"));
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
    target.txt_address = (finder.castView(view, R.id.txt_address, "field 'txt_address'"));
    view = finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'");
    target.txt_car = (finder.castView(view, R.id.txt_car, "field 'txt_car'"));
    view = finder.findRequiredView(source, R.id.txt_long, "field 'txt_long'");
    target.txt_long = (finder.castView(view, R.id.txt_long, "field 'txt_long'"));
    view = finder.findRequiredView(source, R.id.edt_word, "field 'edt_word'");
    target.edt_word = (finder.castView(view, R.id.edt_word, "field 'edt_word'"));
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = (finder.castView(view, R.id.txt_price, "field 'txt_price'"));
    // btn_order gets the same debounced routing as the rows, which guards submit against double
    // taps.
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = (finder.castView(view, R.id.btn_order, "field 'btn_order'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dicount_num, "field 'dicount_num'");
    target.dicount_num = (finder.castView(view, R.id.dicount_num, "field 'dicount_num'"));
    view = finder.findRequiredView(source, R.id.dicount_price, "field 'dicount_price'");
    target.dicount_price = (finder.castView(view, R.id.dicount_price, "field 'dicount_price'"));
  }

  /**
   * Sets each field inject assigned back to null so the views can be released.
   */
  @Override
  public void reset(T target)
  {
    target.layout_time = null;
    target.layout_address = null;
    target.layout_car = null;
    target.layout_long = null;
    target.txt_time = null;
    target.txt_address = null;
    target.txt_car = null;
    target.txt_long = null;
    target.edt_word = null;
    target.txt_price = null;
    target.btn_order = null;
    target.dicount_num = null;
    target.dicount_price = null;
  }
}
