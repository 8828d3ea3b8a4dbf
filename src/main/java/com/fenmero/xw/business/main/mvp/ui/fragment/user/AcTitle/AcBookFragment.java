/*
 * Lets the user choose front and back photos of a certificate, preview them, upload both, and
 * report the two server file names back. `create` stores the two existing server names in the
 * arguments under the keys "101" and "102". `onBindView` copies them into `booksName` and loads
 * them as remote previews. The two buttons open the picker with request codes 101 and 102, and
 * `onActivityResult` files each compressed local path into `booksPath` under that code. The upload
 * row needs both paths. It uploads the front, then the back, then posts an `EventBusForAcBook`
 * with both new names and pops the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.core.app.model.busentity.EventBusForAcBook;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AcBookFragment extends LarkFragment {


    /**
     * 标题
     */
    @BindView(R.id.id_tv_title)
    public TextView tv_title;
    /**
     * 返回键
     */
    @BindView(R.id.id_back)
    public LinearLayout ln_back;

    @BindView(R.id.id_btn_base)
    Button btn_base;

    @BindView(R.id.id_btn_revert)
    Button btn_revert;

    @BindView(R.id.id_comfit)
    LinearLayout ln_comfit;

    @BindView(R.id.id_tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.id_ln_front)
    ImageView img_front;


    @BindView(R.id.id_ln_revert)
    ImageView img_revert;

    private static final int FRONTCODE = 101;

    private static final int REVERCODE = 102;

    /**
     * Holds this fragment so the anonymous click listeners can pass the fragment itself, not the
     * listener, as the picker's host.
     */
    private AcBookFragment FRAGMENT;

    /**
     * Server file names keyed by the String form of the request code, for example "101". They are
     * used only to draw the first previews.
     */
    private Map<String,String> booksName;

    /**
     * Local compressed image paths keyed by the Integer request code. These are not the String
     * keys used in `booksName`, so mixing the two key types finds nothing.
     */
    private Map<Integer, String> booksPath;

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        //设置R.layout.xx
        return R.layout.fgm_ac_book;
    }

    /**
     * Both names go in under String.valueOf of the codes, so `onBindView` must read them back with
     * the same "101" and "102" keys. A null or empty name gives no remote preview.
     */
    public static AcBookFragment create(String frontName, String reverName){
        AcBookFragment acBookFragment = new AcBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString(String.valueOf(FRONTCODE),frontName);
        bundle.putString(String.valueOf(REVERCODE),reverName);
        acBookFragment.setArguments(bundle);
        return acBookFragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        booksName = new HashMap<>();
        // The default of "" turns a missing argument into an empty name, which `viewFront` and
        // `viewRevert` skip. Fragment.getArguments() is null unless arguments were set, so the
        // fragment has to be built through `create`.
        booksName.put(String.valueOf(FRONTCODE),getArguments().getString(String.valueOf(FRONTCODE),""));
        booksName.put(String.valueOf(REVERCODE),getArguments().getString(String.valueOf(REVERCODE),""));
        FRAGMENT = this;
        booksPath = new HashMap<>();
        tv_title.setText("上传证书");
        tv_title_right.setText("上传");
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportDelegate().pop();
            }
        });
        // These must run after `booksName` is filled above, because they read the names from it.
        viewFront();
        viewRevert();
        //前面照片
        setFrontBook();
        //反面照片
        setReverseBook();
        //上传
        upload();
    }

    /**
     * 拍摄证书正面
     */
    private void setFrontBook() {

        btn_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code FRONTCODE sends the result to the FRONTCODE branch of
                // `onActivityResult`. The 300x150 dp size matches the preview size.
                TakeFileUtil.create().startPic(FRAGMENT, FRONTCODE,1,true,true, false, SizeUtils.dp2px(300), SizeUtils.dp2px(150));
            }
        });

    }

    private void setReverseBook() {
        btn_revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeFileUtil.create().startPic(FRAGMENT, REVERCODE,1,true,true, false, SizeUtils.dp2px(300), SizeUtils.dp2px(150));
            }
        });
    }

    private void upload() {
        ln_comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides must be picked. With only the front chosen, the size is 1, so a toast
                // is shown and nothing is uploaded.
                if (booksPath.isEmpty() || booksPath.size() < 2) {
                    ToastUtils.showShort("请先添加证件照");
                } else {
                    //前面图片
                    UploadFileUtil.create().uploadFile(booksPath.get(FRONTCODE), new UploadFileUtil.CallBackListerner() {
                        @Override
                        public void sueecss(UpLoadFileRequestEntivity frontFile) {
                            //背面图片
                            UploadFileUtil.create().uploadFile(booksPath.get(REVERCODE), new UploadFileUtil.CallBackListerner() {
                                @Override
                                public void sueecss(UpLoadFileRequestEntivity entivity) {
                                    // Listeners get the server-side names from `getNewfilename()`,
                                    // not the local paths. The fragment is popped only after the
                                    // event is posted.
                                    EventBus.getDefault().post(new EventBusForAcBook().setFrontImgName(frontFile.getNewfilename())
                                            .setReverImgName(entivity.getNewfilename()));
                                    getSupportDelegate().pop();
                                    ToastUtils.showShort("上传成功");
                                }

                                @Override
                                public void error() {

                                }
                            });
                        }

                        @Override
                        public void error() {
                            ToastUtils.showShort("网络连接不好,请稍后再试");
                        }
                    });
                }

            }
        });
    }

    /**
     * 正面图片
     */
    private void viewFront() {
        String bookName = booksName.get(String.valueOf(FRONTCODE));
        if (bookName != null && !bookName.equals("")) {
            // Picasso's centerCrop needs a target size, which is why resize is called before
            // into().
            Picasso.get().load(String.format("https://api.sample-host.example/app/file/%s", bookName))
                    .centerCrop()
                    .resize(SizeUtils.dp2px(300),SizeUtils.dp2px(150))
                    .into(img_front);
        }
        img_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void viewRevert() {
        String bookName = booksName.get(String.valueOf(REVERCODE));
        if (bookName != null && !bookName.equals("")) {
            Picasso.get().load(String.format("https://api.sample-host.example/app/file/%s", bookName))
                    .centerCrop()
                    .resize(SizeUtils.dp2px(300),SizeUtils.dp2px(150))
                    .into(img_revert);
        }
        img_revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (no RESULT_OK) leaves any earlier path and preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FRONTCODE: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only compressed items are kept. If several are returned, each one overwrites
                    // the same key, so the last compressed item wins. If none is compressed,
                    // `booksPath` stays unchanged and upload still needs a pick.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCompressed()) {
                            booksPath.put(FRONTCODE, selectList.get(i).getCompressPath());
                            Picasso.get().load(FileUtils.getFileByPath(selectList.get(i).getCompressPath()))
                                    .centerCrop()
                                    .resize(SizeUtils.dp2px(300), SizeUtils.dp2px(150))
                                    .into(img_front);
                        }
                    }

                    break;
                }

                case REVERCODE: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCompressed()) {
                            booksPath.put(REVERCODE, selectList.get(i).getCompressPath());
                            Picasso.get().load(FileUtils.getFileByPath(selectList.get(i).getCompressPath()))
                                    .centerCrop()
                                    .resize(SizeUtils.dp2px(300), SizeUtils.dp2px(150))
                                    .into(img_revert);
                        }
                    }
                    break;
                }
                default: {

                    break;
                }
            }
        }
    }


    /**
     * Supplies the toolbar view id to the base fragment.
     */
    @Override
    public int setTitleBar() {
        //系列title_bar
        return R.id.id_toolbar;
    }

    /**
     * A value of 0 gives the base fragment no separate status-bar view.
     */
    @Override
    public int setStatusBarView() {
        //在使用除默认titlebar时使用
        return 0;
    }
}
