/*
 * Opens the income list and the cash-out list from one dashboard of a newly signed-in agent, and
 * reads the empty-state text each list shows. Both screens are opened from the same dashboard in
 * turn. The emptyText helper reads the first child of each screen's RecyclerView.
 */
package com.rallarex.calendar.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's income and cash-out history lists: a new agent has neither, and each says so. */
@RunWith(RobolectricTestRunner.class)
public class IncomeListActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void incomeAndCashOutHistoriesShowTheirEmptyState() {
        MakeMoneyActivity dashboard = MakeMoneyActivityTest.open("13900000221");
        dashboard.findViewById(R.id.income_list).performClick();
        IncomeListActivity income = (IncomeListActivity) AppRun.follow(3000);
        AppRun.settle(1500);
        // The income list's empty view keeps its text in empty_content, while the cash list uses
        // tv_tip. Both screens use the recycler id income_list_recycler.
        assertEquals("暂无记录", emptyText(income.findViewById(R.id.income_list_recycler), R.id.empty_content));

        // The same dashboard instance is tapped again for the second list, without going back from
        // the income screen.
        dashboard.findViewById(R.id.take_cash_list).performClick();
        CashListActivity cashed = (CashListActivity) AppRun.follow(3000);
        AppRun.settle(1500);
        assertEquals("暂无记录", emptyText(cashed.findViewById(R.id.income_list_recycler), R.id.tv_tip));
    }

    private static String emptyText(RecyclerView list, int textId) {
        // This assumes child 0 is the empty view. With real records, child 0 would be a data row
        // and findViewById could return null.
        return ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString();
    }
}
