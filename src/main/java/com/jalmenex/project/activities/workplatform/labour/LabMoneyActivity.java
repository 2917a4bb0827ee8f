/*
 * Shows a two-tab review screen that swaps two fragments in the hesuan_fg container. onCreate
 * inflates the layout and then calls init, initView and initTitle in that order. initView wires
 * both tab headers to this activity's onClick and adds the first fragment as the starting page.
 * onClick maps the header id to a tab index for changetab, which restyles both headers and
 * replaces the fragment shown in the container.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * 功能：劳务工工资Activity
 *
 */
public class LabMoneyActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarUtils titleBarUtils;

    private YesHesuanFragment yesHesuanFragment;
    private NoHesuanFragment noHesuanFragment;
    private TextView text_no;
    private TextView text_yes;
    private View view_no;
    private View view_yes;
    private View image_ysh_h;
    private View image_dsh_h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labour_money);
        // init must run before initTitle, because initTitle calls methods on the titleBarUtils
        // that init creates.
        init();
        initView();
        initTitle();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initView() {
        LinearLayout hesuan_n = (LinearLayout) findViewById(R.id.hesuan_no);
        LinearLayout hesuan_y = (LinearLayout) findViewById(R.id.hesuan_yes);
        hesuan_n.setOnClickListener(this);
        hesuan_y.setOnClickListener(this);
        view_no = findViewById(R.id.image_hesuanno);
        view_yes = findViewById(R.id.image_hesuany);
        image_ysh_h = findViewById(R.id.image_ysh_h);
        image_dsh_h = findViewById(R.id.image_dsh_h);
        text_no = (TextView) findViewById(R.id.text_hesuanno);
        text_yes = (TextView) findViewById(R.id.text_hesuany);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are created once here and reused by every later changetab call, so
        // switching tabs replaces one instance with the other rather than building new ones.
        noHesuanFragment = new NoHesuanFragment();
        yesHesuanFragment = new YesHesuanFragment();
        // Only the first fragment is added, so the screen opens on tab 0 without calling
        // changetab.
        transaction.add(R.id.hesuan_fg,noHesuanFragment).commit();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("用工工资审核");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hesuan_no) {
            changetab(0);
        } else if (id == R.id.hesuan_yes) {
            changetab(1);
        }
    }

    /**
     * Tab 0 selects the first page, and any other value selects the second. Each branch sets the
     * chosen label red and the other color_8, shows the chosen indicator, and shows one of the two
     * header images while hiding the other.
     */
    private void changetab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tab==0) {
            text_no.setTextColor(getResources().getColor(R.color.red));
            view_no.setVisibility(View.VISIBLE);
            text_yes.setTextColor(getResources().getColor(R.color.color_8));
            view_yes.setVisibility(View.INVISIBLE);
            image_dsh_h.setVisibility(View.GONE);
            image_ysh_h.setVisibility(View.VISIBLE);
            // The outgoing fragment's onPause is invoked directly just before its replace is
            // queued in the transaction.
            yesHesuanFragment.onPause();
            transaction.replace(R.id.hesuan_fg, noHesuanFragment);
        } else {
            text_no.setTextColor(getResources().getColor(R.color.color_8));
            view_no.setVisibility(View.INVISIBLE);
            text_yes.setTextColor(getResources().getColor(R.color.red));
            view_yes.setVisibility(View.VISIBLE);
            image_dsh_h.setVisibility(View.VISIBLE);
            image_ysh_h.setVisibility(View.GONE);
            noHesuanFragment.onPause();
            transaction.replace(R.id.hesuan_fg, yesHesuanFragment);
        }
        // A single commit applies the replace that either branch queued.
        transaction.commit();
    }

}
