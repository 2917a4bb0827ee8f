package com.jalmenex.project.activities;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.videogo.openapi.EZOpenSDK;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.AppliedFragment;
import com.jalmenex.project.fragments.IMFragment;
import com.jalmenex.project.fragments.MineFragment;
import com.jalmenex.project.fragments.ZhgdFragment;
import com.jalmenex.project.refactor.bench.BenchFragment;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.R;

/**
 * 首页: the manager side's main screen after login. Its bottom tabs are the work bench, the
 * application centre, the wisdom site, messages and mine. The application and wisdom site tabs
 * are shown only to project users (type "2"), whose work bench shows them when the menu list
 * holds them. Tabs switch by show/hide, so a fragment hears onHiddenChanged when it comes back.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** Whether the Ezviz video SDK has been initialised (the wisdom site tab checks it). */
    public boolean initLib;

    private BenchFragment benchFragment;
    private AppliedFragment appliedFragment;
    private ZhgdFragment zhgdFragment;
    private IMFragment imFragment;
    private MineFragment mineFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        RadioGroup radioGroup = findViewById(R.id.main_rg);
        if (!"2".equals(SesSharedReferences.getUserType(this))) {
            findViewById(R.id.main_rb_applied).setVisibility(android.view.View.GONE);
            findViewById(R.id.main_rb_zhgd).setVisibility(android.view.View.GONE);
        }
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BenchFragment) {
                    benchFragment = (BenchFragment) fragment;
                } else if (fragment instanceof AppliedFragment) {
                    appliedFragment = (AppliedFragment) fragment;
                } else if (fragment instanceof ZhgdFragment) {
                    zhgdFragment = (ZhgdFragment) fragment;
                } else if (fragment instanceof IMFragment) {
                    imFragment = (IMFragment) fragment;
                } else if (fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                } else {
                    continue;
                }
                transaction.hide(fragment);
            }
            transaction.commitNow();
        }
        radioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.main_rb_bench)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.main_rb_bench) {
            if (benchFragment == null) {
                benchFragment = new BenchFragment();
            }
            showFragment(benchFragment);
        } else if (checkedId == R.id.main_rb_applied) {
            if (appliedFragment == null) {
                appliedFragment = new AppliedFragment();
            }
            showFragment(appliedFragment);
        } else if (checkedId == R.id.main_rb_zhgd) {
            if (zhgdFragment == null) {
                zhgdFragment = new ZhgdFragment();
            }
            showFragment(zhgdFragment);
        } else if (checkedId == R.id.main_rb_im) {
            if (imFragment == null) {
                imFragment = new IMFragment();
            }
            showFragment(imFragment);
        } else if (checkedId == R.id.main_rb_mine) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            showFragment(mineFragment);
        }
    }

    /** Hides the tab shown now and shows the chosen one, adding it on first use. */
    private void showFragment(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    /** Initialises the Ezviz video SDK once; the wisdom site tab calls it before loading videos. */
    public void initEzOpenSDK() {
        initLib = EZOpenSDK.initLib(getApplication(), Constants.appKey);
    }

    /** The application tab, null until it has been opened. */
    public AppliedFragment getAppliedFragment() {
        return appliedFragment;
    }

    /** The messages tab, null until it has been opened. */
    public IMFragment getImFragment() {
        return imFragment;
    }

}
