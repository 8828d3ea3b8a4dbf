// Stand-in for ZoomPreviewPicture 2.x (com.previewlibrary, not served): shows the images one at a time with Glide,
// an "n/N" indicator; tapping the image shows the next one, tapping past the last closes.
package com.previewlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
    static final String EXTRA_URLS = "urls";
    static final String EXTRA_INDEX = "index";
    static final String EXTRA_NUMBER_INDICATOR = "numberIndicator";

    private ArrayList<String> urls;
    private int index;
    private TextView indicator;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), urls.size() - 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indicator = new TextView(this);
        imageView = new ImageView(this);
        root.addView(indicator);
        root.addView(imageView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        // Each tap moves to the next image and a tap on the last one closes. The library's preview
        // instead pages by swiping and zooms by pinching.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < urls.size()) {
                    index++;
                    show();
                } else {
                    finish();
                }
            }
        });
        show();
    }

    private void show() {
        if (urls.isEmpty()) {
            return;
        }
        indicator.setText((index + 1) + "/" + urls.size());
        indicator.setVisibility(getIntent().getBooleanExtra(EXTRA_NUMBER_INDICATOR, false) ? View.VISIBLE : View.GONE);
        Glide.with(this).load(urls.get(index)).into(imageView);
    }
}
