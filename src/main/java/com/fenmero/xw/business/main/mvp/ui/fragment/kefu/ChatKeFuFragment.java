/*
 * Shows the stored MsgKeFuData messages for the signed-in user as a vertical list. onBindView
 * registers with EventBus, wires the back view to pop this fragment, and loads the user's records
 * through KeFuDaoUtil into fileEntivityList. That same list is handed to ChatKeFuAdapter. The view
 * then scrolls toward the last row and shows either the list or the empty-state text.
 * onDestroyView undoes the EventBus registration made in onBindView, so each bound view registers
 * and unregisters once.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.kefu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.KeFuDaoUtil;
import com.fenmero.xw.business.main.utils.NumberUtils;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;

import greendao.MsgKeFuData;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatKeFuFragment extends LarkFragment implements View.OnClickListener {

    /**
     * ButterKnife's ChatKeFuFragment_ViewBinding assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.id_rv)
    RecyclerView mRv;

    @BindView(R.id.id_tv_title)
    TextView tv_title;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    @BindView(R.id.tv_no_info)
    public TextView tv_no_info;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;


    private ChatKeFuAdapter keFuAdapter;
    /**
     * Shared with keFuAdapter as its backing data. Records added here are the rows the adapter
     * shows.
     */
    private List<MsgKeFuData> fileEntivityList;
    private KeFuDaoUtil keFuDaoUtil;

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    public static ChatKeFuFragment create() {
        return new ChatKeFuFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_chat_kefu;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        EventBus.getDefault().register(this);

        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();

            }
        });
        tv_title.setText("办公通知");
        fileEntivityList = new ArrayList<>();
        keFuDaoUtil=new KeFuDaoUtil();
        // Records are looked up by the user id from SpUserTable. They are added only when
        // NumberUtils.isEmpty reports a non-empty result, so the list stays empty otherwise.
        if (!NumberUtils.isEmpty(keFuDaoUtil.queryChildrenAll(SpUserTable.getInstance().getUserId()))){
            fileEntivityList.addAll(keFuDaoUtil.queryChildrenAll(SpUserTable.getInstance().getUserId()));
        }

        keFuAdapter = new ChatKeFuAdapter(R.layout.item_chat_kefu, fileEntivityList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(keFuAdapter);
        // The index of the last row is the item count minus one. With 5 messages this gives 4.
        // With no messages it gives -1, which is clamped to 0 so smoothScrollToPosition never gets
        // a negative position.
        int position=keFuAdapter.getItemCount()-1;
        if (position<0){
            position=0;
        }
        mRv.smoothScrollToPosition(position);
        // The empty check uses the list, not the adapter. With no records the RecyclerView is
        // hidden and tv_no_info is shown in its place.
        if (fileEntivityList.size()==0){
            mRv.setVisibility(View.GONE);
            tv_no_info.setVisibility(View.VISIBLE);
        }else {
            mRv.setVisibility(View.VISIBLE);
            tv_no_info.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Restyled each time the fragment becomes visible: dark status bar icons, global_bg status
        // bar color, keyboard-aware layout, and the bar kept shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.global_bg)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
        // The toolbar is painted the same global_bg color so it matches the status bar set just
        // above.
        toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.global_bg));
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back view id is handled, by popping the fragment. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.id_back:
                getSupportDelegate().pop();
                break;
        }
    }
}
