// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide, not served): show() puts the guide pages, one after another, as a dimmed
// full-screen overlay over the activity's content (a tap goes to the next page, then removes it). A label is shown once:
// show() records it in the "NewbieGuide" SharedPreferences and does nothing when it is already recorded.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            // A missing label is not checked here; the library's show() throws for it.
            if (pages.isEmpty() || sp.getInt(label, 0) >= 1) {
                return;
            }
            sp.edit().putInt(label, sp.getInt(label, 0) + 1).apply();
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final FrameLayout overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(Color.parseColor("#b2000000"));
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                private int index;

                @Override
                public void onClick(View v) {
                    index++;
                    if (index < pages.size()) {
                        showPage(overlay, index);
                    } else {
                        content.removeView(overlay);
                    }
                }
            });
            showPage(overlay, 0);
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void showPage(FrameLayout overlay, int index) {
            overlay.removeAllViews();
            int layout = pages.get(index).getLayoutRes();
            if (layout != 0) {
                LayoutInflater.from(activity).inflate(layout, overlay, true);
            }
        }
    }
}
