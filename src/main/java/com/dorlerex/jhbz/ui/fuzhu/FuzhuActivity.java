/*
 * Screen that only inflates activity_fuzhu through BaseActivity's setup order; AdLayerTest builds
 * it as the activity that ads load and show in.
 */
package com.dorlerex.jhbz.ui.fuzhu;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.base.BaseActivity;

public class FuzhuActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_fuzhu;
    }

    @Override
    public void initVar() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initAttr() {
    }

    @Override
    public void initAction() {
    }
}
