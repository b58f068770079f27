/*
 * Opens a screen that only sets its content to the activity_ticket_income layout, with no further
 * logic.
 */
package com.meltenex.yljy.ticket;

import android.os.Bundle;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;

public class TicketIncomeActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_income);


    }
}
