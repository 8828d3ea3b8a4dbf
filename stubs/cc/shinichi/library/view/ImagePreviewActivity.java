// Stand-in for BigImageViewPager v4 (cc.shinichi.library, not served): shows the images one at a time with Glide and an
// "n/N" indicator; a tap shows the next image, or closes on the last one when click-close is enabled.
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CLICK_CLOSE = "clickClose";

    private ArrayList<String> images;
    private int index;
    private TextView indicator;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), images.size() - 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indicator = new TextView(this);
        imageView = new ImageView(this);
        root.addView(indicator);
        root.addView(imageView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        // A tap here moves to the next image; in the library, images are paged by swiping.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < images.size()) {
                    index++;
                    show();
                } else if (getIntent().getBooleanExtra(EXTRA_CLICK_CLOSE, true)) {
                    finish();
                }
            }
        });
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            return;
        }
        indicator.setText((index + 1) + "/" + images.size());
        Glide.with(this).load(images.get(index)).into(imageView);
    }
}
