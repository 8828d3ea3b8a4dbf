/*
 * Looks up MapFragment's six annotated views by id in the inflated layout and assigns them to its
 * fields. It sets no click listeners, because the fragment attaches its own in initClick. unbind
 * nulls every field and uses the null target as a marker, so a second call throws.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenmero.xw.business.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // from its description string.
    target.aMapView = Utils.findRequiredViewAsType(source, R.id.id_map, "field 'aMapView'", MapView.class);
    target.fabtn_location = Utils.findRequiredViewAsType(source, R.id.id_fabtn_location, "field 'fabtn_location'", FloatingActionButton.class);
    target.tv_address_right = Utils.findRequiredViewAsType(source, R.id.id_tv_address_right, "field 'tv_address_right'", TextView.class);
    target.tv_street_right = Utils.findRequiredViewAsType(source, R.id.id_tv_street_right, "field 'tv_street_right'", TextView.class);
    target.img_jump_map = Utils.findRequiredViewAsType(source, R.id.id_img_jump_map, "field 'img_jump_map'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.id_btn_back, "field 'btn_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aMapView = null;
    target.fabtn_location = null;
    target.tv_address_right = null;
    target.tv_street_right = null;
    target.img_jump_map = null;
    target.btn_back = null;
  }
}
