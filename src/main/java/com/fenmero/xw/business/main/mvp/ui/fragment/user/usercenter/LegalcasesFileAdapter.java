/*
 * Renders an expandable list of legal-case folders and their files. Level-0 rows are folders that
 * show the expertise title with an up or down arrow and toggle expand or collapse on tap. Level-1
 * rows are files that show an icon chosen by extension and the file name. Tapping a file, once
 * storage permission is granted, opens an image viewer, opens a local copy or starts a download.
 * Long-pressing a file asks for confirmation, sends the delete request and removes the row from
 * its folder and from the flat list.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.usercenter.LegaCasesEntity;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.imgs.FileImageUtil;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.util.List;

public class LegalcasesFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used for the delete dialog, the image viewer and the download dialog; opening a local file
     * uses the application context instead.
     */
    private Context mContext;


    public LegalcasesFileAdapter(Context context,List<MultiItemEntity> data) {
        super(data);
        // convert casts each item by its view type, so each item's getItemType must return the
        // constant that matches its class, or the cast throws.
        addItemType(LegaCasesEntity.TYPE_LEVEL_0, R.layout.item_title_expand);
        addItemType(LegaCasesEntity.TYPE_LEVEL_1, R.layout.item_files);
        this.mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case LegaCasesEntity.TYPE_LEVEL_0:

                LegaCasesEntity.DataBean itemFolder = (LegaCasesEntity.DataBean) item;

                // The arrow reflects the expanded state at the moment the row is bound.
                helper.setImageResource(R.id.id_img_expand, itemFolder.isExpanded() ? R.drawable.pic_up_200px : R.drawable.pic_down_200px);

                TextView textView=helper.getView(R.id.id_tv_content);
                textView.setText(itemFolder.getExpertise().getTitle());

                //文件夹点击
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it stays correct after rows above have been expanded, collapsed or
                        // removed.
                        int pos = helper.getAdapterPosition();
                        if (itemFolder.isExpanded()) {
                            collapse(pos,true);
                        } else {
                            expand(pos,true);
                        }
                    }
                });

                break;
            case LegaCasesEntity.TYPE_LEVEL_1:
                final LegaCasesEntity.DataBean.ItemsBean itemFile = (LegaCasesEntity.DataBean.ItemsBean) item;

                ImageView imageView=helper.getView(R.id.id_file_img);

                TextView tv_filName=helper.getView(R.id.id_tv_fileName);

                // The sender line of the shared file row layout is hidden in this list.
                helper.getView(R.id.id_ln_sendermsg).setVisibility(View.GONE);

                FileImageUtil.create().setHeadImg(FileUtils.getFileExtension(itemFile.getFilename()),imageView);

                tv_filName.setText(itemFile.getFilename());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The open action runs only after READ_EXTERNAL_STORAGE is granted through
                        // PermissionUtils.
                        PermissionUtils.request(view.getContext(), new Runnable() {
                            @Override
                            public void run() {

                                String fileEx = FileUtils.getFileExtension(itemFile.getFilename());
                                // A name with no extension cannot be classified for opening, so it
                                // is rejected with a toast.
                                if (TextUtils.isEmpty(fileEx)) {

                                    ToastUtils.showShort("文件格式错误");

                                    return;
                                }

                                // The local key joins upload id and extension, e.g. id 42 with
                                // report.pdf gives 42.pdf; it is used both as the download
                                // directory name and as the image viewer's source.
                                String dirName = itemFile.getUploadfileid() + "." + FileUtils.getFileExtension(itemFile.getFilename());

                                openFiles(itemFile.getFilename(), dirName, fileEx);

                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE);

                    }
                });

                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Deleting needs confirmation in a dialog. Returning true consumes the
                        // long press, so the normal click listener does not also fire.
                        TipsDialog.create(mContext).showDiaglog("是否删除文件?", "删除", new TipsDialog.CallBackListener() {
                            @Override
                            public void positive() {

                                PermissionUtils.request(view.getContext(), new Runnable() {
                                    @Override
                                    public void run() {

                                        // The position is taken when the user confirms and
                                        // permission is granted, then passed to deleteFile, which
                                        // uses it again when the response arrives.
                                        deleteFile(itemFile.getRecid(),helper.getAdapterPosition());

                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        return true;
                    }
                });

                break;
        }
    }


    /**
     * Posts {"recids":[recid]} as a raw JSON body to friend/deletefile. On success it removes the
     * item at position; server errors and network failures only show a toast and keep the row.
     */
    private void deleteFile(String recid,int position) {

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

        com.alibaba.fastjson.JSONArray array = new JSONArray();
        array.add(recid);
        object.put("recids", array);

        RestClient.builder().raw(object.toString())
                .url("friend/deletefile")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {


                        // The file is first detached from its folder's sub-item list, so
                        // re-expanding the folder does not bring it back, and only then is it
                        // removed from the flat data list.
                        removeDataFromParent((MultiItemEntity) getData().get(position));

                        getData().remove(position);

                        notifyDataSetChanged();


                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("删除文件失败");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort("网络不给力");
            }
        }).build().post();
    }


    /**
     * 支持文件类型的打开操作
     *
     * @param fileName
     * @param dirName
     * @param type
     */
    private void openFiles(final String fileName, final String dirName, final String type) {

        // type is lower-cased before classification, so PNG and png are handled alike. Image types
        // go to the viewer keyed by dirName, and every other type goes to the local file or
        // download path.
        if (CoreFileUtil.fileType(type.toLowerCase()).equals("img")) {
            ViewPictureWindow.create().showAndDown(mContext, dirName, new ViewPictureWindow.ViewPicListener() {
                @Override
                public void success() {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Files live at downLoadFilePath/dirName/fileName, e.g. .../42.pdf/report.pdf. The
            // directory is created first when it is absent.
            String fileName1 = Api.downLoadFilePath + "/" + dirName;
            FileUtils.createOrExistsDir(fileName1);

            File file = new File(fileName1 + "/" + fileName);
            // An existing local copy is opened directly; otherwise the download dialog is started
            // with dirName, the file name and the base address.
            if (file.exists()) {
                OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
            } else {
                FileSingleDownloadDialog.create(mContext).showLoading(dirName,
                        fileName,
                        "https://api.lawapp.example/docs/file/");
            }
        }
    }
}
