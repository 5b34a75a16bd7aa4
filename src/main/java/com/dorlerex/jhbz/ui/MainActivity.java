/*
 * Screen that only inflates activity_main through BaseActivity's setup order, leaving the other
 * hooks and server callbacks at their empty defaults.
 */
package com.dorlerex.jhbz.ui;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.base.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_main;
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
