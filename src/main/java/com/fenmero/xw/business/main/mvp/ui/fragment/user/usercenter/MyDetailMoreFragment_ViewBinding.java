/*
 * Wires MyDetailMoreFragment to its layout: the constructor looks up each required view under
 * source and stores it in a fragment field. For clickable rows it also attaches a debouncing
 * listener that forwards to the matching click_ method on the fragment. Each view that received a
 * listener is kept in a private field of this binder so unbind can detach it later. The
 * constructor runs on the UI thread once the layout exists; unbind clears every fragment field and
 * listener and may be called only once, since a second call throws.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;

public class MyDetailMoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is non-null from construction until unbind, and its null value is how
   * unbind detects that bindings were already cleared.
   */
  private MyDetailMoreFragment target;

  /**
   * Each view field below holds a view that got a click listener, so unbind can remove it; views
   * that are only assigned to the fragment, such as tv_birthday, are not kept here.
   */
  private View view2131296906;

  private View view2131296913;

  private View view2131296858;

  private View view2131297134;

  private View view2131296811;

  private View view2131296780;

  private View view2131296777;

  private View view2131296748;

  private View view2131296924;

  private View view2131296928;

  private View view2131296859;

  @UiThread
  public MyDetailMoreFragment_ViewBinding(MyDetailMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the id is
    // absent from source, so a layout missing the row fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.id_rl_birthday, "field 'rl_birthday' and method 'click_birthday'");
    // castView throws if the view is not a RelativeLayout; this is the only row cast to
    // RelativeLayout, so changing its layout type means changing the fragment field too.
    target.rl_birthday = Utils.castView(view, R.id.id_rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    view2131296906 = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // released on the main thread, so a double tap calls click_birthday once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_birthday();
      }
    });
    // These text views get no listener, so only the fragment field is set and nothing is kept for
    // unbind.
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.id_tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_sx = Utils.findRequiredViewAsType(source, R.id.id_tv_sx, "field 'tv_sx'", TextView.class);
    target.tv_xz = Utils.findRequiredViewAsType(source, R.id.id_tv_xz, "field 'tv_xz'", TextView.class);
    target.tvDanwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tvDanwei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_language, "field 'rl_language' and method 'click_language'");
    target.rl_language = Utils.castView(view, R.id.id_rl_language, "field 'rl_language'", LinearLayout.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_language();
      }
    });
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.id_tv_language, "field 'tv_language'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ln_user_about, "field 'ln_user_about' and method 'click_user_about'");
    target.ln_user_about = Utils.castView(view, R.id.id_ln_user_about, "field 'ln_user_about'", LinearLayout.class);
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_user_about();
      }
    });
    target.tv_user_about = Utils.findRequiredViewAsType(source, R.id.id_tv_user_about, "field 'tv_user_about'", TextView.class);
    // Despite its tv_ prefix this id is cast to LinearLayout and is clickable, forwarding to
    // click_case; the RecyclerView rv_anli bound next is a separate view.
    view = Utils.findRequiredView(source, R.id.id_tv_user_anli, "field 'tv_user_anli' and method 'click_case'");
    target.tv_user_anli = Utils.castView(view, R.id.id_tv_user_anli, "field 'tv_user_anli'", LinearLayout.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_case();
      }
    });
    target.rv_anli = Utils.findRequiredViewAsType(source, R.id.id_rv_anli, "field 'rv_anli'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_ln_project, "field 'ln_project' and method 'click_project'");
    target.ln_project = Utils.castView(view, R.id.id_ln_project, "field 'ln_project'", LinearLayout.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_project();
      }
    });
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.id_tv_project, "field 'tv_project'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ln_education, "field 'ln_education' and method 'click_education'");
    target.ln_education = Utils.castView(view, R.id.id_ln_education, "field 'ln_education'", LinearLayout.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_education();
      }
    });
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.id_tv_education, "field 'tv_education'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ln_duty, "field 'ln_duty' and method 'click_duty'");
    target.ln_duty = Utils.castView(view, R.id.id_ln_duty, "field 'ln_duty'", LinearLayout.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_duty();
      }
    });
    target.tv_duty = Utils.findRequiredViewAsType(source, R.id.id_tv_duty, "field 'tv_duty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ln_aptitude, "field 'ln_aptitude' and method 'click_aptitude'");
    target.ln_aptitude = Utils.castView(view, R.id.id_ln_aptitude, "field 'ln_aptitude'", LinearLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_aptitude();
      }
    });
    target.tv_aptitude = Utils.findRequiredViewAsType(source, R.id.id_tv_aptitude, "field 'tv_aptitude'", TextView.class);
    target.mCustomNavigationView = Utils.findRequiredViewAsType(source, R.id.id_navigationview, "field 'mCustomNavigationView'", CustomNavigationView.class);
    // The last three rows are bound for clicks only: the fragment has no field for them, which is
    // why each description names just the method.
    view = Utils.findRequiredView(source, R.id.id_rl_sx, "method 'click_sx'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_sx();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_xz, "method 'click_xz'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_xz();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ln_user_banshi, "method 'click_user_banshi'");
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_user_banshi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing anything makes a repeated
    // unbind throw at once rather than touch the fragment twice.
    MyDetailMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.tv_sx = null;
    target.tv_xz = null;
    target.tvDanwei = null;
    target.rl_language = null;
    target.tv_language = null;
    target.ln_user_about = null;
    target.tv_user_about = null;
    target.tv_user_anli = null;
    target.rv_anli = null;
    target.ln_project = null;
    target.tv_project = null;
    target.ln_education = null;
    target.tv_education = null;
    target.ln_duty = null;
    target.tv_duty = null;
    target.ln_aptitude = null;
    target.tv_aptitude = null;
    target.mCustomNavigationView = null;

    // Each listener captures target, so removing it from its view breaks the link from the views
    // back to the fragment; the stored field is then dropped as well.
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
