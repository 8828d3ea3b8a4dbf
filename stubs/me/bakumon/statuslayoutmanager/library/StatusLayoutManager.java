// Stand-in for StatusLayoutManager 1.0 (me.bakumon.statuslayoutmanager, not served): swaps the content view, in its parent at
// the same index with the same layout params, for a built empty or error layout (image, text and a click button that calls
// the OnStatusChildClickListener) and back again (showSuccessLayout). The error text view carries the app's
// tv_status_error_content id, as the library's layout does, when the app declares that id.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusLayoutManager {
    private final Builder b;
    private View current;
    private View emptyLayout;
    private View errorLayout;

    private StatusLayoutManager(Builder builder) {
        this.b = builder;
        this.current = builder.contentLayout;
    }

    public void showSuccessLayout() {
        replace(b.contentLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            // The empty layout's button text is fixed here. The library's Builder also offers
            // setDefaultEmptyClickViewText to set it.
            emptyLayout = build(b.emptyImg, b.emptyText, "重试", b.emptyClickViewVisible, false);
        }
        replace(emptyLayout);
    }

    public void showErrorLayout() {
        replace(getErrorLayout());
    }

    public View getErrorLayout() {
        if (errorLayout == null) {
            errorLayout = build(b.errorImg, b.errorText, b.errorClickViewText, true, true);
        }
        return errorLayout;
    }

    private View build(int img, String text, String clickText, boolean clickVisible, final boolean error) {
        Context context = b.contentLayout.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(b.backgroundColor);
        layout.setClickable(true);
        if (img != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(img);
            layout.addView(image);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        if (error) {
            int id = context.getResources().getIdentifier("tv_status_error_content", "id", context.getPackageName());
            if (id != 0) {
                textView.setId(id);
            }
        }
        layout.addView(textView);
        Button button = new Button(context);
        button.setText(clickText);
        button.setVisibility(clickVisible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.listener == null) {
                    return;
                }
                if (error) {
                    b.listener.onErrorChildClick(v);
                } else {
                    b.listener.onEmptyChildClick(v);
                }
            }
        });
        layout.addView(button);
        return layout;
    }

    private void replace(View target) {
        if (current == target) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        if (target.getParent() != null) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        parent.addView(target, index, params);
        current = target;
    }

    public static class Builder {
        private final View contentLayout;
        /**
         * loadingText and loadingLayoutId are stored, but nothing reads them, because this class
         * has no showLoadingLayout as the library does.
         */
        private String loadingText = "加载中...";
        private int loadingLayoutId;
        private String emptyText = "暂无数据";
        private int emptyImg;
        private boolean emptyClickViewVisible = true;
        private String errorText = "出错了...";
        private int errorImg;
        private String errorClickViewText = "重试";
        private int backgroundColor = Color.WHITE;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setDefaultLoadingText(String text) {
            loadingText = text;
            return this;
        }

        public Builder setLoadingLayout(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder setDefaultEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Builder setDefaultEmptyImg(int resId) {
            emptyImg = resId;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            emptyClickViewVisible = visible;
            return this;
        }

        public Builder setDefaultErrorText(String text) {
            errorText = text;
            return this;
        }

        public Builder setDefaultErrorImg(int resId) {
            errorImg = resId;
            return this;
        }

        public Builder setDefaultErrorClickViewText(String text) {
            errorClickViewText = text;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
