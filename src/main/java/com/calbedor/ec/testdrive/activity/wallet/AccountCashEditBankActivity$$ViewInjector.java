/*
 * Binds the views of the bank-card withdrawal screen into an AccountCashEditBankActivity. Both of
 * its buttons are wired to the activity's single onClick, which tells them apart by view id. reset
 * undoes the binding by clearing every field that inject set. All lookups are required, so the
 * layout must hold all seven ids.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.ec.testdrive.R;

public class AccountCashEditBankActivity$$ViewInjector<T extends AccountCashEditBankActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_account, "field 'edt_account'");
    target.edt_account = finder.castView(view, R.id.edt_account, "field 'edt_account'");
    view = finder.findRequiredView(source, R.id.edt_num, "field 'edt_num'");
    target.edt_num = finder.castView(view, R.id.edt_num, "field 'edt_num'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
    target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
    view = finder.findRequiredView(source, R.id.txt_balance, "field 'txt_balance'");
    target.txt_balance = finder.castView(view, R.id.txt_balance, "field 'txt_balance'");
    // The description names both the field and the click method, so a missing submit view reports
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // btn_get gets its own debouncing listener but forwards to the same onClick as btn_submit.
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btn_get' and method 'onClick'");
    target.btn_get = finder.castView(view, R.id.btn_get, "field 'btn_get'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // edt_bank is bound last, so a failure on any earlier required lookup leaves it unset.
    view = finder.findRequiredView(source, R.id.edt_bank, "field 'edt_bank'");
    target.edt_bank = finder.castView(view, R.id.edt_bank, "field 'edt_bank'");
  }

  /**
   * Clears all seven fields, the same set that inject assigns.
   */
  @Override
  public void reset(T target) {
    target.edt_account = null;
    target.edt_num = null;
    target.edt_name = null;
    target.txt_balance = null;
    target.btn_submit = null;
    target.btn_get = null;
    target.edt_bank = null;
  }
}
