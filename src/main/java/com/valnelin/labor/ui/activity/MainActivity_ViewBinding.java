/*
 * Binds MainActivity's bottom navigation views. The constructor finds five TextViews and five
 * ImageViews in a root view, writes them into the activity's fields, and puts a debouncing click
 * listener on five views that all call btn_Nav_Click. The clickable views are also kept in this
 * object's fields so unbind can remove their listeners later. unbind works only once after
 * binding; a second call throws.
 */
package com.valnelin.labor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

/**
 * ViewBinding
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null here is how a repeated unbind is detected.
     */
    private MainActivity target;

    /**
     * Each of these five fields holds a view that got a click listener, so unbind can detach it.
     */
    private View viewImgPeripheral;
    private View viewHome;
    private View viewMessage;
    private View viewConference;
    private View viewMine;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so every bound id must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw when an id is missing or the view has the wrong
        // type, and the quoted text names the field in that error.
        target.navHome = Utils.findRequiredViewAsType(source, R.id.nav_home, "field 'navHome'", TextView.class);
        target.navMessage = Utils.findRequiredViewAsType(source, R.id.nav_message, "field 'navMessage'", TextView.class);
        target.navMine = Utils.findRequiredViewAsType(source, R.id.nav_mine, "field 'navMine'", TextView.class);
        target.navConference = Utils.findRequiredViewAsType(source, R.id.nav_conference, "field 'navConference'", TextView.class);
        target.navPeripheral = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_ambitus, "field 'navPeripheral'", TextView.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
        target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
        target.imgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imgMine'", ImageView.class);
        // The conference icon uses img_zh and its clickable container uses l_zh, so these ids do
        // not follow the tab's field name.
        target.imgConference = Utils.findRequiredViewAsType(source, R.id.img_zh, "field 'imgConference'", ImageView.class);
        // The peripheral icon is both a field and a click target, so it is found once as a plain
        // View, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.activity_main_iv_ambitus, "field 'imgPeripheral' and method 'btn_Nav_Click'");
        target.imgPeripheral = Utils.castView(view, R.id.activity_main_iv_ambitus, "field 'imgPeripheral'", ImageView.class);
        viewImgPeripheral = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the rest to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_Nav_Click(v);
            }
        });
        // The home, message, conference and mine listeners sit on the l_ container layouts rather
        // than on the icons. All of them share btn_Nav_Click, so that method must tell tabs apart
        // by the view it receives.
        view = Utils.findRequiredView(source, R.id.l_home, "method 'btn_Nav_Click'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_Nav_Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_message, "method 'btn_Nav_Click'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_Nav_Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_zh, "method 'btn_Nav_Click'");
        viewConference = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_Nav_Click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_mine, "method 'btn_Nav_Click'");
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_Nav_Click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and then nulling the field makes a second unbind throw instead of
        // clearing already-null views.
        MainActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navHome = null;
        target.navMessage = null;
        target.navMine = null;
        target.navConference = null;
        target.navPeripheral = null;
        target.imgHome = null;
        target.imgMessage = null;
        target.imgMine = null;
        target.imgConference = null;
        target.imgPeripheral = null;

        // Clearing the listeners removes the views' references to the anonymous listeners, which
        // hold the activity.
        viewImgPeripheral.setOnClickListener(null);
        viewImgPeripheral = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewConference.setOnClickListener(null);
        viewConference = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
    }
}
