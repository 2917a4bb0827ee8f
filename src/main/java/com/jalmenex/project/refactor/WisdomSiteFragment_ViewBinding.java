/*
 * Looks up every view the wisdom-site fragment uses in an inflated layout, writes them into the
 * fragment's fields, and sends clicks on eighteen views to the fragment's single
 * onViewClicked(View) method. The constructor does all lookups and listener registration in one
 * pass, so it needs the root of a layout that is already inflated. unbind later undoes both steps
 * by clearing the fragment's fields and detaching every listener. The clickable views are also
 * kept in this object's own fields because nine of them have no field on the fragment, and unbind
 * could not reach them otherwise. unbind succeeds only once per instance.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the returned instance can call unbind
 * through that interface. Until then it keeps strong references to the fragment and to the
 * eighteen clickable views.
 */
public class WisdomSiteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats the null value as its
   * already-cleared marker.
   */
  private WisdomSiteFragment target;

  /**
   * Each view… field holds one clickable view found in the constructor and is read only by unbind
   * to remove its listener; the names are used as they stand. Nine of these views are also stored
   * on the fragment, and the nine *_open views are referenced only here.
   */
  private View view7f08051c;

  private View view7f08050a;

  private View view7f08050f;

  private View view7f080511;

  private View view7f080507;

  private View view7f080517;

  private View view7f08051a;

  private View view7f080521;

  private View view7f080524;

  private View view7f08051e;

  private View view7f080520;

  private View view7f080523;

  private View view7f080513;

  private View view7f08050d;

  private View view7f080515;

  private View view7f08051f;

  private View view7f080522;

  private View view7f080525;

  /**
   * Any missing id, or a view of the wrong class, makes the ButterKnife lookup throw an
   * IllegalStateException whose message includes the quoted description. Fields bound before that
   * point stay set on the fragment, and because no instance is returned there is nothing to call
   * unbind on.
   */
  public WisdomSiteFragment_ViewBinding(final WisdomSiteFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener, whether or not it also gets a
    // fragment field.
    View view;
    // findRequiredViewAsType finds and casts in one call, so each plain field ends up holding an
    // instance of the declared class or a subclass.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mMonitoringLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_monitoring_layout, "field 'mMonitoringLayout'", ConstraintLayout.class);
    target.mMonitoringDes = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tv_monitoring_des, "field 'mMonitoringDes'", TextView.class);
    target.mIvMonitoringArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_monitoring_arrow, "field 'mIvMonitoringArrow'", ImageView.class);
    // Title views are fetched untyped first because the same View object must also get a listener.
    // castView then checks the class separately, and the description names both the field and the
    // method so that a failure points at either use.
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_monitoring_title, "field 'mMonitoringTitle' and method 'onViewClicked'");
    target.mMonitoringTitle = Utils.castView(view, R.id.fragment_wisdom_site_monitoring_title, "field 'mMonitoringTitle'", ConstraintLayout.class);
    // Stored before the listener is attached so unbind can find this view again and detach its
    // listener.
    view7f08051c = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A second tap on any of these views before that post runs is
    // therefore dropped, and doClick sees only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method with the tapped view, so the fragment must
        // tell the views apart by id. The anonymous class captures the final target parameter, not
        // this.target, so the fragment stays reachable from the view until the listener is
        // removed.
        target.onViewClicked(p0);
      }
    });
    // Shade, arrow and layout views are bound as plain fields and get no listener.
    target.mMonitoringShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_monitoring_shade, "field 'mMonitoringShade'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_environment_title, "field 'mEnvironmentTitle' and method 'onViewClicked'");
    target.mEnvironmentTitle = Utils.castView(view, R.id.fragment_wisdom_site_environment_title, "field 'mEnvironmentTitle'", ConstraintLayout.class);
    view7f08050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvEnvironmentArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_environment_arrow, "field 'mIvEnvironmentArrow'", ImageView.class);
    target.mEnvironmentShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_environment_shade, "field 'mEnvironmentShade'", ConstraintLayout.class);
    target.mEnvironmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_environment_layout, "field 'mEnvironmentLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_spray_title, "field 'mSprayTitle' and method 'onViewClicked'");
    target.mSprayTitle = Utils.castView(view, R.id.fragment_wisdom_site_spray_title, "field 'mSprayTitle'", ConstraintLayout.class);
    view7f08050f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSprayArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_spray_arrow, "field 'mIvSprayArrow'", ImageView.class);
    target.mSprayShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_spray_shade, "field 'mSprayShade'", ConstraintLayout.class);
    target.mSprayLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_spray_layout, "field 'mSprayLayout'", ConstraintLayout.class);
    // From the curing room on, each section also binds a name TextView alongside its arrow, title,
    // shade and layout. Monitoring instead has a description TextView, and environment and spray
    // have no text field.
    target.mTvCuringRoomName = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tv_curing_room_name, "field 'mTvCuringRoomName'", TextView.class);
    target.mIvCuringRoomArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_curing_room_arrow, "field 'mIvCuringRoomArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_curing_room_title, "field 'mCuringRoomTitle' and method 'onViewClicked'");
    target.mCuringRoomTitle = Utils.castView(view, R.id.fragment_wisdom_site_curing_room_title, "field 'mCuringRoomTitle'", ConstraintLayout.class);
    view7f080511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCuringRoomShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_curing_room_shade, "field 'mCuringRoomShade'", ConstraintLayout.class);
    target.mCuringRoomLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_curing_room_layout, "field 'mCuringRoomLayout'", ConstraintLayout.class);
    target.mTvTowerCraneName = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tv_tower_crane_name, "field 'mTvTowerCraneName'", TextView.class);
    target.mIvTowerCraneArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_tower_crane_arrow, "field 'mIvTowerCraneArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tower_crane_title, "field 'mTowerCraneTitle' and method 'onViewClicked'");
    target.mTowerCraneTitle = Utils.castView(view, R.id.fragment_wisdom_site_tower_crane_title, "field 'mTowerCraneTitle'", ConstraintLayout.class);
    view7f080507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTowerCraneShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tower_crane_shade, "field 'mTowerCraneShade'", ConstraintLayout.class);
    target.mTowerCraneLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tower_crane_layout, "field 'mTowerCraneLayout'", ConstraintLayout.class);
    target.mTvLifterName = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tv_lifter_name, "field 'mTvLifterName'", TextView.class);
    target.mIvLifterArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_lifter_arrow, "field 'mIvLifterArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_lifter_title, "field 'mLifterTitle' and method 'onViewClicked'");
    target.mLifterTitle = Utils.castView(view, R.id.fragment_wisdom_site_lifter_title, "field 'mLifterTitle'", ConstraintLayout.class);
    view7f080517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLifterShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_lifter_shade, "field 'mLifterShade'", ConstraintLayout.class);
    target.mLifterLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_lifter_layout, "field 'mLifterLayout'", ConstraintLayout.class);
    target.mTvDistributionBoxName = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_tv_distribution_box_name, "field 'mTvDistributionBoxName'", TextView.class);
    target.mIvDistributionBoxArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_distribution_box_arrow, "field 'mIvDistributionBoxArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_distribution_box_title, "field 'mDistributionBoxTitle' and method 'onViewClicked'");
    target.mDistributionBoxTitle = Utils.castView(view, R.id.fragment_wisdom_site_distribution_box_title, "field 'mDistributionBoxTitle'", ConstraintLayout.class);
    view7f08051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDistributionBoxShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_distribution_box_shade, "field 'mDistributionBoxShade'", ConstraintLayout.class);
    target.mDistributionBoxLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_distribution_box_layout, "field 'mDistributionBoxLayout'", ConstraintLayout.class);
    // Vehicle and location bind only arrow, title, shade and layout, with no name TextView.
    target.mIvVehicleArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_vehicle_arrow, "field 'mIvVehicleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_vehicle_title, "field 'mVehicleTitle' and method 'onViewClicked'");
    target.mVehicleTitle = Utils.castView(view, R.id.fragment_wisdom_site_vehicle_title, "field 'mVehicleTitle'", ConstraintLayout.class);
    view7f080521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVehicleShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_vehicle_shade, "field 'mVehicleShade'", ConstraintLayout.class);
    target.mVehicleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_vehicle_layout, "field 'mVehicleLayout'", ConstraintLayout.class);
    target.mIvLocationArrow = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_iv_location_arrow, "field 'mIvLocationArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_location_title, "field 'mLocationTitle' and method 'onViewClicked'");
    target.mLocationTitle = Utils.castView(view, R.id.fragment_wisdom_site_location_title, "field 'mLocationTitle'", ConstraintLayout.class);
    view7f080524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLocationShade = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_location_shade, "field 'mLocationShade'", ConstraintLayout.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wisdom_site_location_layout, "field 'mLocationLayout'", ConstraintLayout.class);
    // The nine *_open views get a listener but no fragment field, so their descriptions mention
    // only the method. The view… field assigned next is this object's only handle for detaching
    // the listener.
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_monitoring_open, "method 'onViewClicked'");
    view7f08051e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_environment_open, "method 'onViewClicked'");
    view7f080520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_spray_open, "method 'onViewClicked'");
    view7f080523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_curing_room_open, "method 'onViewClicked'");
    view7f080513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_tower_crane_open, "method 'onViewClicked'");
    view7f08050d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_lifter_open, "method 'onViewClicked'");
    view7f080515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_distribution_box_open, "method 'onViewClicked'");
    view7f08051f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_vehicle_open, "method 'onViewClicked'");
    view7f080522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_wisdom_site_tv_location_open, "method 'onViewClicked'");
    view7f080525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // After this last registration, all eighteen views send their clicks to onViewClicked.
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It can be called once, clears the fragment's fields, then detaches and
   * forgets every stored click view.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target has been
    // nulled.
    WisdomSiteFragment target = this.target;
    // A second call fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any clearing, so a repeated unbind is rejected even if a later step threw
    // part-way.
    this.target = null;

    // Drops the fragment's references to the bound views. The title views are cleared here as
    // fields and, below, through their own view… fields as listener holders.
    target.mRootLayout = null;
    target.mMonitoringLayout = null;
    target.mMonitoringDes = null;
    target.mIvMonitoringArrow = null;
    target.mMonitoringTitle = null;
    target.mMonitoringShade = null;
    target.mEnvironmentTitle = null;
    target.mIvEnvironmentArrow = null;
    target.mEnvironmentShade = null;
    target.mEnvironmentLayout = null;
    target.mSprayTitle = null;
    target.mIvSprayArrow = null;
    target.mSprayShade = null;
    target.mSprayLayout = null;
    target.mTvCuringRoomName = null;
    target.mIvCuringRoomArrow = null;
    target.mCuringRoomTitle = null;
    target.mCuringRoomShade = null;
    target.mCuringRoomLayout = null;
    target.mTvTowerCraneName = null;
    target.mIvTowerCraneArrow = null;
    target.mTowerCraneTitle = null;
    target.mTowerCraneShade = null;
    target.mTowerCraneLayout = null;
    target.mTvLifterName = null;
    target.mIvLifterArrow = null;
    target.mLifterTitle = null;
    target.mLifterShade = null;
    target.mLifterLayout = null;
    target.mTvDistributionBoxName = null;
    target.mIvDistributionBoxArrow = null;
    target.mDistributionBoxTitle = null;
    target.mDistributionBoxShade = null;
    target.mDistributionBoxLayout = null;
    target.mIvVehicleArrow = null;
    target.mVehicleTitle = null;
    target.mVehicleShade = null;
    target.mVehicleLayout = null;
    target.mIvLocationArrow = null;
    target.mLocationTitle = null;
    target.mLocationShade = null;
    target.mLocationLayout = null;

    // Removing each listener breaks the link from the view back to the captured fragment. These
    // fields are non-null here because the constructor either assigned all eighteen or threw
    // before returning an instance.
    view7f08051c.setOnClickListener(null);
    view7f08051c = null;
    view7f08050a.setOnClickListener(null);
    view7f08050a = null;
    view7f08050f.setOnClickListener(null);
    view7f08050f = null;
    view7f080511.setOnClickListener(null);
    view7f080511 = null;
    view7f080507.setOnClickListener(null);
    view7f080507 = null;
    view7f080517.setOnClickListener(null);
    view7f080517 = null;
    view7f08051a.setOnClickListener(null);
    view7f08051a = null;
    view7f080521.setOnClickListener(null);
    view7f080521 = null;
    view7f080524.setOnClickListener(null);
    view7f080524 = null;
    // The *_open views are cleared the same way; leaving any of them would keep the fragment
    // reachable through that view's listener.
    view7f08051e.setOnClickListener(null);
    view7f08051e = null;
    view7f080520.setOnClickListener(null);
    view7f080520 = null;
    view7f080523.setOnClickListener(null);
    view7f080523 = null;
    view7f080513.setOnClickListener(null);
    view7f080513 = null;
    view7f08050d.setOnClickListener(null);
    view7f08050d = null;
    view7f080515.setOnClickListener(null);
    view7f080515 = null;
    view7f08051f.setOnClickListener(null);
    view7f08051f = null;
    view7f080522.setOnClickListener(null);
    view7f080522 = null;
    // After the last of the eighteen, this object holds no view or fragment references.
    view7f080525.setOnClickListener(null);
    view7f080525 = null;
  }
}
