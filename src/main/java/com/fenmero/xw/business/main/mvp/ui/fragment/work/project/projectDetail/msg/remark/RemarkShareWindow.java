/*
 * Opens a bottom dialog, nearly full screen, in which the user picks which stage members may see a
 * remark. showWindow stores the caller's section list, remark and listener, then inflates a
 * contacts layout with its search and index widgets hidden. initRv then builds the candidate list,
 * and save wires the confirm button. Candidates come from the item entries of non-header sections,
 * leaving out the current user and any duplicate user id, and they start selected when they are
 * already in the remark's viewer list. Confirming rewrites the remark object the caller passed in
 * and then calls the listener, so the caller reads the result from that same object.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonItemEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;
import com.fenmero.xw.core.ui.recycleView.line.SuspensionDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each dialog needs its own instance, because the fields hold the state of one open window.
 */
public class RemarkShareWindow {
    private Context mContext;
    private LinearLayout btn_add;
    private RecyclerView recyclerView;
    private LinearLayoutManager mManager;
    private IndexBar indexBar;//新建的IndexBar
    private TextView tv_SideBarHint;//显示指示器的TextView
    private SuspensionDecoration mDecoration;
    private EditText ed_search;

    private ShareRemarkListener mShareRemarkListener;
    /**
     * This field and mStagePerson are set by showWindow before initRv and save run, and both of
     * those read them.
     */
    ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean mRemarkBean;
    List<PersonSectionEntivity> mStagePerson;
    private RemarkShareAdapter remarkShareAdapter;

    public static RemarkShareWindow create() {
        return new RemarkShareWindow();
    }

