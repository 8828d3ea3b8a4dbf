/*
 * Hosts two fee calculators as tabs over a ViewPager and opens on the page chosen by the "flag"
 * argument. Tab selection and page selection are mirrored through the two listener interfaces so
 * the strip and the pager stay in step. The fragment is registered on EventBus in onBindView and
 * unregistered in onDestroyView. While it is registered, each EventPicBean event makes it draw
 * mTablayout into a bitmap and open a share window whose two buttons send the image to WeChat,
 * either to a chat or to the timeline.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.bean.EventPicBean;
import com.fenmero.xw.business.main.mvp.ui.window.SharePicPowerWindow;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;
import com.brarerix.lark.business.law.wxapi.LatteWeChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 计算收费基类
 */
public class CalculateBaseFragment extends LarkFragment
        implements TabLayout.BaseOnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    /**
     * The view fields are filled by CalculateBaseFragment_ViewBinding and set back to null by its
     * unbind().
     */
    @BindView(R.id.id_navigationview)
    CustomNavigationView navgationView;

    @BindView(R.id.id_tablayout)
    TabLayout mTablayout;

    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;


    /**
     * Holds the tab labels in page order, with index 0 for the lawyer fee and index 1 for the
     * litigation fee, which matches the fragment order built in initTab.
     */
    private List<String> titles;

    @Override
    public Object setLayout() {
        return R.layout.fgm_calculate_base;
    }


    /**
     * The type value is stored as "flag". initTab uses 0 to open the lawyer fee page and 1 to open
     * the litigation fee page, and any other value falls back to 0.
     */
    public static CalculateBaseFragment create(int type) {

        CalculateBaseFragment calculateBaseFragment = new CalculateBaseFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("flag", type);

        calculateBaseFragment.setArguments(bundle);

        return calculateBaseFragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // The registration is paired with unregister in onDestroyView, so goshop only receives
        // events while the view exists.
        EventBus.getDefault().register(this);
        navgationView.setBcakBtnListener(new CustomNavigationView.NavigationClickViewListener() {
            @Override
            public void CallBack() {
                getSupportDelegate().pop();
            }
        });
        navgationView.setTitleText("费用计算");

        initTab();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread because it reads the view's size and draws it. A null event is
     * ignored. Otherwise the snapshot of mTablayout and bean.center are passed to the window, and
     * its callbacks call shareWechat with 0 for a chat and 1 for the timeline.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void goshop(EventPicBean bean) {
        if (bean != null) {
            SharePicPowerWindow
                    .create()
                    .showWindow(getContext(), saveQrcode(mTablayout), bean.center, new SharePicPowerWindow.TransferListener() {
                        @Override
                        public void setWechat(Bitmap bp) {

                            shareWechat(bp, 0);
                        }

                        @Override
                        public void setWechatQuan(Bitmap bp) {
                            shareWechat(bp, 1);
                        }

                    });

        }

    }


    /**
     * A type of 0 targets a chat session and any other value targets the timeline. When WeChat is
     * not installed, a toast is shown and nothing is sent.
     */
    private void shareWechat(Bitmap saveQrcode, int type) {

        IWXAPI iwxapi = LatteWeChat.getInstance().getWXAPI();
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        if (wxAppInstalled) {
            WXImageObject wxImageObject = new WXImageObject(saveQrcode);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;
            // The 100x100 thumbnail has to be scaled from the bitmap before the next line recycles
            // it.
            wxMediaMessage.setThumbImage(Bitmap.createScaledBitmap(saveQrcode, 100, 100, true));
            saveQrcode.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds becomes the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        } else {
            ToastUtils.showShort("请先安装微信");
        }

    }


    private Bitmap saveQrcode(View view) {

        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw. ARGB_8888 uses 4 bytes per pixel, so a 1080x120 strip takes 518400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;

    }

    private void initTab() {

        titles = new ArrayList<>();

        List<LarkFragment> mFragmentList = new ArrayList<>();
        titles.add("律师费");
        titles.add("诉讼费");

        for (String title : titles) {
            mTablayout.addTab(mTablayout.newTab().setText(title));
        }

        LawyerCalculateFragment lawyerCalculateFragment = new LawyerCalculateFragment();
        LawsuitCalculateFragment lawsuitCalculateFragment = new LawsuitCalculateFragment();
        mFragmentList.add(lawyerCalculateFragment);
        mFragmentList.add(lawsuitCalculateFragment);

        int flag = getArguments().getInt("flag");
        // Clamps out-of-range values, so that, for example, create(5) opens page 0.
        if (flag != 0 && flag != 1) {
            flag = 0;
        }

        // The tab is selected before the listener is added, so this first selection does not reach
        // onTabSelected.
        mTablayout.getTabAt(flag).select();
        mTablayout.addOnTabSelectedListener(this);
        mTablayout.setupWithViewPager(mViewPager);
        CustomNavPagerAdapter adapter1 = new CustomNavPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(adapter1);
        mViewPager.addOnPageChangeListener(this);

        // Setting the item after the adapter is attached is what shows the requested page.
        mViewPager.setCurrentItem(flag);
        // A limit equal to the page count, here 2, keeps both calculator pages alive while
        // switching between them.
        mViewPager.setOffscreenPageLimit(titles.size());
    }


    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // When the pager already shows this position, setCurrentItem fires no page change, so this
        // listener and onPageSelected do not call each other in a loop.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab that is already current only reaches onTabReselected, which does
        // nothing.
        mTablayout.getTabAt(position).select();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
