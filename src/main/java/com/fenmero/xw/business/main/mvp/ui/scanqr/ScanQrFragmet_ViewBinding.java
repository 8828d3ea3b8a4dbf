/*
 * Binds the scanner screen's five view fields to views in a layout, looking each one up by id and
 * expected type, and unbind sets them all to null. One instance serves one target, and a second
 * unbind throws IllegalStateException.
 */
package com.fenmero.xw.business.main.mvp.ui.scanqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenmero.xw.business.R;

public class ScanQrFragmet_ViewBinding implements Unbinder {
  private ScanQrFragmet target;

  @UiThread
  public ScanQrFragmet_ViewBinding(ScanQrFragmet target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'tv_title'", TextView.class);
    target.ln_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'ln_back'", LinearLayout.class);
    // This field must be bound before onBindView sets the scanner delegate and before onStart
    // starts the camera.
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.img_fresh = Utils.findRequiredViewAsType(source, R.id.id_img_fresh, "field 'img_fresh'", ImageView.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.id_rl_light, "field 'rl_light'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrFragmet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ln_back = null;
    // ScanQrFragmet.onDestroy checks this field for null before calling onDestroy on the widget.
    target.zxingview = null;
    target.img_fresh = null;
    target.rl_light = null;
  }
}
