/*
 * Connects PersonnelLocationActivity to its layout. The constructor looks up each view by id under
 * a root view and stores typed references in the activity's fields. It also attaches a debouncing
 * click listener to a set of views, each forwarding to target.onViewClicked with the tapped view.
 * The click views are kept in this object's own fields so unbind can detach their listeners.
 * unbind may run at most once; it clears the activity's fields and the listeners, so neither side
 * keeps the other's views alive.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mapapi.map.MapView;
import com.jalmenex.project.R;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding of PersonnelLocationActivity, in the form its annotation processor writes:
 * the @BindView fields, and onViewClicked on each @OnClick view.
 */
public class PersonnelLocationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binding as already cleared.
     */
    private PersonnelLocationActivity target;

    /**
     * These fields exist only so unbind can reach the click views again; nothing else reads them.
     */
    private View view_activity_personnel_location_iv_search;
    private View view_activity_personnel_location_iv_track_switch;
    private View view_activity_personnel_location_et_search;
    private View view_activity_personnel_location_tv_end_time;
    private View view_activity_personnel_location_tv_start_time;
    private View view_layout_warn_list_tv_warn_one;
    private View view_layout_warn_list_tv_warn_two;
    private View view_layout_warn_list_tv_warn_three;
    private View view_layout_warn_list_tv_warn_four;
    private View view_layout_warn_list_tv_warn_five;
    private View view_layout_warn_list_tv_warn_six;
    private View view_layout_warn_list_tv_warn_seven;
    private View view_layout_warn_list_tv_warn_eight;
    private View view_layout_warn_list_tv_warn_nine;
    private View view_layout_warn_list_tv_warn_ten;
    private View view_layout_warn_list_tv_warn_eleven;
    private View view_layout_warn_list_tv_warn_twelve;
    private View view_layout_warn_list_tv_warn_thirteen;
    private View view_activity_personnel_location_iv_add;
    /**
     * The arrow and the info layout are both fields of the activity and click targets, so their
     * ids are looked up twice, once typed and once as a plain View.
     */
    private View view_activity_stranded_remind_iv_arrow;
    private View view_activity_personnel_location_tv_name;
    private View view_activity_stranded_remind_layout;
    private View view_activity_personnel_location_layout1;
    private View view_activity_personnel_location_time_layout;
    /**
     * The dialog buttons are looked up in the same tree as the activity's views, so the dialog's
     * layout has to be inside the root view for the lookup to succeed.
     */
    private View view_dialog_personnel_location_btn_cancel;
    private View view_dialog_personnel_location_btn_confirm;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole window.
     * Must run after setContentView, or the required lookups fail.
     */
    public PersonnelLocationActivity_ViewBinding(PersonnelLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the same bindings can be applied to any view tree that contains
     * these ids.
     */
    public PersonnelLocationActivity_ViewBinding(final PersonnelLocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field from the quoted
        // text when the id is missing under source, and it also fails when the view is not of the
        // given class. A layout change that drops or retypes a view therefore fails here when the
        // binding is made rather than later.
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_personnel_location_btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_personnel_location_btn_confirm, "field 'mBtnConfirm'", Button.class);
        // The dialog's container is bound like any other view; showing or hiding it is left to the
        // activity.
        target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_dialog_layout, "field 'mDialogLayout'", RelativeLayout.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.activity_stranded_remind_iv_arrow, "field 'mIvArrow'", ImageView.class);
        // The track switch image is both a field here and, further down, a click target.
        target.mIvTrackSwitch = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_iv_track_switch, "field 'mIvTrackSwitch'", ImageView.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.activity_stranded_remind_layout, "field 'mLayoutInfo'", ConstraintLayout.class);
        // The map view is only stored; binding does nothing else with it.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_map_view, "field 'mMapView'", MapView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_time_layout, "field 'mTimeLayout'", ConstraintLayout.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvFacilityState = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_facility_state, "field 'mTvFacilityState'", TextView.class);
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_group, "field 'mTvGroup'", TextView.class);
        target.mTvHelmetState = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_helmet_state, "field 'mTvHelmetState'", TextView.class);
        target.mTvKwh = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_kwh, "field 'mTvKwh'", TextView.class);
        target.mTvLocatePattern = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_location_pattern, "field 'mTvLocatePattern'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_name, "field 'mTvName'", TextView.class);
        target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_serial_number, "field 'mTvSerialNumber'", TextView.class);
        target.mTvSpeak = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_speak, "field 'mTvSpeak'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvStayTime = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_stay_time, "field 'mTvStayTime'", TextView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_update_time, "field 'mTvUpdateTime'", TextView.class);
        target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_tv_work_type, "field 'mTvWorkType'", TextView.class);
        // The recorder view is only stored; recording on it is driven by the activity.
        target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_voice_view, "field 'mVoiceView'", VoiceRecorderView.class);
        // The warning list is bound as a ScrollView, while its entries are bound below only as
        // click targets.
        target.mWarnList = Utils.findRequiredViewAsType(source, R.id.activity_personnel_location_warn_list, "field 'mWarnList'", ScrollView.class);
        // Click views are found untyped, since they only need setOnClickListener; the quoted text
        // names the handler method in the failure message. These lookups run after the field
        // lookups, so a missing field id fails before any listener is attached.
        view_activity_personnel_location_iv_search = Utils.findRequiredView(source, R.id.activity_personnel_location_iv_search, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a further click until a reset posted to the main thread
        // has run, so a quick double tap calls onViewClicked once.
        view_activity_personnel_location_iv_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click view passes itself as p0, so onViewClicked must tell them apart by
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        view_activity_personnel_location_iv_track_switch = Utils.findRequiredView(source, R.id.activity_personnel_location_iv_track_switch, "method 'onViewClicked'");
        view_activity_personnel_location_iv_track_switch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search field gets the same click handler as the search icon; each reaches
        // onViewClicked with its own view.
        view_activity_personnel_location_et_search = Utils.findRequiredView(source, R.id.activity_personnel_location_et_search, "method 'onViewClicked'");
        view_activity_personnel_location_et_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The end and start time texts are both stored on the activity and click targets, like the
        // track switch.
        view_activity_personnel_location_tv_end_time = Utils.findRequiredView(source, R.id.activity_personnel_location_tv_end_time, "method 'onViewClicked'");
        view_activity_personnel_location_tv_end_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_activity_personnel_location_tv_start_time = Utils.findRequiredView(source, R.id.activity_personnel_location_tv_start_time, "method 'onViewClicked'");
        view_activity_personnel_location_tv_start_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The warning entries one to thirteen each get their own listener, all forwarding to the
        // same method.
        view_layout_warn_list_tv_warn_one = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_one, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_one.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_two = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_two, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_two.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_three = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_three, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_three.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_four = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_four, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_four.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_five = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_five, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_five.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_six = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_six, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_six.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_seven = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_seven, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_seven.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_eight = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_eight, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_eight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_nine = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_nine, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_nine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_ten = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_ten, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_ten.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_eleven = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_eleven, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_eleven.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_layout_warn_list_tv_warn_twelve = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_twelve, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_twelve.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last warning entry. A new entry needs a lookup and listener here, a field above, and
        // a removal in unbind.
        view_layout_warn_list_tv_warn_thirteen = Utils.findRequiredView(source, R.id.layout_warn_list_tv_warn_thirteen, "method 'onViewClicked'");
        view_layout_warn_list_tv_warn_thirteen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_activity_personnel_location_iv_add = Utils.findRequiredView(source, R.id.activity_personnel_location_iv_add, "method 'onViewClicked'");
        view_activity_personnel_location_iv_add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This click lookup and the mIvArrow field set earlier refer to the same view.
        view_activity_stranded_remind_iv_arrow = Utils.findRequiredView(source, R.id.activity_stranded_remind_iv_arrow, "method 'onViewClicked'");
        view_activity_stranded_remind_iv_arrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_activity_personnel_location_tv_name = Utils.findRequiredView(source, R.id.activity_personnel_location_tv_name, "method 'onViewClicked'");
        view_activity_personnel_location_tv_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A click listener on a layout makes the whole layout tappable, not just its children.
        view_activity_stranded_remind_layout = Utils.findRequiredView(source, R.id.activity_stranded_remind_layout, "method 'onViewClicked'");
        view_activity_stranded_remind_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout1 is only a click target; the activity keeps no field for it.
        view_activity_personnel_location_layout1 = Utils.findRequiredView(source, R.id.activity_personnel_location_layout1, "method 'onViewClicked'");
        view_activity_personnel_location_layout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The time layout is both mTimeLayout and a click target, so taps on it and on the
        // clickable start and end texts inside it reach onViewClicked with different views.
        view_activity_personnel_location_time_layout = Utils.findRequiredView(source, R.id.activity_personnel_location_time_layout, "method 'onViewClicked'");
        view_activity_personnel_location_time_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel and confirm both go to onViewClicked; acting on the dialog is left to the
        // activity.
        view_dialog_personnel_location_btn_cancel = Utils.findRequiredView(source, R.id.dialog_personnel_location_btn_cancel, "method 'onViewClicked'");
        view_dialog_personnel_location_btn_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button is the same view as mBtnConfirm above.
        view_dialog_personnel_location_btn_confirm = Utils.findRequiredView(source, R.id.dialog_personnel_location_btn_confirm, "method 'onViewClicked'");
        view_dialog_personnel_location_btn_confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonnelLocationActivity target = this.target;
        // A second call throws instead of doing nothing, which exposes a double teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer refers to the activity while the remaining steps
        // run.
        this.target = null;

        // Nulling the activity's fields drops its references to the views; activity code that runs
        // after unbind sees null in these fields.
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
        target.mDialogLayout = null;
        target.mIvArrow = null;
        target.mIvTrackSwitch = null;
        target.mLayoutInfo = null;
        target.mMapView = null;
        target.mScrollView = null;
        target.mTimeLayout = null;
        target.mTvEndTime = null;
        target.mTvFacilityState = null;
        target.mTvGroup = null;
        target.mTvHelmetState = null;
        target.mTvKwh = null;
        target.mTvLocatePattern = null;
        target.mTvLocation = null;
        target.mTvName = null;
        target.mTvSerialNumber = null;
        target.mTvSpeak = null;
        target.mTvStartTime = null;
        target.mTvStayTime = null;
        target.mTvUpdateTime = null;
        target.mTvWorkType = null;
        // Only the references are dropped here; unbind does not stop or destroy the map or the
        // recorder.
        target.mVoiceView = null;
        target.mWarnList = null;
        // Removing each listener breaks the link from the view back to this binding and the
        // activity; then the view reference is dropped.
        view_activity_personnel_location_iv_search.setOnClickListener(null);
        view_activity_personnel_location_iv_search = null;
        view_activity_personnel_location_iv_track_switch.setOnClickListener(null);
        view_activity_personnel_location_iv_track_switch = null;
        view_activity_personnel_location_et_search.setOnClickListener(null);
        view_activity_personnel_location_et_search = null;
        view_activity_personnel_location_tv_end_time.setOnClickListener(null);
        view_activity_personnel_location_tv_end_time = null;
        view_activity_personnel_location_tv_start_time.setOnClickListener(null);
        view_activity_personnel_location_tv_start_time = null;
        view_layout_warn_list_tv_warn_one.setOnClickListener(null);
        view_layout_warn_list_tv_warn_one = null;
        view_layout_warn_list_tv_warn_two.setOnClickListener(null);
        view_layout_warn_list_tv_warn_two = null;
        view_layout_warn_list_tv_warn_three.setOnClickListener(null);
        view_layout_warn_list_tv_warn_three = null;
        view_layout_warn_list_tv_warn_four.setOnClickListener(null);
        view_layout_warn_list_tv_warn_four = null;
        view_layout_warn_list_tv_warn_five.setOnClickListener(null);
        view_layout_warn_list_tv_warn_five = null;
        view_layout_warn_list_tv_warn_six.setOnClickListener(null);
        view_layout_warn_list_tv_warn_six = null;
        view_layout_warn_list_tv_warn_seven.setOnClickListener(null);
        view_layout_warn_list_tv_warn_seven = null;
        view_layout_warn_list_tv_warn_eight.setOnClickListener(null);
        view_layout_warn_list_tv_warn_eight = null;
        view_layout_warn_list_tv_warn_nine.setOnClickListener(null);
        view_layout_warn_list_tv_warn_nine = null;
        view_layout_warn_list_tv_warn_ten.setOnClickListener(null);
        view_layout_warn_list_tv_warn_ten = null;
        view_layout_warn_list_tv_warn_eleven.setOnClickListener(null);
        view_layout_warn_list_tv_warn_eleven = null;
        view_layout_warn_list_tv_warn_twelve.setOnClickListener(null);
        view_layout_warn_list_tv_warn_twelve = null;
        view_layout_warn_list_tv_warn_thirteen.setOnClickListener(null);
        view_layout_warn_list_tv_warn_thirteen = null;
        view_activity_personnel_location_iv_add.setOnClickListener(null);
        view_activity_personnel_location_iv_add = null;
        view_activity_stranded_remind_iv_arrow.setOnClickListener(null);
        view_activity_stranded_remind_iv_arrow = null;
        view_activity_personnel_location_tv_name.setOnClickListener(null);
        view_activity_personnel_location_tv_name = null;
        view_activity_stranded_remind_layout.setOnClickListener(null);
        view_activity_stranded_remind_layout = null;
        view_activity_personnel_location_layout1.setOnClickListener(null);
        view_activity_personnel_location_layout1 = null;
        view_activity_personnel_location_time_layout.setOnClickListener(null);
        view_activity_personnel_location_time_layout = null;
        view_dialog_personnel_location_btn_cancel.setOnClickListener(null);
        view_dialog_personnel_location_btn_cancel = null;
        // After this last removal, every field of the binding is null, and it holds nothing.
        view_dialog_personnel_location_btn_confirm.setOnClickListener(null);
        view_dialog_personnel_location_btn_confirm = null;
    }
}
