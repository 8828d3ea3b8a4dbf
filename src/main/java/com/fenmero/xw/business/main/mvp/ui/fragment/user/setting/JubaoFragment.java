/*
 * Collects a text entry and up to three photos, then posts them to the server. Each photo chosen
 * in the picker is added to the grid at once and uploaded at once. When an upload succeeds, its
 * local path and the returned URL are appended to two parallel lists. Deleting a photo and
 * returning from preview remove entries from both lists at the same index, so the lists stay
 * aligned. Submitting joins the uploaded URLs, the trimmed text and the stored token into one
 * POST, and a successful reply pops the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.bean.UploadBean;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

public class JubaoFragment extends LarkFragment implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.id_cancel)
    LinearLayout idCancel;
    @BindView(R.id.id_toolbar)
    Toolbar idToolbar;
    @BindView(R.id.recycle_img)
    RecyclerView recycleImg;
    @BindView(R.id.et_jubao)
    EditText etJubao;
    @BindView(R.id.btn_jubao)
    Button btnJubao;
    /**
     * Request codes that let onActivityResult tell a picker result from a preview result.
     */
    private static final int RC_CHOOSE_PHOTO = 10010;
    private static final int RC_PHOTO_PREVIEW = 10012;
    @BindView(R.id.bga_add_photos)
    BGASortableNinePhotoLayout mAddPhotoLayout;

    /**
     * Server URLs from successful uploads, in the order the uploads completed; index i belongs to
     * uploadedPaths index i, and commit sends exactly this list.
     */
    ArrayList<String> imageUrlList = new ArrayList<>();
    // 与 imageUrlList 一一对应的本地图片路径
    private final ArrayList<String> uploadedPaths = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.fgm_jubao;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The grid holds at most three photos, and each picker session returns at most one
        // (maxChooseCount 1).
        mAddPhotoLayout.setMaxItemCount(3);
        mAddPhotoLayout.setPlusEnable(true);
        mAddPhotoLayout.setSortable(true);
        mAddPhotoLayout.setEditable(true);
        mAddPhotoLayout.setDelegate(this);
    }


    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @OnClick({R.id.id_cancel, R.id.btn_jubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_cancel:
                getSupportDelegate().pop();
                break;
            case R.id.btn_jubao:
                // Trimming makes whitespace-only input count as empty, so it is blocked with a
                // toast before any request.
                String jubaoContent = etJubao.getText().toString().trim();
                if (TextUtils.isEmpty(jubaoContent)) {
                    ToastUtils.showLong("请输入举报内容");
                    return;
                }
                // Only photos whose upload has already succeeded are in imageUrlList and get sent.
                commit(jubaoContent);
                break;

        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mAddPhotoLayout.removeItem(position);
        // Looks up the deleted path in uploadedPaths rather than using the grid position, because
        // grid order can differ from upload order. Example: the grid shows [a, b] but only b
        // uploaded, so uploadedPaths is [b]; deleting b at position 1 finds index 0. A path that
        // never uploaded gives -1, and both lists are left untouched.
        int index = uploadedPaths.indexOf(model);
        if (imageUrlList != null && index >= 0 && index < imageUrlList.size()) {
            uploadedPaths.remove(index);
            imageUrlList.remove(index);
        }
    }


    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid's current paths are passed as both the preview set and the selected set; on
        // return, the preview's selected set replaces the grid data.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(_mActivity)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(1) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(_mActivity)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(1) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 解析相册选择图片结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            if (selectedPhotos.size() > 0) {
                // The path appears in the grid before its upload finishes; the parallel lists
                // change only when the upload succeeds.
                mAddPhotoLayout.addMoreData(selectedPhotos);
                String filePath = selectedPhotos.get(0);
                LogUtils.i("选择的路径:" + filePath);
                uploadImage(filePath);
            }
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mAddPhotoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            ArrayList<String> photos = mAddPhotoLayout.getData();
            // Walks backwards so that removing index i does not shift the indexes still to be
            // visited. Example: uploadedPaths [a, b, c] and photos [a, c]: i=2 keeps c, i=1
            // removes b from both lists, i=0 keeps a, which leaves [a, c].
            for (int i = uploadedPaths.size() - 1; i >= 0; i--) {
                if (!photos.contains(uploadedPaths.get(i))) {
                    uploadedPaths.remove(i);
                    imageUrlList.remove(i);
                }
            }
        }
    }

    /**
     * Sends the file as the multipart field "file"; only onSuccess is handled. A reply whose JSON
     * code is the string "1" appends the path and URL together, and any other code shows a toast.
     */
    private void uploadImage(final String path) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络不好，请稍后重试");
            return;
        }
        //网络请求
        OkGo.<String>post("https://api.example//api/common/upload")
                .params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("上传图片：" + response.body());
                        if (JsonUtils.getString(response.body(), "code").equals("1")) {
                            UploadBean uploadBean = GsonUtils.fromJson(response.body(), UploadBean.class);
                            String imageUrl = uploadBean.getData().getUrl();
                            uploadedPaths.add(path);
                            imageUrlList.add(imageUrl);
                        } else {
                            ToastUtils.showLong("上传失败");
                        }
                    }
                });
    }

    private void commit(String content) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络不好，请稍后重试");
            return;
        }
        // Reads the login token from SharedPreferences under "shoplogintoken"; if it is empty, the
        // method returns without a message.
        String token = SPUtils.getInstance().getString("shoplogintoken");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Each URL is followed by a comma: two URLs u1 and u2 give "u1,u2,", and no uploads give
        // an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (String imageUrl : imageUrlList) {
            stringBuilder.append(imageUrl);
            stringBuilder.append(",");
        }
        // The empty boolean arrays leave OkGo's replace option at its default for each param.
        OkGo.<String>post("https://api.example//api/feedback/tousu")
                .params("token", token, new boolean[0])
                .params("title", content, new boolean[0])
                .params("images", stringBuilder.toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("提交：" + response.body());
                        // On code "1" the fragment shows a toast and pops; otherwise the server's
                        // msg field is shown, and the "" + prefix turns a null msg into the text
                        // "null".
                        if (JsonUtils.getString(response.body(), "code").equals("1")) {
                            ToastUtils.showLong("提交成功");
                            getSupportDelegate().pop();
                        } else {
                            ToastUtils.showLong("" + JsonUtils.getString(response.body(), "msg"));
                        }
                    }
                });
    }
}
