/*
 * Shows a three-level expandable list of projects, their stages and their folders, and records the
 * chosen project and stage in the FilemergePost given to the constructor. Tapping a project row
 * stores its project id and toggles its children. Tapping a stage row stores the stage and project
 * ids and opens CopyFolderListFragment through the hosting fragment. That fragment gets either the
 * stage's folders already converted or a FolderPost it will send to the server. Folder rows are
 * laid out but have no behavior of their own.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CopyFoldersEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.FilemergePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ◆0 项目name
 * ◆1 阶段name
 * ◆2 文件夹name
 */

public class CopySelectStageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types each entity's getItemType must return for its level. The constructor maps each
     * one to a row layout, and convert switches on the same values.
     */
    public static final int TYPE_PROJECT_0 = 0;
    public static final int TYPE_STAGE_1 = 1;
    public static final int TYPE_FOLDERS_2 = 2;
    /**
     * Hosting fragment; its support delegate pushes the folder chooser onto the fragment stack.
     */
    private LarkFragment FRAGMENT;
    /**
     * Filled in step by step as rows are tapped, then passed on to the folder chooser, which adds
     * the folder id.
     */
    private FilemergePost filemergePost;

    public CopySelectStageAdapter(LarkFragment fragment, List<MultiItemEntity> data, FilemergePost files) {
        super(data);
        addItemType(TYPE_PROJECT_0, R.layout.item_copy_file_lv0);
        addItemType(TYPE_STAGE_1, R.layout.item_copy_file_lv1);
        addItemType(TYPE_FOLDERS_2, R.layout.item_copy_file_lv2);
        this.filemergePost = files;
        this.FRAGMENT = fragment;

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        switch (holder.getItemViewType()) {
            case TYPE_PROJECT_0:
                final CopyFoldersEntivity.DataBean projectItem = (CopyFoldersEntivity.DataBean) multiItemEntity;
                TextView tv_content = (TextView) holder.getView(R.id.id_content);
                TextView tv_head = holder.getView(R.id.id_tv_head);
                tv_content.setText(projectItem.getProjectname().trim());
                // The arrow points up while the project is expanded and down while it is
                // collapsed.
                holder.setImageResource(R.id.iv, projectItem.isExpanded() ? R.drawable.pic_up_200px : R.drawable.pic_down_200px);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing rows above shifts this row.
                        int pos = holder.getAdapterPosition();
                        // The project id is recorded even when the tap only collapses the project.
                        filemergePost.setProjectid(projectItem.getProjectid());
                        if (projectItem.isExpanded()) {
                            // false turns off the animation. The rows inserted or removed are the
                            // stages that CopySelectStageFragment added as sub-items.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_STAGE_1:
                final CopyFoldersEntivity.DataBean.StagesBean stageItem = (CopyFoldersEntivity.DataBean.StagesBean) multiItemEntity;
                TextView tv_stage = (TextView) holder.getView(R.id.id_tv_stage);
                tv_stage.setText(stageItem.getStagename());
                holder.setImageResource(R.id.iv, R.drawable.pic_right_200px);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ids are read from the stage itself, so the stage must already carry
                        // its project id; CopySelectStageFragment stamps it onto the stages of
                        // fetched projects.
                        filemergePost.setStageid(stageItem.getStageid());
                        filemergePost.setProjectid(stageItem.getProjectid());
                        // without clients the stage's folders are passed directly; otherwise they are loaded by FolderPost
                        if (stageItem.getClients()==null) {
                            // Each folder is copied field by field into the row type
                            // CopyFolderListFragment displays. For example, a stage with three
                            // folders yields a three-item list and no server request.
                            List<CopyFoldersEntivity.DataBean.StagesBean.FoldersBean> folders = stageItem.getFolders();
                            List<FolderRequestEntivity.DataBean> data = new ArrayList<>();
                            for (CopyFoldersEntivity.DataBean.StagesBean.FoldersBean folder : folders) {
                                FolderRequestEntivity.DataBean dataBean = new FolderRequestEntivity.DataBean();
                                dataBean.setFoldertype(folder.getFoldertype());
                                dataBean.setFoldername(folder.getFoldername());
                                dataBean.setFolderid(folder.getFolderid());
                                dataBean.setClientid(folder.getClientid());
                                data.add(dataBean);
                            }
                            FRAGMENT.getSupportDelegate().start(CopyFolderListFragment.create(data, filemergePost));
                        } else {
                            // When clients are present, the folder list is not known locally.
                            // Clients, litigants and the project and stage ids are packed into a
                            // FolderPost, which CopyFolderListFragment posts to project/folder.
                            List<FolderPost.ClientsBean> clients = new ArrayList<>();
                            List<FolderPost.LitigantsBean> litigants = new ArrayList<>();
                            FolderPost folderPost = new FolderPost();
                            for (CopyFoldersEntivity.DataBean.StagesBean.ClientsBean client : stageItem.getClients()) {
                                clients.add(new FolderPost.ClientsBean().setClientid(client.getClientid()).setName(client.getName()));
                            }
                            for (CopyFoldersEntivity.DataBean.StagesBean.LitigantsBean litigant : stageItem.getLitigants()) {
                                litigants.add(new FolderPost.LitigantsBean().setClientid(litigant.getClientid()).setName(litigant.getName()));
                            }
                            folderPost.setClients(clients);
                            folderPost.setLitigants(litigants);
                            folderPost.setProjectid(stageItem.getProjectid());
                            // Project type and stage id are converted to strings before going into
                            // the request.
                            folderPost.setProjecttype(String.valueOf(stageItem.getProjecttype()));
                            folderPost.setStageid(String.valueOf(stageItem.getStageid()));
                            FRAGMENT.getSupportDelegate().start(CopyFolderListFragment.create(folderPost, filemergePost));
                        }

                    }
                });
                break;
            case TYPE_FOLDERS_2:
                CopyFoldersEntivity.DataBean.StagesBean.FoldersBean item = (CopyFoldersEntivity.DataBean.StagesBean.FoldersBean) multiItemEntity;
                final TextView tv_folder_name = (TextView) holder.getView(R.id.id_tv_folder_name);
                break;
        }
    }
}
