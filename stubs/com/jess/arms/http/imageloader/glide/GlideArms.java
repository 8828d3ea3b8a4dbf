// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the generated Glide entry point; with(...) is the served
// Glide 4.8's Glide.with(...), so requests really load into the views.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideArms {
    private GlideArms() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
