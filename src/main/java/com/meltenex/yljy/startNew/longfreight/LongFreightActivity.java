/*
 * Container activity that hosts a single LongFreightFrm. It forwards the "from" extra as the
 * fragment's starting tab index.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;

//长途货运container
public class LongFreightActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_freight);
        // After recreation the fragment manager restores LongFreightFrm by itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LongFreightFrm freightFrm = new LongFreightFrm();
        Bundle b = new Bundle();
        Log.i(TAG, "onCreate: "+getIntent().getIntExtra("from",0));
        // A missing "from" extra gives 0, which the fragment treats as the goods tab.
        b.putInt("from", getIntent().getIntExtra("from",0));
        freightFrm.setArguments(b);
        ft.add(R.id.parent_layout,
                freightFrm, "LongFreightFrm");
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        ft.commitAllowingStateLoss();
    }

}
