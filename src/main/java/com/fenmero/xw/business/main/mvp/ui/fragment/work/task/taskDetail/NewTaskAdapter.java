/*
 * Drives a task create/edit screen built as one RecyclerView. Each item type picks its own layout
 * and is bound against the permissions in TaskEditorTable and the task status from the owning
 * NewTaskFragment. Text rows write each edit straight back into the bound item's info object. The
 * contact, reminder, member and file rows each host a nested adapter that is built on a view's
 * first binding and re-fed on later ones. Whenever the whole list is notified as changed, a
 * debounced snapshot is written to CacheManager under the task id, and the constructor reads that
 * snapshot back. Member role changes and file deletes or renames go through TaskEditorAction first
 * when the enter tag is 1 and apply locally otherwise.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileRenameFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.ProjectViewFileState;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile.TaskFileAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile.TaskFilesLongClickWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg.TaskMsgContractsWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsgContract.TaskContractAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson.TaskAddPersonFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson.TaskPersonAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskRemind.TaskRemindAdapter;
import com.fenmero.xw.business.main.mvp.ui.window.ReNameFileWindow;
import com.fenmero.xw.business.main.mvp.ui.window.TransferPersonPowerWindow;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBusForTask;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.file.FileDownListener;
import com.fenmero.xw.core.ui.file.FileDownloadingDialog;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.ui.recycleView.grid.GridItemDivider;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;
import com.fenmero.xw.core.utils.TimeUtil;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * BaseMultiItemQuickAdapter maps each item's getItemType to the layout registered for it in the
 * constructor; convert then branches on the same number to bind that row.
 */
