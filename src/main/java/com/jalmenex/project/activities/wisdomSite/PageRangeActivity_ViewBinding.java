/*
 * Looks up the six views of PageRangeActivity by id, from the decor view or a given root, and
 * assigns them to the activity's annotated fields. unbind nulls them all again and can run only
 * once.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.jalmenex.project.R;

public class PageRangeActivity_ViewBinding implements Unbinder {
  private PageRangeActivity target;

  public PageRangeActivity_ViewBinding(PageRangeActivity target) {
    // With no root given, the lookup searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PageRangeActivity_ViewBinding(PageRangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong type, naming the field in
    // its message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_page_range_et_search, "field 'mEtSearch'", TextView.class);
    target.mTvLocalName = Utils.findRequiredViewAsType(source, R.id.activity_page_range_tv_local_name, "field 'mTvLocalName'", TextView.class);
    target.mTvLocalDes = Utils.findRequiredViewAsType(source, R.id.activity_page_range_tv_local_des, "field 'mTvLocalDes'", TextView.class);
    target.mBtnSelectArea = Utils.findRequiredViewAsType(source, R.id.activity_page_range_btn_select_area, "field 'mBtnSelectArea'", Button.class);
    target.mIvAreaSwitch = Utils.findRequiredViewAsType(source, R.id.activity_page_range_iv_area_switch, "field 'mIvAreaSwitch'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.activity_page_range_map, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    PageRangeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvLocalName = null;
    target.mTvLocalDes = null;
    target.mBtnSelectArea = null;
    target.mIvAreaSwitch = null;
    target.mMapView = null;
  }
}
