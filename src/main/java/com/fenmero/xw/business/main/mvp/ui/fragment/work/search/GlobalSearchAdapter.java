/*
 * Renders the global search results, where each entity is one section (projects, tasks, chats or
 * contacts) chosen by its item type, and all sections share one row layout holding a title bar, a
 * nested RecyclerView and a "show all" bar. For each section, convert either hides the header and
 * empties the nested list when that section has no data, or fills the nested list with a new
 * type-specific adapter. Unless the entity is marked expanded, the project, task and chat sections
 * show at most five entries and reveal the "show all" bar with the full count. Contacts are always
 * listed in full. Taps on nested rows open the matching detail screen through the host fragment's
 * proxy activity. Taps on the expand text are reported as child clicks for the host to handle.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList.ProjectListAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat.GlobalMsgAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList.TaskAdapter;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;

import java.util.List;

public class GlobalSearchAdapter extends BaseMultiItemQuickAdapter<GlobalSearchEntity, BaseViewHolder> {
    /**
     * Host fragment. Its proxy activity starts the detail screens opened from nested row clicks.
     */
    LarkFragment FRAGMENT;

    public GlobalSearchAdapter(List<GlobalSearchEntity> data, LarkFragment _FRAGMENT) {
        super(data);
        // All four item types use the same layout, so the switch in convert tells them apart only
        // by view type: 0 is projects, 1 tasks, 2 chats and 3 contacts.
        addItemType(2, R.layout.item_rv_search);
        addItemType(0, R.layout.item_rv_search);
        addItemType(1, R.layout.item_rv_search);
        addItemType(3, R.layout.item_rv_search);
        this.FRAGMENT = _FRAGMENT;
    }

    @Override
    protected void convert(BaseViewHolder h, GlobalSearchEntity item) {
        RecyclerView mrv = h.getView(R.id.id_mrv);
        TextView tv_title = h.getView(R.id.id_tv_title);
        LinearLayout ln_title = h.getView(R.id.id_ln_title);
        RelativeLayout rl_allin = h.getView(R.id.id_rl_allin);
        TextView tv_expand = h.getView(R.id.id_tv_expand);
        // The expand text is registered as a child click so the host's child-click listener can
        // open the full list for this section.
        h.addOnClickListener(R.id.id_tv_expand);
        /**
         * 如果对应数据是空的就不显示title和更多 并且清空List
         * */
        switch (h.getItemViewType()) {
            case 0://项目
                tv_title.setText("项目");
                // Holders are pooled per view type, so any nested adapter found here was set by
                // this same case for an earlier item. It is emptied so that old entries do not
                // show under a section with no data.
                if (item.getProjects() == null || item.getProjects().isEmpty()) {
                    ln_title.setVisibility(View.GONE);
                    rl_allin.setVisibility(View.GONE);
                    if (mrv.getAdapter() != null) {
                        ((ProjectListAdapter) mrv.getAdapter()).setNewData(null);
                    }
                } else {
                    ln_title.setVisibility(View.VISIBLE);
                    List<ProjectListEntivity.DataBean> DATA_LIST = item.getProjects();
                    if (!item.isExpand()) {//判断是否是点击更多之后显示所有的数据
                        // Example: with 12 projects and no expand flag, the bar reads 显示全部(12) and
                        // only the first 5 are shown. With 5 or fewer, the bar stays hidden and
                        // all are shown.
                        if (DATA_LIST.size() > 5) {
                            rl_allin.setVisibility(View.VISIBLE);
                            tv_expand.setText("显示全部(" + DATA_LIST.size() + ")");
                            // subList returns a view backed by the entity's own list, not a copy.
                            DATA_LIST = DATA_LIST.subList(0, 5);
                        } else {
                            rl_allin.setVisibility(View.GONE);
                            //显示查询出来的全部数据
                        }
                    } else {
                        rl_allin.setVisibility(View.GONE);
                    }

                    // A new adapter and layout manager are created on every bind, so the click
                    // listener below captures this adapter and reads from its possibly truncated
                    // data.
                    ProjectListAdapter projectAdapter = new ProjectListAdapter(R.layout.item_project_list_content, DATA_LIST);
                    mrv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
                    mrv.setAdapter(projectAdapter);
                    projectAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position indexes the nested adapter's data, which is the shown
                            // subset, so it matches the tapped row.
                            String PROJ_ID = projectAdapter.getData().get(position).getRecid();
                            FRAGMENT.getProxyActivity().start(NewProjectFragment.create(PROJ_ID));
                        }
                    });

                }
                break;
            case 1://任务
                tv_title.setText("任务");
                if (item.getTasks() == null || item.getTasks().isEmpty()) {
                    ln_title.setVisibility(View.GONE);
                    rl_allin.setVisibility(View.GONE);
                    if (mrv.getAdapter() != null) {
                        ((TaskAdapter) mrv.getAdapter()).setNewData(null);
                    }
                } else {
                    ln_title.setVisibility(View.VISIBLE);
                    List<TaskListEntivity.DataBean> DATA_LIST = item.getTasks();
                    // Same five-entry cut-off and full-count label as the project section.
                    if (!item.isExpand()) {//判断是否是点击更多之后显示所有的数据
                        if (DATA_LIST.size() > 5) {
                            rl_allin.setVisibility(View.VISIBLE);
                            tv_expand.setText("显示全部(" + DATA_LIST.size() + ")");
                            DATA_LIST = DATA_LIST.subList(0, 5);
                        } else {
                            rl_allin.setVisibility(View.GONE);
                            //显示查询出来的全部数据
                        }
                    } else {
                        rl_allin.setVisibility(View.GONE);
                    }
                    TaskAdapter taskAdapter = new TaskAdapter(R.layout.item_task_list, DATA_LIST);
                    mrv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    mrv.setAdapter(taskAdapter);
                    taskAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            String TASK_ID = taskAdapter.getData().get(position).getRecid();
                            // Tasks open in the editor form of the task screen, keyed by the
                            // task's record id.
                            FRAGMENT.getProxyActivity().start(NewTaskFragment.createEditor(TASK_ID));
                        }
                    });

                }
                break;
            case 2://聊天消息
                tv_title.setText("群聊");

                // Chat entries come from a wrapper object rather than directly from the entity, as
                // a raw list passed as-is to the chat adapter.
                List DATA_LIST = item.getChats().getDataList();
                if (DATA_LIST == null || DATA_LIST.isEmpty()) {
                    ln_title.setVisibility(View.GONE);
                    rl_allin.setVisibility(View.GONE);
                    if (mrv.getAdapter() != null) {
                        ((GlobalMsgAdapter) mrv.getAdapter()).setNewData(null);
                    }
                } else {
                    ln_title.setVisibility(View.VISIBLE);
                    if (!item.isExpand()) {//判断是否是点击更多之后显示所有的数据
                        if (DATA_LIST.size() > 5) {
                            rl_allin.setVisibility(View.VISIBLE);
                            tv_expand.setText("显示全部(" + DATA_LIST.size() + ")");
                            DATA_LIST = DATA_LIST.subList(0, 5);
                        } else {
                            rl_allin.setVisibility(View.GONE);
                            //显示查询出来的全部数据
                        }
                    } else {
                        rl_allin.setVisibility(View.GONE);
                    }

                    // The host fragment is handed to the chat adapter. Unlike the other sections,
                    // no row click listener is set here.
                    GlobalMsgAdapter msgAdapter = new GlobalMsgAdapter(FRAGMENT, R.layout.item_msg_list, DATA_LIST);
                    LinearLayoutManager manager = new LinearLayoutManager(LarkConfig.getApplicationContext());
                    mrv.setLayoutManager(manager);
                    // Filling from the top keeps the first results at the top of the nested list.
                    manager.setStackFromEnd(false);
                    // Item decorations accumulate on a reused RecyclerView, so the divider is
                    // added only when none is present, giving one divider instead of one more per
                    // bind.
                    if (mrv.getItemDecorationCount() <= 0) {
                        mrv.addItemDecoration(new DividerItemDecoration(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL));
                    }
                    mrv.setAdapter(msgAdapter);

                }
                break;
            case 3://联系人
                tv_title.setText("联系人");
                // Contacts never show the "show all" bar and ignore the expand flag.
                rl_allin.setVisibility(View.GONE);
                if (item.getContacts() == null || item.getContacts().isEmpty()) {
                    ln_title.setVisibility(View.GONE);
                    if (mrv.getAdapter() != null) {
                        ((GlobalContactsAdapter) mrv.getAdapter()).setNewData(null);
                    }
                } else {
                    ln_title.setVisibility(View.VISIBLE);
                    List<GlobalSearchEntity.ContactsBean> DATALIST = item.getContacts();

                    GlobalContactsAdapter contactsAdapter = new GlobalContactsAdapter(DATALIST);
                    mrv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    mrv.setAdapter(contactsAdapter);
                    contactsAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The numeric user id is made a string by concatenation so it can be
                            // compared with the stored id of the signed-in user. A match opens the
                            // user's own profile instead of a contact page.
                            String user_id = contactsAdapter.getData().get(position).getUserid() + "";
                            if (user_id.equals(SpUserTable.getInstance().getUserId())) {
                                FRAGMENT.getProxyActivity().start(MyDetailFragment.create());
                            } else {
                                FRAGMENT.getProxyActivity().start(ContactDetailFragment.create(user_id));
                            }
                        }
                    });

                }
                break;
        }

    }


}
