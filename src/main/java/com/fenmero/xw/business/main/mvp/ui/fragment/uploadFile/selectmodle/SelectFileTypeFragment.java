/*
 * Shows a two-tab picker for choosing whether a file goes to a project or a task. create stores
 * the type and id in the arguments. onBindView registers on the EventBus and wires the back button
 * and both tab headers, and initView builds the pager from the arguments and opens the tab for the
 * requested type. The header colours track the pager whether the user taps a header or swipes.
 * When any SelectFileTypeEntivity is posted on the bus, the fragment pops itself off the back
 * stack.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SelectFileTypeFragment extends LarkFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.id_back)
    LinearLayout ln_back;
    @BindView(R.id.id_comfit)
    LinearLayout ln_comfit;
    @BindView(R.id.id_ln_project)
    LinearLayout ln_project;
    @BindView(R.id.id_tv_title_project)
    TextView tv_title_project;
    @BindView(R.id.id_ln_task)
    LinearLayout ln_task;
    @BindView(R.id.id_tv_title_task)
    TextView tv_title_task;

    @BindView(R.id.id_viewpager)
    ViewPager viewpager;

    private FileTypeVpAdapter typeVpAdapter;
    private List<String> titles=new ArrayList<>();

    public static final String TYPE="type";
    public static final String ID="typeid";

    /**
     * type is compared against the SelectFileTypeEntivity constants, and s is passed on as the id
     * for the page that matches type.
     */
    public static SelectFileTypeFragment create(int type, String s){
        Bundle bundle =new Bundle();
        bundle.putInt(TYPE,type);
        bundle.putString(ID,s);
        SelectFileTypeFragment fragment =new SelectFileTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_select_file_model;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Registered so returnFileData receives SelectFileTypeEntivity posts. The matching
        // unregister is in onDestroyView, pairing one register with one unregister per view.
        EventBus.getDefault().register(this );
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

        initView();

        ln_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
                // When the page actually changes, setCurrentItem also leads to onPageSelected,
                // which applies these same colours.
                viewpager.setCurrentItem(0);
            }
        });

        ln_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
                tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                viewpager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){

        // A missing type falls back to the project tab, and a missing id to an empty string.
        int type = getArguments().getInt(TYPE, SelectFileTypeEntivity.SELECT_FILE_TYPE_PROJECT);
        String id = getArguments().getString(ID, "");
        // Title order must match the adapter's page order: project at 0, task at 1.
        titles.add("项目");
        titles.add("任务");
        typeVpAdapter= new FileTypeVpAdapter(getChildFragmentManager(), titles,type, id);
        viewpager.setAdapter(typeVpAdapter);
        // With only two pages, this limit keeps both child pages alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(this);

        //设置第一个
        if (type == SelectFileTypeEntivity.SELECT_FILE_TYPE_TASK){
            viewpager.setCurrentItem(1);
            tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
            tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else {
            viewpager.setCurrentItem(0);
            tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
        }
    }


    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }



    /**
     * Closes the picker for any non-null SelectFileTypeEntivity, whatever its selectType. The
     * posted values are not read here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void returnFileData(SelectFileTypeEntivity fileEntivity){
        if (fileEntivity!=null){
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights the project header in blue and greys the task header. Any other
        // position does the reverse.
        if (position==0){
            tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
        }else {
            tv_title_project.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray));
            tv_title_task.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void post(Runnable runnable) {

    }
}