    public void showWindow(Context topActivity, List<PersonSectionEntivity> data, ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean remarksBean, ShareRemarkListener shareRemarkListener) {
        this.mShareRemarkListener = shareRemarkListener;
        this.mStagePerson = data;
        this.mRemarkBean = remarksBean;
        this.mContext = topActivity;

        View inflate = LayoutInflater.from(topActivity).inflate(R.layout.ppw_add_contacts, null);
        Dialog dialog = new Dialog(topActivity, R.style.DialogTheme);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The height is the screen height minus the navigation and status bars. For example, 2340
        // - 130 - 80 = 2130 px, and with bottom gravity the dialog sits against the bottom of its
        // window area.
        int dec = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        dec = dec - BarUtils.getNavBarHeight() - BarUtils.getStatusBarHeight();
        p.height = dec;
        p.width = width;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        dialog.create();
        dialog.show();

        LinearLayout _ed_search = inflate.findViewById(R.id.id_ln_search);
        LinearLayout ln_back = inflate.findViewById(R.id.id_back);
        _ed_search.setVisibility(View.GONE);
        btn_add = inflate.findViewById(R.id.id_add);
        recyclerView = inflate.findViewById(R.id.id_rv);
        indexBar = inflate.findViewById(R.id.id_indexBar);
        tv_SideBarHint = inflate.findViewById(R.id.id_tv_SideBarHint);
        ed_search = inflate.findViewById(R.id.id_ed_search);
        indexBar.setVisibility(View.GONE);
        tv_SideBarHint.setVisibility(View.GONE);
        ed_search.setVisibility(View.GONE);
        // Back closes without touching the remark, so any selection changes made in this dialog
        // are lost.
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                dialog.dismiss();
            }
        });
        // This call must come after the views are looked up, since initRv reads recyclerView and
        // save reads btn_add.
        initRv();
        save(dialog);
    }

    /**
     * Only entries whose item type is 1 are taken. Each one is copied into a fresh MembersBeanX,
     * so toggling selection here does not change the section data. The stored user id must parse
     * as an int, or parseInt throws NumberFormatException.
     */
    private List<MembersBeanX> getStagePerson() {
        List<MembersBeanX> mMembersBeanX = new ArrayList<>();
        String userId = SpUserTable.getInstance().getUserId();
        int uId = Integer.parseInt(userId);
        for (PersonSectionEntivity personSectionEntivity : mStagePerson) {
            if (!personSectionEntivity.isHeader) {
                PersonItemEntivity t = (PersonItemEntivity) personSectionEntivity.t;
                for (MembersBeanX x : t.getData()) {
                    if (x.getItemType() == 1) {
                        if (uId != x.getUserid()) {
                            mMembersBeanX.add(new MembersBeanX(1).setName(x.getName()).setHeadimage(x.getHeadimage()).setUserid(x.getUserid()));
                        }
                    }
                }
            }
        }
        return removeDupliById(mMembersBeanX);
    }

    /**
     * The comparator orders by user id as text. As a result, the TreeSet drops later entries whose
     * id is already present and sorts the rest lexicographically: ids 12, 3, 105, 12 become 105,
     * 12, 3.
     */
    private List<MembersBeanX> removeDupliById(List<MembersBeanX> list) {
        Set<MembersBeanX> set = new TreeSet<>((a, b) -> String.valueOf(a.getUserid()).compareTo(String.valueOf(b.getUserid())));
        set.addAll(list);
        return new ArrayList<MembersBeanX>(set);
    }

    /**
     * Requires a non-null viewer list on the remark. Each candidate whose user id matches a
     * current viewer is marked selected.
     */
    private List<MembersBeanX> getSharePerson() {
        List<MembersBeanX> persons = getStagePerson();
        List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewer = mRemarkBean.getViewer();
        for (ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean v : viewer) {
            for (MembersBeanX m : persons) {
                if (m.getUserid() == v.getUserid()) {
                    m.setSelect(true);
                }
            }
        }
        return persons;
    }

    private void initRv() {
        remarkShareAdapter = new RemarkShareAdapter(R.layout.item_add_person, getSharePerson());
        mManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        recyclerView.setAdapter(remarkShareAdapter);
        // Flips the tapped member's flag and redraws only that row.
        remarkShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (remarkShareAdapter.getData().get(i).isSelect()) {
                    remarkShareAdapter.getData().get(i).setSelect(false);
                } else {
                    remarkShareAdapter.getData().get(i).setSelect(true);
                }
                remarkShareAdapter.notifyItemChanged(i);
            }
        });
    }

    private void save(Dialog dialog) {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new viewer list is built from the current selection with empty record ids.
                // Record ids of users who were already viewers are then copied over. For example,
                // a kept viewer with record id "r7" keeps it, while a newly added viewer stays "".
                List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewerBeans = new ArrayList<>();
                for (MembersBeanX x : select()) {
                    viewerBeans.add(new ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean()
                            .setRecid("")
                            .setRemarkid("")
                            .setHeadimage(x.getHeadimage())
                            .setUserid(x.getUserid())
                            .setUsername(x.getName()));
                }
                List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewer = mRemarkBean.getViewer();
                for (ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean v : viewer) {
                    for (ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean s : viewerBeans) {
                        if (v.getUserid() == s.getUserid()) {
                            s.setRecid(v.getRecid());
                        }
                    }
                }
                // Every confirm sets the remark's creator to the logged-in user, and a null record
                // id becomes an empty string.
                String realName = SpUserTable.getInstance().getRealName();
                String userId = SpUserTable.getInstance().getUserId();
                mRemarkBean.setViewer(viewerBeans);
                mRemarkBean.setCreatorid(Integer.parseInt(userId));
                mRemarkBean.setCreatorname(realName);
                if (mRemarkBean.getRecid() == null || mRemarkBean.getRecid().equals("")) {
                    mRemarkBean.setRecid("");
                }
                // The listener is called only after the remark has been updated, and before the
                // dialog is dismissed.
                mShareRemarkListener.success();
                dialog.dismiss();
            }
        });
    }

    /**
     * Collects the checked members in list order.
     */
    private List<MembersBeanX> select() {
        List<MembersBeanX> selectMembersBean = new ArrayList<>();
        for (MembersBeanX m : remarkShareAdapter.getData()) {
            if (m.isSelect()) {
                selectMembersBean.add(m);
            }
        }
        return selectMembersBean;
    }

    /**
     * The callback takes no arguments; the caller reads the updated remark it passed to
     * showWindow.
     */
    public interface ShareRemarkListener {
        void success();
    }
}
