package com.meltenex.yljy.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bill list: api/getsheet/ pages of 10 by lastid, more on scrolling down, the tab filter. */
@RunWith(RobolectricTestRunner.class)
public class OrdersBillListTest extends OrdersTestBase {

    @Test
    public void listsPagesAndFilters() {
        for (int i = 1; i <= 12; i++) {
            sheet("S" + i, i, i <= 10 ? 4 : 2, 4);
        }
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("billType", "全部")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mListView);
        await(() -> rows(list) == 10);
        assertTrue(texts(list).contains("起点12-终点12"));

        for (int i = 0; i < 50 && rows(list) == 10; i++) {
            list.scrollBy(0, 200);
            await(() -> true);
        }
        await(() -> rows(list) == 12);

        ((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
        await(() -> rows(list) == 2);
        list.scrollToPosition(0);
        await(() -> texts(list).contains("起点12-终点12"));
        assertEquals(2, rows(list));
    }

    /** Rows between IRecyclerView's refresh header and load-more footer. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }
}
