/*
 * Shows the first-run guide: two stacked banners page through four images, and the foreground
 * banner carries the enter button. Two text links open the user agreement and the privacy policy
 * in a web view fragment. onBindView wires the enter button, fills both banners, hooks up the two
 * links and shows a one-page newbie guide overlay. Pressing enter clears the stored guide flag,
 * then pops this fragment and starts login when no user id is stored. A separate consent dialog
 * makes its two bracketed titles clickable; agreeing closes it and cancelling exits the app.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.banner.BgABanner;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

public class GuideFragment extends LarkFragment {

    /**
     * GuideFragment_ViewBinding assigns these four fields and throws if any id is missing from the
     * layout or has the wrong view type.
     */
    @BindView(R.id.banner_guide_background)
    public BgABanner mBackgroundBanner = null;
    @BindView(R.id.banner_guide_foreground)
    public BgABanner mForegroundBanner = null;
    @BindView(R.id.id_tv_agreenment)
    TextView tv_agreenment;
    @BindView(R.id.id_tv_privacy_policy)
    TextView tv_privacy_policy;

    @Override
    public Object setLayout() {
        return R.layout.fgm_guide;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setListener(rootView);
        processLogic();
        tv_agreenment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the agreement page as an in-app web view fragment on the host activity;
                // the consent dialog's first link opens the same page.
                getProxyActivity().start(CustomWebViewFragment.create("https://api.legal.example/docs/file/useragreement.html", "用户协议"));
            }
        });

        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.legal.example/docs/file/privarypolicy.html", "隐私政策"));
            }
        });

        // The label identifies this overlay to NewbieGuide, which uses it to track whether this
        // guide has already been shown.
        NewbieGuide.with(getActivity())
                .setLabel("guide1")
                .addGuidePage(GuidePage
                        .newInstance()
                        .setLayoutRes(R.layout.view_guide_simple))
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the bars turn white again whenever this fragment returns to the
        // front, for example after a pushed web view page closes.
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
        ImmersionBar
                .with(this)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardEnable(false)
                .keyboardMode(35)
                .init();
    }

    /**
     * Set only by startDialog; enterApp and startFinish cancel it, so they must not run before the
     * dialog exists.
     */
    private AlertDialog dialog;

    /**
     * Shows the dialog first and then swaps its window content for the agreement layout.
     * setCancelable(false) stops back presses and outside touches from dismissing it, so the user
     * must press one of the two buttons.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.item_dialog_agree);
            window.setGravity(Gravity.CENTER);
            // A transparent colour removes the default dialog frame, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces all of the window's existing flags with this single value;
            // dimAmount 0.5f sets how strongly the screen behind is darkened.
            params.flags = 2;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(v -> startFinish());
            tv_agree.setOnClickListener(v -> enterApp());

            final String str = "感谢您选择法力APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》和《隐私政策》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过发邮件至support@contact.example与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            tv_1.setText(str);

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(str);
            // The first 《 starts the agreement title. Its span runs six characters: from index i
            // to i+5, which covers a four-character title plus both brackets.
            int index = str.indexOf("《");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    getProxyActivity().start(CustomWebViewFragment.create("https://api.legal.example/docs/file/useragreement.html", "用户协议"));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in blue without the default underline.
                    ds.setColor(getProxyActivity().getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, index, index + 6, 0);
            // lastIndexOf finds the second bracket, the privacy policy title, which also spans six
            // characters; adding or moving a 《 in the message shifts both spans.
            int index1 = str.lastIndexOf("《");
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    getProxyActivity().start(CustomWebViewFragment.create("https://api.legal.example/docs/file/privarypolicy.html", "隐私政策"));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getProxyActivity().getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, index1, index1 + 6, 0);
            // Without LinkMovementMethod, taps never reach the spans' onClick, and the spans would
            // only colour the text.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            // Replaces the plain text set earlier with the spanned copy.
            tv_1.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    private void enterApp() {
        // Agreeing only closes the dialog; the guide stays on screen.
        dialog.cancel();
    }

    private void startFinish() {
        dialog.cancel();
        // Declining closes the dialog and then exits the whole app.
        AppUtils.exitApp();
    }

    private void setListener(View rootView) {
        // 在最后一页中找到立即体验按钮和其容器View
        View enterBtn = rootView.findViewById(R.id.btn_guide_enter);
        rootView.findViewById(R.id.tv_guide_skip);

        // Only the enter view is registered; the skip view argument is null.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(enterBtn, null, new BgABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Clearing the flag marks the guide as seen. A null or empty stored user id pops
                // this fragment and starts login; otherwise popping reveals whatever lies beneath.
                SpUserTable.getInstance().setGuideState(false);
                if (TextUtils.isEmpty(SpUserTable.getInstance().getUserId())) {
                    //进行登录操作
                    getSupportDelegate().pop();
                    getSupportDelegate().start(LoginFragment.create());
                } else {
                    getSupportDelegate().pop();
                }
            }

        });
    }

    private void processLogic() {

        // Both banners share one image size built from the full screen width and height.
        final int width = ScreenUtils.getScreenWidth();
        final int height = ScreenUtils.getScreenHeight();
        BGALocalImageSize localImageSize = new BGALocalImageSize(width, height, 320, 640);
        // 设置数据源

        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.FIT_CENTER, R.drawable.pic_launch_1, R.drawable.pic_launch_2, R.drawable.pic_launch_3, R.drawable.pic_launch_4);
        // Four copies of the same drawable give the foreground banner the same page count as the
        // four-image background.
        mForegroundBanner.setData(localImageSize, ImageView.ScaleType.FIT_CENTER, R.drawable.bg_translate, R.drawable.bg_translate, R.drawable.bg_translate, R.drawable.bg_translate);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the whole host activity instead of popping this fragment, and returning
        // true stops further handling.
        _mActivity.finish();
        return true;
    }

    @Override
    public void post(Runnable runnable) {
    }

    @Override
    public int setTitleBar() {
        // Gives the base fragment the toolbar id; setStatusBarView returns 0 instead of a view id.
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
