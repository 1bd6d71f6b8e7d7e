/*
 * Lets the user choose how to cash out. It reads the balance passed by the account screen and
 * forwards it to whichever edit screen the tapped option opens, while the top-bar right action
 * opens the cash-out records screen.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountCashActivity extends BaseActivity {
    @InjectView(R.id.layout_1)
    RelativeLayout layout_1;
    @InjectView(R.id.layout_3)
    RelativeLayout layout_3;

    private Context context;
    private List<Map<String, Object>> list = new ArrayList<>();
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes before super.onCreate and inject, so the bound rows already exist.
        setContentView(R.layout.activity_account_cash);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {
        context = this;
        setTitle(getResources().getString(R.string.account_title));
        setRightView("提现记录", 0);
        // Null if the caller put no String extra named "balance"; it is forwarded unchanged either
        // way.
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    @OnClick({R.id.layout_1, R.id.layout_3})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.topBar_right_layout:
                Intent intent = new Intent(AccountCashActivity.this, AccountCashReActivity.class);
                // The records screen opens without finishing this one, so going back returns to
                // this chooser.
                startActivity(intent);
                break;
            case R.id.layout_1:
                Intent alipayIntent = new Intent(AccountCashActivity.this, AccountCashEditActivity.class);
                alipayIntent.putExtra("balance", balance);
                startActivity(alipayIntent);
                // Finishing removes this chooser, so leaving the edit screen returns to the screen
                // that opened it rather than here.
                finish();
                break;
            case R.id.layout_3: //3 银行卡提现
                Intent bankIntent = new Intent(AccountCashActivity.this, AccountCashEditBankActivity.class);
                bankIntent.putExtra("balance", balance);
                startActivity(bankIntent);
                finish();
                break;
        }
    }
}
