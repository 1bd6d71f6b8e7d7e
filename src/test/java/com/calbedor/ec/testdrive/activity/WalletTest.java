/*
 * Checks an owner's wallet against the test server, using owners who earn a balance from finished
 * test drives. The wallet shows a balance and income records. Its cash-out button leads to a
 * choice of method, whose rows open edit screens for an account or a bank card. Submits are
 * checked by reading the balance or withdrawal list back through the API, and records through the
 * withdrawal records screen. Edit screens take the balance from their intent, so two tests launch
 * them with a balance given by hand.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.wallet.AccountActivity;
import com.calbedor.ec.testdrive.activity.wallet.AccountCashActivity;
import com.calbedor.ec.testdrive.activity.wallet.AccountCashEditActivity;
import com.calbedor.ec.testdrive.activity.wallet.AccountCashEditBankActivity;
import com.calbedor.ec.testdrive.activity.wallet.AccountCashReActivity;
import com.calbedor.ec.testdrive.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An owner's wallet: balance and records, cash out to an account or a bank card, withdrawal records. */
public class WalletTest extends AppTest {

    @Test
    public void showsBalanceAndRecordsAndCashOutToAnAccountReducesIt() throws Exception {
        // From the checks in these tests, spec 10101 earns 60 and 10102 earns 80, so the balance
        // is 60 + 80 = 140.
        User owner = ownerWithFinishedOrders("10101", "10102");
        AccountActivity wallet = launch(AccountActivity.class);
        waitForText((TextView) wallet.findViewById(R.id.txt_remain), "140");
        ListView income = (ListView) wallet.findViewById(R.id.mListView1);
        // Each finished order gives one income row, and the row shown first is the 80 one.
        waitUntil(() -> income.getChildCount() == 2);
        assertEquals("+80", ((TextView) income.getChildAt(0).findViewById(R.id.txt_amount)).getText().toString());

        // Row layout_1 opens the account edit screen, which must receive the wallet's 140.
        AccountCashEditActivity edit = launch(AccountCashEditActivity.class, chooseMethod(wallet, R.id.layout_1));
        assertEquals("140", ((TextView) edit.findViewById(R.id.txt_balance)).getText().toString());
        fill(edit, "zhang@example.com", "张三", "100");
        click(edit, R.id.btn_submit);
        waitUntil(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = api("/order/GetTransaList", "userid", owner.getUserId()).getJSONObject("result");
        // Cashing out 100 leaves 140 - 100 = 40 stored on the server.
        assertEquals("40", stored.getJSONObject("wallert").getString("balance"));
    }

    @Test
    public void cashOutToABankCardLooksUpTheBankAndIsListedInTheRecords() throws Exception {
        User owner = ownerWithFinishedOrders("10102");
        // A withdrawal of 30 is placed through the API first, so the wallet shows 80 - 30 = 50 and
        // the records screen has an older entry.
        api("/order/AddWithDrawal", "userid", owner.getUserId(), "AccountType", "0", "AccountNumber", "zhang@example.com",
                "accountName", "张三", "Price", "30");
        AccountActivity wallet = launch(AccountActivity.class);
        waitForText((TextView) wallet.findViewById(R.id.txt_remain), "50");
        AccountCashEditBankActivity bank = launch(AccountCashEditBankActivity.class, chooseMethod(wallet, R.id.layout_3));
        fill(bank, "6222020200112233445", "张三", "20");
        // btn_get must look up the bank from the card number and fill edt_bank.
        click(bank, R.id.btn_get);
        waitForText((TextView) bank.findViewById(R.id.edt_bank), "工商银行");
        click(bank, R.id.btn_submit);
        waitUntil(bank::isFinishing);

        ListView records = (ListView) launch(AccountCashReActivity.class).findViewById(R.id.mListView);
        // Two withdrawals are listed: the bank card one made here comes first and the earlier
        // account one second.
        waitUntil(() -> records.getChildCount() == 2);
        assertEquals("6222020200112233445", ((TextView) records.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("￥20", ((TextView) records.getChildAt(0).findViewById(R.id.txt_des)).getText().toString());
        assertEquals("zhang@example.com", ((TextView) records.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void aBankNameTypedByHandIsSent() throws Exception {
        User owner = ownerWithFinishedOrders("10102");
        // The edit screen is launched directly with a balance of 80, skipping the wallet.
        AccountCashEditBankActivity bank = launch(AccountCashEditBankActivity.class, new Intent().putExtra("balance", "80"));
        fill(bank, "6222020200112233445", "张三", "20");
        ((EditText) bank.findViewById(R.id.edt_bank)).setText("建设银行");
        click(bank, R.id.btn_submit);
        waitUntil(bank::isFinishing);
        // The owner has no other withdrawal, so the first list entry is this one.
        JSONObject sent = api("/order/GetWithdrawalsList", "userid", owner.getUserId()).getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("建设银行", sent.getString("bankName"));
    }

    @Test
    public void anAmountOverTheBalanceGivesItsToast() {
        AccountCashEditActivity edit = launch(AccountCashEditActivity.class, new Intent().putExtra("balance", "60"));
        // 61 is one over the 60 balance, just enough to be refused.
        fill(edit, "zhang@example.com", "张三", "61");
        click(edit, R.id.btn_submit);
        assertEquals("您提现的金额有误", ShadowToast.getTextOfLatestToast());
    }

    /** A logged-in owner who has run one finished test drive per spec (a customer's order, taken, started, ended). */
    private static User ownerWithFinishedOrders(String... specs) throws Exception {
        User customer = login("李客户");
        User owner = login("王车主");
        for (String spec : specs) {
            // move steps each spec's order through states 2, 3 and 4, in that order.
            move(order(customer, spec), owner, 2, 3, 4);
        }
        return owner;
    }

    /** From the wallet, the cash-out button, then the method's row: the intent the edit screen gets. */
    private static Intent chooseMethod(AccountActivity wallet, int row) {
        click(wallet, R.id.topBar_right_layout);
        // The choice screen is launched with the intent the wallet started, which carries the
        // balance on to the edit screen.
        AccountCashActivity choice = launch(AccountCashActivity.class, shadowOf(wallet).getNextStartedActivity());
        click(choice, row);
        return shadowOf(choice).getNextStartedActivity();
    }

    /**
     * Both edit screens use the same three field ids, so one filler serves the account and bank
     * card forms.
     */
    private static void fill(android.app.Activity screen, String account, String name, String amount) {
        ((EditText) screen.findViewById(R.id.edt_account)).setText(account);
        ((EditText) screen.findViewById(R.id.edt_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edt_num)).setText(amount);
    }
}