public class NewTaskAdapter extends BaseMultiItemQuickAdapter<TaskNewEntivity, BaseViewHolder> {
    /**
     * Owning fragment, read for task status, project name content, resources, context and
     * navigation, and written to when the current user's host or manager flag changes.
     */
    private NewTaskFragment FRAGMENT;
    /**
     * Task id used as the cache key suffix, in server calls and in the refresh event; an empty id
     * at construction means no cache is read and no save observer is registered.
     */
    private String mTaskId;
    /**
     * Task content handed to ChatFileRenameFragment when a file is transferred; nothing else in
     * this adapter reads it.
     */
    private String mTaskContent;
    /**
     * Becomes true only when the constructor found a cached list for a non-empty task id and
     * loaded it in place of the passed data.
     */
    public boolean hasCache = false;
    /**
     * Saves a new ArrayList of the current items, so rows added or removed later do not change the
     * list given to CacheManager, though the item objects are shared; mTaskId is read when the
     * runnable runs, so an id set through setmTaskId applies to later saves.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CacheManager.save("task_" + mTaskId, new ArrayList<>(getData()));
        }
    };
    /**
     * Main-looper handler, so the delayed save runs on the UI thread that also mutates the data
     * list.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Debounces cache writes: the pending save is removed before a new one is posted, so three
     * whole-list changes 30 ms apart produce a single save 100 ms after the last.
     */
    private void saveCache() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 100);
    }

    /**
     * Affects later cache saves, server calls and refresh events; it neither re-reads the cache
     * nor registers the observer if the constructor skipped those for an empty id.
     */
    public void setmTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
    }

    /**
     * Replaces the content passed to ChatFileRenameFragment on later transfers.
     */
    public void setmTaskContent(String mTaskContent) {
        this.mTaskContent = mTaskContent;
    }

    /**
     * data is the starting list; when a cached list exists for a non-empty mTaskId, that cached
     * list replaces it before any binding.
     */
    public NewTaskAdapter(List<TaskNewEntivity> data, NewTaskFragment FRAG, String mTaskId, String mTaskContent) {
        super(data);
        this.FRAGMENT = FRAG;
        this.mTaskId = mTaskId;
        this.mTaskContent = mTaskContent;
        // Types 8 and 9 share one header layout and 10 and 11 share another; convert tells them
        // apart only by type, not by layout.
        addItemType(8, R.layout.item_task_ms_rv_title);
        addItemType(9, R.layout.item_task_ms_rv_title);

        addItemType(10, R.layout.item_task_rv_title);
        addItemType(11, R.layout.item_task_rv_title);

        // Types 0 and 1 share the plain text row layout; each other content type has a layout of
        // its own.
        addItemType(0, R.layout.item_task_new_msg_txt);
        addItemType(1, R.layout.item_task_new_msg_txt);
        addItemType(2, R.layout.item_task_new_msg_content);
        addItemType(3, R.layout.item_task_new_msg_localtion);
        addItemType(4, R.layout.item_task_new_msg_contract);
        /**
         *提醒时间
         */
        addItemType(5, R.layout.item_task_new_remind);
        /**
         * 参与人员
         */
        addItemType(6, R.layout.item_task_new);
        /**
         * 文件
         */
        addItemType(7, R.layout.item_task_new_file);

        // Without an id there is no key to read or save under, so both the cache load and the save
        // observer are skipped.
        if (!TextUtils.isEmpty(mTaskId)) {
            try {
                // The unchecked cast throws ClassCastException if the stored object is not an
                // ArrayList; the catch below then keeps the passed data.
                List<TaskNewEntivity> cacheData = (ArrayList<TaskNewEntivity>) CacheManager.read("task_" + this.mTaskId);
                if (cacheData != null) {
                    hasCache = true;
                    // Loaded before the observer is registered, so this refresh does not at once
                    // schedule writing the same data back.
                    setNewData(cacheData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only onChanged is overridden, so only whole-list notifications such as
            // notifyDataSetChanged schedule a save; item-range notifications do not, and changes
            // made inside the nested adapters are saved only when something later refreshes this
            // whole adapter.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    saveCache();
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskNewEntivity item) {
        // Branches that test only task status 1 and 2 leave a view's visibility as the recycled
        // holder last had it for any other status value.
        switch (item.getItemType()) {
            case 8:
                // Type 8 header: its must-fill icon is hidden in every case.
                ImageView must = helper.getView(R.id.id_img_must);
                must.setVisibility(View.GONE);
                TextView title = helper.getView(R.id.id_titles);
                title.setText(item.getIteName());
                final RelativeLayout rl = helper.getView(R.id.id_rl_file_edit);
                Button btnEdit = helper.getView(R.id.id_btn_edit);
                TextView tvEdit = helper.getView(R.id.id_tv_edit);

                // Taps on the edit block reach whatever item-child click listener the owner set on
                // this adapter.
                helper.addOnClickListener(R.id.id_rl_file_edit);
                //初始化
                if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                    rl.setVisibility(View.GONE);
                } else {//修改
                    if (TaskEditorTable.create().getTaskManager() || TaskEditorTable.create().getTaskHost()) {
                        if (FRAGMENT.getTaskStatus() == 1) {
                            rl.setVisibility(View.VISIBLE);

                        } else if (FRAGMENT.getTaskStatus() == 2) {
                            rl.setVisibility(View.GONE);
                        }
                    } else {
                        rl.setVisibility(View.GONE);
                    }
                }

                // In editable mode the text label replaces the edit button; in read-only mode the
                // button shows and the label hides.
                if (TaskEditorTable.create().getMsgEditorable()) {
                    btnEdit.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    btnEdit.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                }

                break;
            case 9:
                // Type 9 header: same visibility rule for the edit block as type 8 except that
                // host or manager rights are not checked.
                TextView contraTitle = helper.getView(R.id.id_titles);
                contraTitle.setText(item.getIteName());
                ImageView contrat = (ImageView) helper.getView(R.id.id_img_must);
                RelativeLayout contractrl = helper.getView(R.id.id_rl_file_edit);
                helper.addOnClickListener(R.id.id_rl_file_edit);
                if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                    contractrl.setVisibility(View.GONE);
                } else {//修改
                    if (FRAGMENT.getTaskStatus() == 1) {
                        contractrl.setVisibility(View.VISIBLE);

                    } else if (FRAGMENT.getTaskStatus() == 2) {
                        contractrl.setVisibility(View.GONE);
                    }
                }
                Button mbtnEdit = helper.getView(R.id.id_btn_edit);
                TextView mTvEdit = helper.getView(R.id.id_tv_edit);
                //可编辑
                if (TaskEditorTable.create().getRemindEditorable()) {
                    mbtnEdit.setVisibility(View.GONE);
                    mTvEdit.setVisibility(View.VISIBLE);
                    contrat.setVisibility(View.VISIBLE);
                } else {
                    mbtnEdit.setVisibility(View.VISIBLE);
                    mTvEdit.setVisibility(View.GONE);
                    contrat.setVisibility(View.GONE);
                }
                break;
            case 10:
                // Type 10 header: a title with a chat entry and a must-fill icon whose visibility
                // depends only on the enter tag.
                TextView filetitle = helper.getView(R.id.id_titles);
                filetitle.setText(item.getIteName());

                final RelativeLayout FileAddRel = helper.getView(R.id.id_rl_file_add);

                final RelativeLayout chatAddRel = helper.getView(R.id.id_rl_chat);
                // The chat entry shows only in the edit flow (tag 1), while the must-fill icon
                // further down shows only in the create flow (tag 0).
                if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                    chatAddRel.setVisibility(View.VISIBLE);
                } else {
                    chatAddRel.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.id_rl_chat);
                // The add-file block of this header is hidden whatever the state.
                FileAddRel.setVisibility(View.GONE);

                ImageView fileMust = helper.getView(R.id.id_img_must);
                if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                    fileMust.setVisibility(View.VISIBLE);
                } else {
                    fileMust.setVisibility(View.GONE);
                }
                break;
            case 11:
                // Type 11 header: the whole row follows the item's visible flag, which initFile
                // also uses for the file list itself.
                RelativeLayout fileRl = helper.getView(R.id.id_rl);
                if (item.isVisable()) {
                    fileRl.setVisibility(View.VISIBLE);
                } else {
                    fileRl.setVisibility(View.GONE);
                }
                ((ImageView) helper.getView(R.id.id_img_must)).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.id_titles)).setText(item.getIteName());
                helper.addOnClickListener(R.id.id_rl_file_add);
                RelativeLayout fileAddRl = helper.getView(R.id.id_rl_file_add);
                // While status is 1, adding files is offered only when the fragment's project name
                // content is null or empty, e.g. "" shows the block and any non-empty name hides
                // it; status 2 hides it.
                if (FRAGMENT.getTaskStatus() == 1) {
                    if (FRAGMENT.getmPjnameContent() != null && !FRAGMENT.getmPjnameContent().equals("")) {
                        fileAddRl.setVisibility(View.GONE);
                    } else {
                        fileAddRl.setVisibility(View.VISIBLE);
                    }
                } else if (FRAGMENT.getTaskStatus() == 2) {
                    fileAddRl.setVisibility(View.GONE);
                }
                break;
            case 0:
                // Type 0 row shows the item name and the info's project name; its tap area is
                // reported as a child click.
                helper.addOnClickListener(R.id.id_ln_add);
                TextView tv_name = helper.getView(R.id.id_tv_name);
                TextView tv_content = helper.getView(R.id.id_tv_content);

                tv_name.setText(item.getIteName());
                tv_content.setText(item.getInfo().getProjectName());

                LinearLayout ln = helper.getView(R.id.id_ln_add);
                //可编辑
                if (TaskEditorTable.create().getMsgEditorable()) {
                    ln.setVisibility(View.VISIBLE);
                } else {
                    if (item.getInfo().getProjectName() == null || item.getInfo().getProjectName().equals("")) {
                        ln.setVisibility(View.GONE);
                    } else {
                        ln.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                // Type 1 row shows the begin time; its tap area is reported as a child click.
                helper.addOnClickListener(R.id.id_ln_add);
                LinearLayout lnTime = helper.getView(R.id.id_ln_add);
                TextView tvTime = helper.getView(R.id.id_tv_name);
                ImageView imgTime = helper.getView(R.id.id_img_must);
                // The must-fill drawable is set as background in editable mode and cleared
                // otherwise, since the recycled holder may still carry it from an earlier binding.
                if (TaskEditorTable.create().getMsgEditorable()) {
                    imgTime.setBackground(FRAGMENT.getResources().getDrawable(R.drawable.pic_must_s_200px));
                } else {
                    imgTime.setBackground(null);

                }
                TextView tv_time = helper.getView(R.id.id_tv_content);
                tvTime.setText(item.getIteName());
                String time = item.getInfo().getBegintime();
                // A null or empty begin time leaves the content text untouched; a non-empty one is
                // formatted through TimeUtil.timeToString.
                if (time != null && !time.equals("")) {
                    tv_time.setText(TimeUtil.create().timeToString(time));
                }

                // Unlike type 0, read-only mode hides this row whatever the time value is.
                if (TaskEditorTable.create().getMsgEditorable()) {
                    lnTime.setVisibility(View.VISIBLE);
                } else {
                    lnTime.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Type 3 row: the task location in an EditText.
                helper.addOnClickListener(R.id.id_ln_add);
                TextView text = helper.getView(R.id.id_tv_name);
                EditText ed = helper.getView(R.id.id_ed_local);
                text.setText(item.getIteName());

                // Typing needs editable mode plus host or manager rights; the hint asking for a
                // task location shows only in editable mode, and read-only mode blanks it.
                if (TaskEditorTable.create().getMsgEditorable()) {
                    if (TaskEditorTable.create().getTaskManager() || TaskEditorTable.create().getTaskHost()) {
                        ed.setEnabled(true);
                    } else {
                        ed.setEnabled(false);
                    }
                    ed.setHint("请输入任务地点");
                } else {
                    ed.setEnabled(false);
                    ed.setHint("");
                }

                // The address name wins; the location is shown only when the name is empty and the
                // location is not, e.g. name "" and location "Room 2" show "Room 2".
                if (!item.getInfo().getAddressname().equals("")) {
                    ed.setText(item.getInfo().getAddressname());
                }
                if (item.getInfo().getAddressname().equals("") && !item.getInfo().getAddresslocation().equals("")) {
                    ed.setText(item.getInfo().getAddresslocation());
                }
                // Every change copies the full text into both address fields, so after an edit the
                // name and location hold the same string.
                ed.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.getInfo().setAddresslocation(s.toString());
                        item.getInfo().setAddressname(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.getInfo().setAddresslocation(s.toString());
                        item.getInfo().setAddressname(s.toString());
                    }
                });
                break;
            case 2:
                // Type 2 row: the task content in an EditText, prefilled from the info's content.
                TextView tvContent = helper.getView(R.id.id_tv_name);
                EditText edContent = helper.getView(R.id.id_ed_content);
                tvContent.setText(item.getIteName());
                edContent.setText(item.getInfo().getContent());

                // Same rule as the location row: editable mode plus host or manager enables
                // typing, and the hint asking for content of up to 80 characters shows only in
                // editable mode.
                if (TaskEditorTable.create().getMsgEditorable()) {
                    if (TaskEditorTable.create().getTaskHost() ||
                            TaskEditorTable.create().getTaskManager()) {
                        edContent.setEnabled(true);
                    } else {
                        edContent.setEnabled(false);
                    }
                    edContent.setHint("请输入任务内容(最多80个字）");
                } else {
                    edContent.setHint("");
                    edContent.setEnabled(false);

                }

                // The must-fill drawable follows editable mode and is cleared otherwise, as in the
                // time row.
                ImageView imgContent = helper.getView(R.id.id_img_must);
                if (TaskEditorTable.create().getMsgEditorable()) {
                    imgContent.setBackground(FRAGMENT.getResources().getDrawable(R.drawable.pic_must_s_200px));
                } else {
                    imgContent.setBackground(null);

                }
                // Each change writes the full text into the info's content, so the item holds the
                // latest text without a separate save step.
                edContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.getInfo().setContent(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.getInfo().setContent(s.toString());
                    }
                });
                break;
            case 4:
                // Type 4: contacts, bound through a nested adapter in initMsgConstracts.
                initMsgConstracts(helper, item);
                break;
            case 5:
                // Type 5: reminders; the select area is reported as a child click and the grid is
                // bound in initRemind.
                helper.addOnClickListener(R.id.id_remind_select);
                initRemind(helper, item);

                TextView tvRp = helper.getView(R.id.id_tv_rp);
                // Repeat types 1 to 5 map to no repeat, daily, weekly, monthly and yearly; any
                // other value leaves the label as it was last bound.
                if (item.getRepeattype() == 1) {
                    tvRp.setText("不重复");
                } else if (item.getRepeattype() == 2) {
                    tvRp.setText("每天");
                } else if (item.getRepeattype() == 3) {
                    tvRp.setText("每周");
                } else if (item.getRepeattype() == 4) {
                    tvRp.setText("每月");
                } else if (item.getRepeattype() == 5) {
                    tvRp.setText("每年");
                }
                Button btnRemind = helper.getView(R.id.id_btn_remind_repeat);

                // The repeat button shows only while reminders are editable.
                if (TaskEditorTable.create().getRemindEditorable()) {
                    btnRemind.setVisibility(View.VISIBLE);
                } else {
                    btnRemind.setVisibility(View.GONE);
                }

                break;
            case 6:
                // Types 6 and 7 delegate to helpers that build their nested adapter once per view
                // and re-feed it afterwards.
                initPerson(helper, item);
                break;
            case 7:
                initFile(helper, item);
                break;
        }

    }

    /**
     * 初始化联系人
     */
    private void initMsgConstracts(BaseViewHolder helper, final TaskNewEntivity item) {
        // The add entry shows only in editable mode and only to a host or manager; read-only mode
        // hides it for everyone.
        helper.addOnClickListener(R.id.id_ln_add);
        LinearLayout lnContracts = helper.getView(R.id.id_ln_add);
        if (TaskEditorTable.create().getMsgEditorable()) {
            if (TaskEditorTable.create().getTaskHost() || TaskEditorTable
                    .create().getTaskManager()) {
                lnContracts.setVisibility(View.VISIBLE);
            } else {
                lnContracts.setVisibility(View.GONE);
            }
        } else {
            lnContracts.setVisibility(View.GONE);
        }

        TextView ctTitle = helper.getView(R.id.id_tv_name);
        ctTitle.setText(item.getIteName());

        final RecyclerView ctRv = helper.getView(R.id.id_rv_contract);
        // Layout manager and adapter are created on this view's first binding and reused later, so
        // a recycled holder just receives the new contact list.
        if (ctRv.getLayoutManager() == null) {
            ctRv.setLayoutManager(new LinearLayoutManager(FRAGMENT.getContext()));
        }

        if (ctRv.getAdapter() == null) {
            ctRv.setAdapter(new TaskContractAdapter(R.layout.item_contract, item.getInfo().getContacts()));
        } else {
            ((TaskContractAdapter) ctRv.getAdapter()).setNewData(item.getInfo().getContacts());
        }

        ((TaskContractAdapter) ctRv.getAdapter()).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Listeners are set again on every binding and read the nested data through ctRv
                // at tap time, so the tapped position is looked up in the list the view currently
                // shows.
                switch (view.getId()) {
                    case R.id.id_tv_contract_phone:
                        //拨打电话
                        if (!TaskEditorTable.create().getMsgEditorable()) {
                            String phone = ((TaskContractAdapter) ctRv.getAdapter()).getData().get(position).getPhone();
                            if (!phone.equals("")) {
                                PhoneUtils.dial(phone);
                            }
                        }
                        break;
                }
            }
        });

        ((TaskContractAdapter) ctRv.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The soft keyboard is hidden before anything else, so a field being typed in
                // elsewhere does not stay open under the window.
                KeyboardUtils.hideSoftInput(FRAGMENT.getProxyActivity());
                // In read-only mode an item tap does nothing beyond hiding the keyboard.
                if (!TaskEditorTable.create().getMsgEditorable()) {
                    return;
                }

                TaskMsgContractsWindow
                        .create().showWindow(item.getInfo().getContacts(), FRAGMENT,
                        new TaskMsgContractsWindow.ContractsListener() {
                            @Override
                            public void callBack(List<TaskNewEntivity.InfoBean.ContactsBean> list) {
                                // The list is refilled in place rather than replaced, so the item
                                // and the nested adapter keep sharing one instance; the outer
                                // notifyDataSetChanged then rebinds the rows and schedules a cache
                                // save.
                                List<TaskNewEntivity.InfoBean.ContactsBean> old = item.getInfo().getContacts();
                                old.clear();
                                old.addAll(list);
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    /**
     * Finds the reminder grid in this row and hands it, with the row's entity, to
     * initRemindAdapter.
     */
    private void initRemind(BaseViewHolder helper, final TaskNewEntivity entivity) {
        final RecyclerView rv = helper.getView(R.id.id_rv_task_new_remind);

        initRemindAdapter(rv, entivity);

    }

    private void initRemindAdapter(RecyclerView rv, final TaskNewEntivity entivity) {
        // The first binding of this grid builds the adapter, a single divider and a four-column
        // grid; later bindings only swap in the entity's reminders, so dividers and listeners are
        // not stacked on reuse.
        if (rv.getAdapter() == null) {
            final TaskRemindAdapter adapter = new TaskRemindAdapter(R.layout.item_rv_task_remind, entivity.getReminders());
            rv.addItemDecoration(new GridItemDivider(1, FRAGMENT.getResources().getColor(R.color.gray_D7D7D7)));
            // 设置管理器
            rv.setLayoutManager(new GridLayoutManager(LarkConfig.getApplicationContext(), 4));
            // Change animations are turned off after this, so the full-range refresh on each tap
            // redraws cells without the default cross-fade.
            rv.setAdapter(adapter);
            ((SimpleItemAnimator) rv.getItemAnimator())
                    .setSupportsChangeAnimations(false);

            // A tap toggles one reminder's selection and stamps it with the current user id and
            // the row entity's repeat type.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Taps are ignored unless reminders are editable.
                    if (!TaskEditorTable.create().getRemindEditorable()) {
                        return;
                    }
                    // The stored user id string is parsed to an int so it can be compared with the
                    // reminder's numeric creator.
                    int userId = Integer.parseInt(SpUserTable.getInstance().getUserId());
                    // A selected reminder can be cleared only by its creator, while selecting an
                    // unselected one is open to any editor; e.g. with creator 7 and user 9, a tap
                    // on a selected reminder returns with no change.
                    if (adapter.getData().get(position).isSelect()) {
                        if (adapter.getData().get(position).getCreator() != userId) {
                            return;
                        }
                        adapter.getData().get(position).setSelect(false)
                                .setCreator(userId)
                                .setRepeattype(entivity.getRepeattype());
                    } else {
                        adapter.getData().get(position).setSelect(true)
                                .setCreator(userId)
                                .setRepeattype(entivity.getRepeattype());

                    }
                    // Refreshes every cell of the grid, not only the tapped one.
                    adapter.notifyItemRangeChanged(0, adapter.getData().size());
                }
            });
        } else {
            ((TaskRemindAdapter) rv.getAdapter()).setNewData(entivity.getReminders());
        }
    }

    /**
     * Binds the member grid and installs the long-press role transfer and the add, cut, delete and
     * avatar handlers.
     */
    private void initPerson(BaseViewHolder helper, TaskNewEntivity entivity) {
        final RecyclerView rv = helper.getView(R.id.id_rv_task_new);
        // Five-column vertical grid, set only on this view's first binding.
        if (rv.getLayoutManager() == null) {

            // 设置管理器
            rv.setLayoutManager(new GridLayoutManager(LarkConfig.getApplicationContext(), 5,
                    LinearLayoutManager.VERTICAL, false));
        }

        // The adapter is created on the first binding; later bindings pass the entity's members to
        // the same adapter.
        if (rv.getAdapter() == null) {
            rv.setAdapter(new TaskPersonAdapter(FRAGMENT, entivity.getMembers()));
        } else {
            ((TaskPersonAdapter) rv.getAdapter()).setNewData(entivity.getMembers());
        }
        //长按编辑权限
        ((TaskPersonAdapter) rv.getAdapter()).setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {

                // Long presses are consumed by returning true but do nothing when status is 2 or
                // the user is neither host nor manager.
                if (FRAGMENT.getTaskStatus() == 2) {
                    return true;
                }
                if (!TaskEditorTable.create().getTaskHost() && !TaskEditorTable.create().getTaskManager()) {
                    return true;
                }

                switch (view.getId()) {
                    case R.id.id_tv_person_img:
                        boolean taskHost = TaskEditorTable.create().getTaskHost();
                        boolean taskManager = TaskEditorTable.create().getTaskManager();
                        //初始化
                        if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                            if (taskHost && !taskManager) {//任务负责人
                                translatePower(position, false, true, (TaskPersonAdapter) rv.getAdapter());
                            } else if (!taskHost && taskManager) {//任务管理员
                                translatePower(position, true, false, (TaskPersonAdapter) rv.getAdapter());
                            } else if (taskHost && taskManager) {
                                translatePower(position, true, true, (TaskPersonAdapter) rv.getAdapter());
                            }
                        } else {
                            // In the edit flow the caller's own flags are sent unchanged, and a
                            // long press on the caller's own avatar does nothing.
                            String selfId = SpUserTable.getInstance().getUserId();
                            if (!selfId.equals((((TaskPersonAdapter) rv.getAdapter()).getData().get(position).getUserid() + ""))) {
                                translatePower(position, taskHost, taskManager, (TaskPersonAdapter) rv.getAdapter());
                            }

                        }
                        break;
                }
                return true;
            }
        });
        //点击事件
        ((TaskPersonAdapter) rv.getAdapter()).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.id_btn_person_add:
                        // Adding members requires host or manager rights.
                        if (!TaskEditorTable.create().getTaskHost() && !TaskEditorTable.create().getTaskManager()) {
                            return;
                        }

                        // Starts the member picker with the current member list under request code
                        // 101, so its result is delivered to FRAGMENT.
                        FRAGMENT.getSupportDelegate().startForResult(
                                TaskAddPersonFragment.create(mTaskId, ((TaskPersonAdapter) rv.getAdapter()).getData()),
                                101);
                        //有已删除人员关闭
                        List<TaskNewEntivity.MembersBean> mList = ((TaskPersonAdapter) rv.getAdapter()).getData();
                        // After opening the picker, every member marked for deletion is unmarked,
                        // with no refresh notify here.
                        for (int i = 0; i < mList.size(); i++) {
                            if (((TaskPersonAdapter) rv.getAdapter()).getData().get(i).isDelete()) {
                                ((TaskPersonAdapter) rv.getAdapter()).getData().get(i).setDelete(false);
                            }
                        }
                        break;
                    case R.id.id_btn_person_cut:
                        if (!TaskEditorTable.create().getTaskHost() && !TaskEditorTable.create().getTaskManager()) {
                            return;
                        }
                        // Toggles delete mode: marked members are unmarked, unmarked plain members
                        // are marked, and hosts or managers are never marked; e.g. host, plain and
                        // marked plain become false, true and false.
                        for (int i = 0; i < ((TaskPersonAdapter) rv.getAdapter()).getData().size(); i++) {
                            if (((TaskPersonAdapter) rv.getAdapter()).getData().get(i).isDelete()) {
                                ((TaskPersonAdapter) rv.getAdapter()).getData().get(i).setDelete(false);
                            } else if (!((TaskPersonAdapter) rv.getAdapter()).getData().get(i).isIsmanager() && !((TaskPersonAdapter) rv.getAdapter()).getData().get(i).isIshost()) {
                                ((TaskPersonAdapter) rv.getAdapter()).getData().get(i).setDelete(true);
                            } else {
                                ((TaskPersonAdapter) rv.getAdapter()).getData().get(i).setDelete(false);
                            }
                        }
                        ((TaskPersonAdapter) rv.getAdapter()).notifyDataSetChanged();

                        break;
                    case R.id.id_delete:
                        // Deleting a member requires host or manager rights.
                        if (!TaskEditorTable.create().getTaskHost() && !TaskEditorTable.create().getTaskManager()) {
                            return;
                        }
                        // A confirmation dialog asks whether to delete the member before anything
                        // is removed.
                        TipsDialog.create(mContext).showDiaglog("是否删除人员?",
                                new TipsDialog.CallBackListener() {
                                    @Override
                                    public void positive() {
                                        // In the edit flow the server delete runs behind a loading
                                        // window and the row goes only on success, with errors
                                        // shown as a toast; the create flow removes the row at
                                        // once, using the position captured at tap time.
                                        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                                            LoaderWindow.create(mContext).showLoading("保存中···");
                                            TaskEditorAction.create()
                                                    .deleteMember(mTaskId, ((TaskPersonAdapter) rv.getAdapter())
                                                                    .getData().get(position).getUserid(),
                                                            new TaskEditorAction.CallBackListener() {
                                                                @Override
                                                                public void success(String message) {
                                                                    LoaderWindow.hideLoading();
                                                                    ((TaskPersonAdapter) rv.getAdapter()).remove(position);
                                                                }

                                                                @Override
                                                                public void error(String error) {
                                                                    LoaderWindow.hideLoading();
                                                                    ToastUtils.showShort(error);
                                                                }
                                                            });
                                        } else {
                                            ((TaskPersonAdapter) rv.getAdapter()).remove(position);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                        break;
                    case R.id.id_tv_person_img:
                        // The avatar opens the user's own detail page when its id string matches
                        // the stored user id, otherwise the contact detail for that id.
                        String id = "" + ((TaskPersonAdapter) rv.getAdapter()).getData().get(position).getUserid();
                        if (id.equals(SpUserTable.getInstance().getUserId())) {
                            FRAGMENT.getSupportDelegate().start(MyDetailFragment.create());
                        } else {
                            FRAGMENT.getSupportDelegate().start(ContactDetailFragment.create(id));
                        }
                        break;
                }

            }
        });
    }

    /**
     * Shows the role-transfer window; in the edit flow each choice waits for the server before
     * changing the member list, while in the create flow the change is applied locally at once,
     * and server errors only show a toast.
     */
    private void translatePower(final int position, final boolean host, final boolean manager, final TaskPersonAdapter taskPersonAdapter) {

        TransferPersonPowerWindow.create().showWindow(FRAGMENT.getContext(), host, manager,
                new TransferPersonPowerWindow.TransferListener() {
                    @Override
                    public void setManager() {
                        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                            TaskEditorAction.create().setMemberManager(mTaskId, taskPersonAdapter.getData().get(position).getUserid(),
                                    new TaskEditorAction.CallBackListener() {
                                        @Override
                                        public void success(String message) {
                                            NewTaskAdapter.this.setManager(taskPersonAdapter, position);
                                        }

                                        @Override
                                        public void error(String error) {
                                            ToastUtils.showShort(error);

                                        }
                                    });
                        } else {
                            NewTaskAdapter.this.setManager(taskPersonAdapter, position);
                        }
                    }

                    @Override
                    public void setHost() {
                        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                            TaskEditorAction.create().setMemberHost(mTaskId, taskPersonAdapter.getData().get(position).getUserid(),
                                    new TaskEditorAction.CallBackListener() {
                                        @Override
                                        public void success(String message) {
                                            NewTaskAdapter.this.setHost(taskPersonAdapter, position);
                                        }

                                        @Override
                                        public void error(String error) {
                                            ToastUtils.showShort(error);
                                        }
                                    });
                        } else {
                            NewTaskAdapter.this.setHost(taskPersonAdapter, position);
                        }
                    }
                });
    }

    /**
     * Keeps a single host: every member loses the host flag and delete mark, then the member at
     * position becomes host.
     */
    private void setHost(TaskPersonAdapter taskPersonAdapter, final int position) {
        for (int i = 0; i < taskPersonAdapter.getData().size(); i++) {
            taskPersonAdapter.getData().get(i).setIshost(false);
            taskPersonAdapter.getData().get(i).setDelete(false);
            taskPersonAdapter.notifyItemChanged(i);
        }
        taskPersonAdapter.getData().get(position)
                .setIshost(true);

        taskPersonAdapter.notifyDataSetChanged();
        // Rebinding the outer list refreshes rows whose controls depend on host rights and,
        // through the observer, schedules a cache save.
        notifyDataSetChanged();//刷新总体数据
        // Giving the host role to someone else clears the current user's host flag both in
        // TaskEditorTable and in the fragment's permission copy, so host-gated controls hide when
        // rows are next bound.
        String ID = SpUserTable.getInstance().getUserId();
        if (ID.equals(taskPersonAdapter.getData()
                .get(position).getUserid() + "")) {
            TaskEditorTable.create().putTaskHost(true);
            FRAGMENT.taskPermission.taskHost = true;
        } else {
            TaskEditorTable.create().putTaskHost(false);
            FRAGMENT.taskPermission.taskHost = false;
        }
        // Persists the fragment's permission object after both copies have been updated.
        FRAGMENT.savePermission();
        //修改时发送刷新列表
        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
            EventBus.getDefault().post(new EventBusForTask().setRefreshTask(true).setTaskId(mTaskId));
        }
    }

    /**
     * Mirrors setHost for the manager role: a single manager, delete marks cleared, and the
     * current user's manager flag set only if the chosen member is that user.
     */
    private void setManager(TaskPersonAdapter taskPersonAdapter, final int position) {
        for (int i = 0; i < taskPersonAdapter.getData().size(); i++) {
            taskPersonAdapter.getData().get(i).setIsmanager(false);
            taskPersonAdapter.getData().get(i).setDelete(false);
            taskPersonAdapter.notifyItemChanged(i);
        }
        taskPersonAdapter.getData().get(position)
                .setIsmanager(true);
        taskPersonAdapter.notifyDataSetChanged();
        notifyDataSetChanged();//刷新总体数据
        String ID = SpUserTable.getInstance().getUserId();
        if (ID.equals(taskPersonAdapter.getData()
                .get(position).getUserid() + "")) {
            TaskEditorTable.create().putTaskManager(true);
            FRAGMENT.taskPermission.taskManager = true;
        } else {
            TaskEditorTable.create().putTaskManager(false);
            FRAGMENT.taskPermission.taskManager = false;
        }
        FRAGMENT.savePermission();
        // As with the host role, only the edit flow posts the refresh event.
        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
            EventBus.getDefault().post(new EventBusForTask().setRefreshTask(true).setTaskId(mTaskId));
        }
    }

    /**
     * The file list follows the same visible flag as the type 11 header.
     */
    private void initFile(BaseViewHolder helper, final TaskNewEntivity entivity) {
        final RecyclerView fileRv = helper.getView(R.id.id_rv_task_new);
        if (entivity.isVisable()) {
            fileRv.setVisibility(View.VISIBLE);
        } else {
            fileRv.setVisibility(View.GONE);
        }

        // Reorders the entity's file list in place: files not yet viewed come first, then viewed
        // ones, each group sorted by ComparatorTimeUtil; e.g. A viewed, B unviewed, C viewed
        // becomes B followed by A and C in the util's order.
        List<TaskNewEntivity.FilesBean> unView = new ArrayList<>();
        List<TaskNewEntivity.FilesBean> yesView = new ArrayList<>();
        for (TaskNewEntivity.FilesBean filesBean : entivity.getFiles()) {
            if (filesBean.isIsviewed()) {
                yesView.add(filesBean);
            } else {
                unView.add(filesBean);
            }
        }
        // Clearing and refilling the same list keeps the instance shared with the nested adapter
        // and the item that gets cached.
        entivity.getFiles().clear();
        ComparatorTimeUtil.create().ListSortFromTaskFileList(unView);
        ComparatorTimeUtil.create().ListSortFromTaskFileList(yesView);
        entivity.getFiles().addAll(unView);
        entivity.getFiles().addAll(yesView);

        // The first binding builds the adapter with a vertical linear layout, and the divider is
        // added only when the view has none.
        if (fileRv.getAdapter() == null) {
            TaskFileAdapter adapter = new TaskFileAdapter(FRAGMENT, R.layout.item_files, entivity.getFiles());
            // 设置管理器
            fileRv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            if (fileRv.getItemDecorationCount() == 0) {
                fileRv.addItemDecoration(new RecycleViewDivider(LarkConfig.getApplicationContext(),
                        LinearLayoutManager.VERTICAL, 1, FRAGMENT.getResources().getColor(R.color.background_gray2)));
            }

            fileRv.setAdapter(adapter);
        } else {

            ((TaskFileAdapter) fileRv.getAdapter()).setNewData(entivity.getFiles());
        }

        ((TaskFileAdapter) fileRv.getAdapter()).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Listeners are set again on every binding and read file data through fileRv at
                // tap time.
                switch (view.getId()) {
                    case R.id.id_pic_content:
                        // newFileName names the download folder, extension picks the viewer and
                        // filename is the real name of the file inside that folder.
                        String fileName = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getNewFileName();
                        String extension = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getExtension();
                        String realFileName = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getFilename();
                        // An empty extension stops here with a file format error toast.
                        if (!TextUtils.isEmpty(extension)) {
                            openFiles((TaskFileAdapter) fileRv.getAdapter(), position, fileName, extension, realFileName);
                        } else {
                            ToastUtils.showShort("文件格式错误");
                        }
                        break;
                }
            }
        });
        ((TaskFileAdapter) fileRv.getAdapter()).setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The fragment's project name content is handed to the long-press window along
                // with the tapped view's context.
                String pjName = FRAGMENT.getmPjnameContent();
                switch (view.getId()) {
                    case R.id.id_pic_content:

                        TaskFilesLongClickWindow.create().showWindow(view.getContext(), pjName, new TaskFilesLongClickWindow.CallbackListener() {
                            @Override
                            public void delete() {
                                // Confirmation comes first; nothing is removed until it is
                                // accepted.
                                TipsDialog.create(mContext).showDiaglog("是否删除照片?",
                                        new TipsDialog.CallBackListener() {
                                            @Override
                                            public void positive() {
                                                //修改
                                                if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                                                    String recid = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getRecid();
                                                    TaskEditorAction.create().deleteFile(mTaskId, recid, new TaskEditorAction.CallBackListener() {
                                                        @Override
                                                        public void success(String message) {
                                                            ((TaskFileAdapter) fileRv.getAdapter()).remove(position);
                                                        }

                                                        @Override
                                                        public void error(String error) {
                                                            ToastUtils.showShort(error);

                                                        }
                                                    });
                                                } else {//创建
                                                    ((TaskFileAdapter) fileRv.getAdapter()).remove(position);
                                                }
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                            }

                            @Override
                            public void reName() {//重命名
                                // The rename window starts from the file's source name.
                                String fileRealName = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getSourcefilename();

                                ReNameFileWindow.create()
                                        .showWindow(view, view.getContext(), fileRealName, new ReNameFileWindow.CallBackListener() {
                                            @Override
                                            public void rename(String name, String realName) {
                                                // The stored name is the returned name plus the
                                                // current extension, e.g. "report" and "pdf" give
                                                // "report.pdf".
                                                String ext = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getExtension();
                                                String new_recordName = name + "." + ext;
                                                String recordId = ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position).getRecid();
                                                // In the edit flow the server rename runs first and
                                                // success updates both the stored and the source
                                                // name; the create flow changes only the stored
                                                // name.
                                                if (TaskEditorTable.create().getTaskEnterTag() == 1) {//修改
                                                    TaskEditorAction.create().fileRename(
                                                            mTaskId, realName, new_recordName, recordId, new TaskEditorAction.CallBackListener() {
                                                                @Override
                                                                public void success(String message) {
                                                                    ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position)
                                                                            .setFilename(new_recordName)
                                                                            .setSourcefilename(realName);
                                                                    ((TaskFileAdapter) fileRv.getAdapter()).notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void error(String error) {
                                                                    ToastUtils.showShort(error);
                                                                }
                                                            });
                                                } else {//创建
                                                    ((TaskFileAdapter) fileRv.getAdapter()).getData().get(position)
                                                            .setFilename(new_recordName);
                                                    ((TaskFileAdapter) fileRv.getAdapter()).notifyItemChanged(position);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void transfer() {//转存
                                // Transfer opens ChatFileRenameFragment with the upload file id,
                                // source name, extension, task id and task content.
                                String fileRealName = ((TaskFileAdapter) fileRv.getAdapter())
                                        .getData().get(position).getSourcefilename();
                                String recordId = ((TaskFileAdapter) fileRv.getAdapter()).getData()
                                        .get(position).getUploadfileid();
                                String ext = ((TaskFileAdapter) fileRv.getAdapter()).getData()
                                        .get(position).getExtension();
                                FRAGMENT.getSupportDelegate().start(ChatFileRenameFragment.create(recordId, fileRealName,
                                        ext, mTaskId, mTaskContent));
                            }

                            @Override
                            public void share() {//分享
                                // Sharing passes filename as the real name and newFileName as the
                                // folder, the same split openFiles uses.
                                String newFileName = ((TaskFileAdapter) fileRv.getAdapter()).getData()
                                        .get(position).getNewFileName();
                                String ext = ((TaskFileAdapter) fileRv.getAdapter()).getData()
                                        .get(position).getExtension();
                                String realFileName = ((TaskFileAdapter) fileRv.getAdapter()).getData()
                                        .get(position).getFilename();
                                shareFiles(realFileName, newFileName, ext);
                            }
                        });
                        break;
                }

                return true;
            }
        });
    }

    /**
     * @param realFileName 服务器真实文件名
     * @param fileName     文件夹名
     * @param extension    扩展名
     */
    private void shareFiles(String realFileName, String fileName, String extension) {
        Log.d("realFileName", realFileName);
        // fileType of the lower-cased extension selects image, video or generic sharing below.
        String fileType = CoreFileUtil.fileType(extension.toLowerCase());

        // A folder named fileName under the download directory holds the download under that same
        // name, plus optionally a copy under the real name; fileName "123" and realFileName
        // "plan.pdf" give .../123/123 and .../123/plan.pdf.
        File file = new File(Api.downLoadFilePath + "/" + fileName + "/" + fileName);
        File realFile = new File(Api.downLoadFilePath + "/" + fileName + "/" + realFileName);
        // Both paths must resolve inside the download directory; a name such as "../x" that leads
        // outside it ends with a file format error toast.
        if (!isInsideDownloadDir(file) || !isInsideDownloadDir(realFile)) {
            ToastUtils.showShort("文件格式错误");
            return;
        }
        // When the stored file exists, the real-named copy is shared if present; otherwise the
        // stored file is first copied to the real name so the shared file carries it, and a failed
        // copy shares nothing.
        if (file.exists()) {
            if (realFile.exists() && realFile.isFile()) {
                if (fileType.equals("img")) {
                    OpenFilesUtil.create().shareImage(FRAGMENT.getContext(),
                            FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                } else if (fileType.equals("video")) {
                    OpenFilesUtil.create().shareVideo(FRAGMENT.getContext(),
                            FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                } else {
                    OpenFilesUtil.create().shareFile(FRAGMENT.getContext(),
                            FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                }
            } else {
                if (FileUtils.copy(file, realFile)) {
                    if (fileType.equals("img")) {
                        OpenFilesUtil.create().shareImage(FRAGMENT.getContext(),
                                FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                    } else if (fileType.equals("video")) {
                        OpenFilesUtil.create().shareVideo(FRAGMENT.getContext(),
                                FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                    } else {
                        OpenFilesUtil.create().shareFile(FRAGMENT.getContext(),
                                FRAGMENT.getProxyActivity(), realFile.getAbsolutePath());
                    }
                }
            }
        } else {
            // When the stored file is missing, the dialog downloads fileName as realFileName; one
            // result is shared by its type, several are shared together, and an empty list or an
            // error does nothing.
            Map<String, String> map = new HashMap<>();
            map.put(fileName, realFileName);
            FileDownloadingDialog.create(FRAGMENT.getContext())
                    .showLoading(map, "https://api.taskhub.example/app/file/", new FileDownListener() {
                        @Override
                        public void success(List<String> sussList) {
                            if (sussList.size() == 1) {
                                OpenFilesUtil.create().shareFileByType(FRAGMENT.getContext(),
                                        FRAGMENT.getProxyActivity(), sussList.get(0));
                            } else if (sussList.size() > 1) {
                                OpenFilesUtil.create().shareFiles(FRAGMENT.getContext(),
                                        FRAGMENT.getProxyActivity(), sussList);
                            }
                        }

                        @Override
                        public void error() {

                        }
                    });
        }

    }


    /**
     * @param adapter      适配器
     * @param position     点击的item位置
     * @param fileName     : 即：file文件夹下的
     *                     newFileName：file/12345/newFileName
     * @param extension    扩展名
     * @param realFileName 服务器真实文件名
     */
    private void openFiles(final TaskFileAdapter adapter, final int position, final String fileName,
                           String extension, String realFileName) {
        // Only the real-named path is checked against the download directory before anything is
        // shown, opened or downloaded.
        if (!isInsideDownloadDir(new File(Api.downLoadFilePath + "/" + fileName + "/" + realFileName))) {
            ToastUtils.showShort("文件格式错误");
            return;
        }
        /**
         * 扩展名
         */
        if (CoreFileUtil.fileType(extension.toLowerCase()).equals("img")) {
            ViewPictureWindow.create()
                    .showAndDown(FRAGMENT.getProxyActivity(), fileName, new ViewPictureWindow.ViewPicListener() {
                        @Override
                        public void success() {
                            setFileView(adapter, position);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {

            //判断文件是否存在
            File file = new File(Api.downLoadFilePath + "/" + fileName + "/" + realFileName);
            // Other files open directly when present; otherwise the single-download dialog starts,
            // and the file is marked viewed right after starting it rather than when the download
            // finishes.
            if (file.exists()) {
                OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
                setFileView(adapter, position);
            } else {
                FileSingleDownloadDialog.create(FRAGMENT.getContext())
                        .showLoading(fileName, realFileName, "https://api.taskhub.example/app/file/");
                setFileView(adapter, position);
            }
        }
    }

    /**
     * True only when the canonical path starts with the canonical base plus a separator, so the
     * base itself and siblings sharing its prefix, such as base "/d/files" and "/d/files2/a", do
     * not count; any IOException while resolving gives false.
     */
    private static boolean isInsideDownloadDir(File file) {
        try {
            String base = new File(Api.downLoadFilePath).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Already-viewed files skip the server call.
     */
    private void setFileView(final TaskFileAdapter adapter, final int position) {
        if (adapter.getData().get(position).isIsviewed()) {
            return;
        }
        // Reports the view under "task/viewfile"; on success the file is flagged, and the outer
        // rebind re-runs initFile's sort, moving it into the viewed group and scheduling a cache
        // save.
        ProjectViewFileState.create()
                .viewFie(adapter.getData().get(position).getFileid(),
                        "task/viewfile", new ProjectViewFileState.CallBackListener() {
                            @Override
                            public void success() {
                                adapter.getData().get(position).setIsviewed(true);
                                adapter.notifyDataSetChanged();
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError() {

                            }
                        });
    }


}
