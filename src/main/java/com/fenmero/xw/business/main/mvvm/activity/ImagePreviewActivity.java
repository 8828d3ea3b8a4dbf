/*
 * Paged full-screen preview of the images in one upload slot, with an edit button that sends the
 * current image to an image editor and writes the result back into the list. The list is a
 * LiveData from an UploadFileViewModel held by the application, so changes made here reach every
 * observer of that slot. setLastMedia and setLastPath record the item being edited and the output
 * file before the editor opens. onActivityResult then switches that item to the edited local file
 * and republishes the list, and the observer rebuilds every page.
 */
package com.fenmero.xw.business.main.mvvm.activity;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.business.main.mvvm.model.SelectedLocalMedia;
import com.fenmero.xw.business.main.mvvm.viewmodel.UploadFileViewModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.IMGEditActivity;

/**
 * 上传资料里某一栏图片的大图预览; "编辑" 打开图片编辑, 编辑后的图片替换原图 (之后重新上传)
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private static final String REQUEST_CODE = "requestCode";
    private static final String POSITION = "position";

    private ViewPager viewPager;
    /**
     * Set in onCreate from the shared view model; the adapter reads its current value on every
     * count and page request.
     */
    private MutableLiveData<List<SelectedLocalMedia>> liveData;
    private SelectedLocalMedia lastMedia;
    private String lastPath;

    /**
     * @param requestCode 哪一栏 (UploadFileViewModel.findLiveData)
     * @param position    先显示第几张
     */
    public static void start(Activity activity, int requestCode, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is keyed to the application object rather than this activity, so it
        // outlives this screen and its slot lists persist after the screen closes.
        UploadFileViewModel viewModel = new ViewModelProvider(MyApplication.getMyApplication(),
                new ViewModelProvider.NewInstanceFactory()).get(UploadFileViewModel.class);
        // The request code picks the slot; a missing extra falls back to 0.
        liveData = viewModel.findLiveData(getIntent().getIntExtra(REQUEST_CODE, 0));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(this);
        // ViewPager needs an id to save and restore its state.
        viewPager.setId(View.generateViewId());
        Button edit = new Button(this);
        edit.setText("编辑");
        // Zero height with weight 1 lets the pager fill all the space above the edit button.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(edit);
        setContentView(root);

        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list shows no pages instead of failing.
                return liveData.getValue() == null ? 0 : liveData.getValue().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(ImagePreviewActivity.this).load(liveData.getValue().get(position).getImageUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so an edited
                // image reloads from its new source instead of keeping the old view.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        // Opens on the requested image without a scroll animation; with no position extra it
        // starts at the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0), false);
        liveData.observe(this, new Observer<List<SelectedLocalMedia>>() {
            @Override
            public void onChanged(@Nullable List<SelectedLocalMedia> list) {
                // Fires on each setValue, including the one made after editing.
                adapter.notifyDataSetChanged();
            }
        });
        edit.setOnClickListener(new ImagePreviewEditListener(this, (MutableLiveData) liveData));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to a successful result from the editor, and only when both the edited item
        // and the output path were recorded beforehand.
        if (requestCode == IMGEditActivity.REQ_IMAGE_EDIT && resultCode == RESULT_OK && lastMedia != null && lastPath != null) {
            // 编辑后的图片是本地文件, 清掉 url 让它重新上传
            lastMedia.setLocalMedia(new LocalMedia(lastPath, PictureMimeType.ofImage()));
            lastMedia.setUrl("");
            List<SelectedLocalMedia> list = liveData.getValue();
            // A new copy of the list is posted so observers receive a fresh object; the edited
            // item itself was already changed in place. A null list becomes an empty one.
            liveData.setValue(list == null ? new ArrayList<SelectedLocalMedia>() : new ArrayList<>(list));
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 编辑后图片的保存路径
     */
    public String getCacheImage() {
        // Output files go to a subfolder of the app cache. The millisecond timestamp in the name,
        // as in edit_<millis>.jpg, keeps successive edits from overwriting each other.
        File dir = new File(getCacheDir(), "image_edit");
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * Both setters must be called before the editor starts; the download target sets the path to a
     * fresh cache file.
     */
    public void setLastMedia(SelectedLocalMedia lastMedia) {
        this.lastMedia = lastMedia;
    }

    public void setLastPath(String lastPath) {
        this.lastPath = lastPath;
    }
}
