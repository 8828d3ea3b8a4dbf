/*
 * Lets the user pick a court. It posts paged requests to project/courts, shows the records through
 * CourtAdapter, and on a tap posts the chosen recname on EventBus as an EventBusForCourt, then
 * pops itself. Paging state lives in pageindex, which initRv advances after every response;
 * pull-to-refresh resets it to 1, and load-more sends its current value. Typing in the search
 * field, or pressing Done, sends one request with page index -1, size 1000 and the entered name.
 * It also switches load-more off until the next refresh turns it back on.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.court;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.CourtPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.CourtRequestEntivity;
import com.fenmero.xw.core.app.model.busentity.EventBusForCourt;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.simple.eventbus.EventBus;

public class CourtFragment extends LarkFragment {

    @BindView(R.id.id_back)
    LinearLayout btn_back;

    @BindView(R.id.id_ed_search)
    EditText ed_search;

    @BindView(R.id.id_rv)
    RecyclerView mRv;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private CourtAdapter courtAdapter;

    /**
     * Next page to request. It starts at 1, refresh and searches set it back to 1, and initRv
     * increments it after each response, so once the first page has arrived it holds 2.
     */
    private int pageindex = 1;
    /**
     * Page size for the first load, refresh and load-more requests; searches send 1000 instead.
     */
    private int pageSize = 20;

    @Override
    public Object setLayout() {
        return R.layout.fragment_project_add_court;
    }

    public static CourtFragment create() {
        return new CourtFragment();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // keyboardEnable has ImmersionBar adjust the layout for the soft keyboard; the listener
        // only logs whether the keyboard is shown and its height, taking the same action in both
        // branches.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    /**
                     * @param isPopup true代表软键盘弹出的，false代表软键盘关闭了
                     * @param keyboardHeight 软键盘高度
                     */
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup) {
                            LogUtils.d(isPopup,keyboardHeight);
                        } else {
                            LogUtils.d(isPopup,keyboardHeight);
                        }
                    }

                })
                .init();
        // Any touch on the list hides the keyboard; returning false leaves the event to the list,
        // so scrolling and item taps still reach it.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(mRv);
                return false;
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the fragment is popped from the stack.
                KeyboardUtils.hideSoftInput(mRv);
                getSupportDelegate().pop();
            }
        });
        requestData(1,pageSize,"");
        search();
        addPageData();
    }

    /**
     * Enables load-more and attaches both handlers. Each ends its loading animation after a fixed
     * 300 ms delay, not when its request completes.
     */
    private void addPageData() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(300);
                // Sends pageindex as it stands, because initRv already advanced it past the page
                // last shown; the empty name requests the unfiltered list.
                requestData(pageindex,pageSize,"");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.finishRefresh(300);
                // Reset before the request so that, when the response arrives, initRv takes the
                // setNewData branch and replaces the rows instead of appending.
                pageindex = 1;
                requestData(pageindex,pageSize,"");
            }
        });
    }

    /**
     * Serializes a CourtPost with fastjson and posts it as the raw body to project/courts. On
     * success, the response is parsed into CourtRequestEntivity and its data list goes to initRv;
     * a null parse result changes nothing. The error callback has no body, so a failed request
     * leaves the rows and pageindex as they were.
     */
    private void requestData(int pageIndex,int pageSize,String name) {

        CourtPost courtPost = new CourtPost();
        courtPost.setName(name);
        courtPost.setPageindex(pageIndex);
        courtPost.setPagesize(pageSize);
        String json = JSON.toJSONString(courtPost);
        RestClient.builder()
                .raw(json)
                .url("project/courts")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("法庭数据:",response);
                        CourtRequestEntivity courtRequestEntivity = JSON.parseObject(response, CourtRequestEntivity.class);
                        if (courtRequestEntivity != null) {
                            initRv(courtRequestEntivity.getData());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();

    }

    /**
     * Attaches two search triggers that read the text in ed_search. Both reset pageindex to 1,
     * send one request with index -1 and size 1000, and disable load-more, so no later page is
     * appended under the search results.
     */
    private void search() {

        /**
         * 搜索框按键监听，当输入完成后关闭输入法，并刷新数据
         */
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the Done action starts a search; the method returns true for every action,
                // so the editor treats all of them as handled.
                if (i == EditorInfo.IME_ACTION_DONE){
                    pageindex = 1;
                    String name = ed_search.getText().toString();
                    // pageindex was just set to 1, so initRv replaces the list with these results
                    // when the response arrives.
                    requestData(-1,1000,name);
                    KeyboardUtils.hideSoftInput(view);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                return true;
            }
        });

        /**
         * 编辑框文字监听，输入关键词时实时刷新搜索结果
         */

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pageindex = 1;
                String name = ed_search.getText().toString();
                requestData(-1,1000,name);
                mRefreshLayout.setEnableLoadMore(false);
            }
        });

    }

    /**
     * Creates and attaches the adapter on the first response; later responses are appended or
     * replace the rows depending on pageindex, which is then incremented in every case. Example:
     * refresh sets it to 1, the response replaces the rows and leaves 2; load-more requests page
     * 2, that response is appended because 2 > 1, and pageindex becomes 3.
     */
    private void initRv(List<CourtRequestEntivity.DataBean> dataBeans) {
        if (courtAdapter == null) {
            courtAdapter = new CourtAdapter(R.layout.item_project_court,dataBeans);
            mRv.setAdapter(courtAdapter);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // A tap posts the tapped row's recname inside an EventBusForCourt through the default
            // EventBus and then pops this fragment.
            courtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventBus.getDefault().post(new EventBusForCourt().setCourt(courtAdapter.getData().get(position).getRecname()));
                    getSupportDelegate().pop();
                }
            });
        } else {
            if (pageindex > 1) {
                courtAdapter.addData(dataBeans);
            } else {
                courtAdapter.setNewData(dataBeans);
            }
        }
        pageindex++;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }

}
