/*
 * Covers the driver's wallet screens against the test server. MineWalletActivity shows the
 * balances and opens the income list, the withdrawal list, and either card binding or the bound
 * card, depending on whether the driver has one. Driver 101 is seeded with a bound card and driver
 * 102 without one. Lists are read back as the joined text of their views through texts(). Each
 * screen opened from another is started with the intent that next() found, so results can be fed
 * back with receiveResult.
 */
package com.brilalio.payxsj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brilalio.payxsj.ui.wallet.BindBankCardActivity;
import com.brilalio.payxsj.ui.wallet.BindBankCardStepTwoActivity;
import com.brilalio.payxsj.ui.wallet.ChangeBindBankCardActivity;
import com.brilalio.payxsj.ui.wallet.FinanceListActivity;
import com.brilalio.payxsj.ui.wallet.MineWalletActivity;
import com.brilalio.payxsj.ui.wallet.WithdrawalsListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, income details, withdrawal records, binding a card, changing the bound card. */
public class WalletTest extends JobTest {

    @Test
    public void walletShowsAmountsAndOpensIncomeAndWithdrawals() {
        signIn("101", 0, "13800000000");
        MineWalletActivity wallet = open(MineWalletActivity.class);
        // 147.30 is the income total that the income list repeats as 收入:¥147.30, and 150.00 is the
        // withdrawal total.
        assertEquals("147.30", text(wallet, R.id.tv_money));
        assertEquals("150.00", text(wallet, R.id.tv_balance));
        assertTrue(texts(wallet.findViewById(R.id.tlv_bind_bank)).contains("已绑定"));

        click(wallet, R.id.tlv_withdrawals_record);
        Intent records = next(wallet, WithdrawalsListActivity.class);
        String withdrawals = texts(open(WithdrawalsListActivity.class, records).getWindow().getDecorView());
        // The withdrawals of 100.00 and 50.00 add up to the 150.00 total; the leading newline ties
        // each amount to the start of its own line in the joined text.
        assertTrue(withdrawals, withdrawals.contains("提现:¥150.00") && withdrawals.contains("\n¥100.00") && withdrawals.contains("\n¥50.00"));

        click(wallet, R.id.tlv_finance);
        Intent income = next(wallet, FinanceListActivity.class);
        String incomes = texts(open(FinanceListActivity.class, income).getWindow().getDecorView());
        assertTrue(incomes, incomes.contains("收入:¥147.30") && incomes.contains("¥56.50") && incomes.contains("¥32.00"));

        signIn("102", 1, "13800000001");
        // Signing in as 102 replaces the session, and a fresh wallet then shows the card as
        // unbound.
        assertTrue(texts(open(MineWalletActivity.class).findViewById(R.id.tlv_bind_bank)).contains("未绑定"));
    }

    @Test
    public void incomeDetailsByDates() {
        signIn("101", 0, "13800000000");
        FinanceListActivity finance = open(FinanceListActivity.class);
        // Dates are relative to today, so the window from five to three days back holds only the
        // 32.00 entry.
        LocalDate today = LocalDate.now();
        pickDate(finance, R.id.tv_startTime, today.minusDays(5));
        pickDate(finance, R.id.tv_endTime, today.minusDays(3));
        click(finance, R.id.search);
        String shown = texts(finance.getWindow().getDecorView());
        assertTrue(shown, shown.contains("¥32.00") && !shown.contains("¥56.50") && !shown.contains("¥120.00"));

        // A window lying wholly in the future must show the empty-list message.
        pickDate(finance, R.id.tv_startTime, today.plusDays(1));
        pickDate(finance, R.id.tv_endTime, today.plusDays(2));
        click(finance, R.id.search);
        shown = texts(finance.getWindow().getDecorView());
        assertTrue(shown, shown.contains("暂无明细信息") && !shown.contains("¥32.00"));

        // With a page size of 1, each entry needs its own page; the helper is given the two
        // amounts expected over the whole range.
        server.pageSize(1);
        pickDate(finance, R.id.tv_startTime, today.minusDays(5));
        pickDate(finance, R.id.tv_endTime, today);
        click(finance, R.id.search);
        failedPageIsAskedAgain(root(finance), "¥56.50", "¥32.00");
    }

