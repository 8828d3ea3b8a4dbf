/*
 * Main global search screen: it reads the keyword from the search box, asks the presenter for
 * results and shows them as four sections through the sectioned adapter. Every text change and the
 * keyboard's done action call searchData. That method clears the list, shows a loading hint and
 * sends a non-empty keyword to the presenter, or resets the prompt and list when the box is empty.
 * The presenter answers through dataCallBack, which shows a no-data hint or builds the chat,
 * project, task and contact sections in that order. Tapping a section's "show all" opens
 * GlobalSearchAllFragment with that section flagged expanded. The keyboard is hidden on scroll, on
 * pause and when the screen becomes invisible.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerGlobalSearchComponent;
import com.fenmero.xw.business.main.di.module.GlobalSearchModule;
import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;
import com.fenmero.xw.business.main.mvp.presenter.GlobalSearchPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchFragment extends MvpBaseFragment<GlobalSearchPresenter> implements GlobalSearchContract.View {

    public static GlobalSearchFragment create() {
        return new GlobalSearchFragment();
    }

    @BindView(R.id.id_btn_back)
    Button btn_back;
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    @BindView(R.id.id_rv_global_search)
    RecyclerView mRv;

    /**
     * Same adapter instance as the one set on mRv, so searchData and dataCallBack can reach it
     * through either reference.
     */
    private GlobalSearchAdapter searchAdapter;


    @Override
    public Object setLayout() {
        return R.layout.fgm_global_search;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects this fragment's
        // dependencies, including the presenter that searchData calls.
        DaggerGlobalSearchComponent
                .builder()
                .globalSearchModule(new GlobalSearchModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        List<GlobalSearchEntity> data = new ArrayList<GlobalSearchEntity>();
        searchAdapter = new GlobalSearchAdapter(data, this);
        View no_dataview = getView();
        // The adapter shows this empty view while it has no sections. Its tip text doubles as the
        // status line later updated by searchData and dataCallBack.
        no_dataview = View.inflate(getContext(), R.layout.layout_rv_empty, null);
        searchAdapter.setEmptyView(no_dataview);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(searchAdapter);


        // Any scroll state change hides the keyboard so it does not cover the results while
        // browsing.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                if (view.getId() == R.id.id_tv_expand) {
                    List<GlobalSearchEntity> DATA = new ArrayList<>();
                    // Only the tapped section is passed on, flagged expanded, so the full screen
                    // lists all its entries rather than the first five. Its title is shown in that
                    // screen's disabled search box.
                    DATA.add(searchAdapter.getData().get(position).setExpand(true));
                    getProxyActivity().start(GlobalSearchAllFragment.create(searchAdapter.getData().get(position).getTitle(), DATA));
                }

            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searching on every text change sends a query per keystroke, and an emptied box
                // resets the list instead of querying.
                searchData();
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the done action triggers a search, but returning true consumes every editor
                // action.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(ed_search);
                    searchData();
                }
                return true;
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportDelegate().pop();
            }
        });

        TextView no_data_tv = no_dataview.findViewById(R.id.id_tv_tips);
        // This is the starting prompt, and searchData restores the same text whenever the box is
        // emptied.
        no_data_tv.setText("搜索指定内容");

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    /**
     * Hides the keyboard twice: once for the search field and once for the activity as a whole.
     */
    private void hideSoftInput() {
        KeyboardUtils.hideSoftInput(ed_search);
        KeyboardUtils.hideSoftInput(getProxyActivity());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Hiding and then showing puts the keyboard up for the search box when the screen is first
        // shown.
        KeyboardUtils.hideSoftInput(ed_search);
        KeyboardUtils.showSoftInput(ed_search);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    /**
     * 进行数据的查询
     */
    private void searchData() {
        GlobalSearchAdapter sadapter = (GlobalSearchAdapter) mRv.getAdapter();
        // The tip inside the empty view serves as the status text, since the list is empty while a
        // search is loading.
        TextView no_data = sadapter.getEmptyView().findViewById(R.id.id_tv_tips);
        String key_word = ed_search.getText().toString();
        if (!TextUtils.isEmpty(key_word)) {
            // Clearing the data before the request makes the empty view appear with the loading
            // hint until dataCallBack delivers sections.
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
            no_data.setText("加载中...");
            mPresenter.getData(key_word);
        } else {
            no_data.setText("搜索指定内容");
            // Passing null leaves the adapter with no items, so the empty view with the prompt
            // shows again.
            searchAdapter.setNewData(null);
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public void dataCallBack(String key_word, GlobalSearchEntity backGlobalData) {
        // The results count as empty only when all four groups are empty. Each group is read
        // without a null check, so the response must carry all four.
        if (backGlobalData.getChats().getDataList().isEmpty() &&
                backGlobalData.getProjects().isEmpty() &&
                backGlobalData.getTasks().isEmpty() &&
                backGlobalData.getContacts().isEmpty()) {
            GlobalSearchAdapter sadapter = (GlobalSearchAdapter) mRv.getAdapter();
            TextView no_data = sadapter.getEmptyView().findViewById(R.id.id_tv_tips);
            no_data.setText("没有更多数据...");
            searchAdapter.setNewData(null);
        } else {
            List<GlobalSearchEntity> DATA = new ArrayList<>();

            // Sections are added in the order chats, projects, tasks, contacts, even when some are
            // empty, because the adapter collapses an empty section's header. The item types here
            // must match the adapter's switch. Each title is what the full-list screen shows, and
            // the adapter sets its own header text.
            DATA.add(new GlobalSearchEntity()
                    .setSearchContent(key_word)
                    .setItemType(2)
                    .setTitle("聊天信息")
                    .setChats(backGlobalData.getChats())
                    .setExpand(false));

            DATA.add(new GlobalSearchEntity()
                    .setSearchContent(key_word)
                    .setItemType(0)
                    .setTitle("项目信息")
                    .setProjects(backGlobalData.getProjects())
                    .setExpand(false));
            DATA.add(new GlobalSearchEntity()
                    .setSearchContent(key_word)
                    .setItemType(1)
                    .setTitle("任务信息")
                    .setTasks(backGlobalData.getTasks())
                    .setExpand(false));
            DATA.add(new GlobalSearchEntity()
                    .setSearchContent(key_word)
                    .setItemType(3)
                    .setTitle("联系人")
                    .setContacts(backGlobalData.getContacts())
                    .setExpand(false));

            // Replaces the whole list, so sections from an earlier keyword are discarded.
            searchAdapter.setNewData(DATA);

        }
    }
}
