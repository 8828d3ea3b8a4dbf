// Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp, not served): the view a call's local/remote
// video is rendered into. There is no video engine here, so it is an empty FrameLayout usable in layouts.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