    @Test
    public void bindCardChecksNumberThenSmsAndBinds() {
        signIn("102", 1, "13800000001");
        MineWalletActivity wallet = open(MineWalletActivity.class);
        click(wallet, R.id.tlv_bind_bank);
        Intent bindIntent = next(wallet, BindBankCardActivity.class);
        BindBankCardActivity bind = open(BindBankCardActivity.class, bindIntent);

        // The checks run in order: holder name, then an empty card number, then an invalid card
        // number, and each stops at its own toast.
        click(bind, R.id.action_next);
        assertEquals("持卡人姓名不能为空", toast());
        type(bind, R.id.et_name, "李卫东");
        click(bind, R.id.action_next);
        assertEquals("银行卡号不能为空", toast());
        type(bind, R.id.et_card_number, "6222020200112233445");
        click(bind, R.id.action_next);
        assertEquals("银行卡号不正确", toast());

        // This number passes the check, and step two shows the bank and card type it belongs to.
        type(bind, R.id.et_card_number, "621483123456789014");
        click(bind, R.id.action_next);
        Intent stepIntent = next(bind, BindBankCardStepTwoActivity.class);
        BindBankCardStepTwoActivity step = open(BindBankCardStepTwoActivity.class, stepIntent);
        assertTrue(texts(step.findViewById(R.id.ttlv_carType)).contains("招商银行借记卡"));

        type(step, R.id.et_phone, "13800000001");
        click(step, R.id.action_upload);
        assertEquals("验证码不能为空", toast());
        // The code is requested first, then read back from the server's last SMS to that phone.
        click(step, R.id.tv_getCode);
        type(step, R.id.et_code, server.lastSmsCode("13800000001"));
        click(step, R.id.action_upload);
        assertEquals("银行卡绑定成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        // The binding is checked on the server as well: the driver record holds the card under
        // "bank", with cardNum and holder.
        JsonObject card = server.driver("102").getAsJsonObject("bank");
        assertEquals("621483123456789014", card.get("cardNum").getAsString());
        assertEquals("李卫东", card.get("holder").getAsString());

        // Feeding RESULT_OK back up the chain finishes the bind screen, and the wallet then
        // redraws the card as bound.
        shadowOf(bind).receiveResult(stepIntent, Activity.RESULT_OK, null);
        idle();
        assertTrue(bind.isFinishing());
        shadowOf(wallet).receiveResult(bindIntent, Activity.RESULT_OK, null);
        idle();
        assertTrue(texts(wallet.findViewById(R.id.tlv_bind_bank)).contains("已绑定"));
    }

    @Test
    public void boundCardShownAndChangeOpensBinding() {
        signIn("101", 0, "13800000000");
        MineWalletActivity wallet = open(MineWalletActivity.class);
        click(wallet, R.id.tlv_bind_bank);
        Intent intent = next(wallet, ChangeBindBankCardActivity.class);
        ChangeBindBankCardActivity change = open(ChangeBindBankCardActivity.class, intent);
        assertEquals("中国工商银行借记卡", text(change, R.id.tv_name));
        assertTrue(text(change, R.id.tv_card_number).endsWith("3446"));

        // The change control is found by its text and leads to the same binding screen that a new
        // card uses.
        find(change.getWindow().getDecorView(), "更换").performClick();
        next(change, BindBankCardActivity.class);
    }

    private void pickDate(Activity activity, int id, LocalDate date) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March, month 3,
        // is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must close the dialog, so the date is set before the next pick.
        assertFalse(dialog.isShowing());
    }
}
