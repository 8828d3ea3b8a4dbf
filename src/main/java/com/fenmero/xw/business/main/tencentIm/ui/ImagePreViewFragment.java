/*
 * Shows one local image fitted to the screen, with a 原图 check box and a 发送 button; the path
 * arrives in the arguments bundle that create fills. Pressing send puts the path and the check box
 * state into a Bundle. It posts that Bundle on the default EventBus inside an ImageInfo, with
 * request code IMAGE_PREVIEW and RESULT_OK, and then pops this fragment, so a subscriber gets the
 * choice much as it would get an activity result.
 */
package com.fenmero.xw.business.main.tencentIm.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmero.xw.core.fragments.LarkFragment;

import org.simple.eventbus.EventBus;

/**
 * 发送图片前的预览: 选择是否发送原图, 点发送后把结果 (ImageInfo) 发回聊天页
 */
public class ImagePreViewFragment extends LarkFragment {

    /**
     * Same key for the argument set by create and for the path in the result bundle.
     */
    private static final String PATH = "path";
    /** 与 MsgChatFragment.IMAGE_PREVIEW 相同 */
    private static final int IMAGE_PREVIEW = 0x190;

    /**
     * Only setLayout assigns these views; onBindView uses them, so it relies on setLayout having
     * built them.
     */
    private ImageView imageView;
    private CheckBox isOri;
    private Button send;

    public static ImagePreViewFragment create(String path) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        ImagePreViewFragment fragment = new ImagePreViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 lets the image take all the height the bottom bar leaves.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        isOri = new CheckBox(getContext());
        isOri.setText("原图");
        bottom.addView(isOri, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        send = new Button(getContext());
        send.setText("发送");
        bottom.addView(send);
        root.addView(bottom);
        return root;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // With no arguments the path is null: nothing is decoded, and send still posts a null
        // path.
        final String path = getArguments() == null ? null : getArguments().getString(PATH);
        if (path != null) {
            // Decoded against the screen size instead of at full resolution, which keeps the
            // bitmap small.
            imageView.setImageBitmap(decodeSampled(path, getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels));
        }
        send.setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putString(PATH, path);
            data.putBoolean("isOri", isOri.isChecked());
            EventBus.getDefault().post(new ImageInfo(IMAGE_PREVIEW, Activity.RESULT_OK, data));
            getSupportDelegate().pop();
        });
    }

    /**
     * Reads only the bounds first, then doubles the sample size while one more halving still
     * leaves both sides at least the requested size. For example, 4320x7680 against a 1080x1920
     * screen goes to 2, then to 4 (1080x1920), and stops before 8 because 540 is below 1080.
     */
    private static Bitmap decodeSampled(String path, int reqW, int reqH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 预览的结果
     */
    public static class ImageInfo {
        /**
         * The same triple an activity result carries: request code, result code and data.
         */
        private final int requestCode;
        private final int resultCode;
        private final Bundle data;

        public ImageInfo(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Bundle getData() {
            return data;
        }
    }
}
