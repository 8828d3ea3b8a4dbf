// Stand-in for BGAQRCode 1.3 ZXing flavour (cn.bingoogolapple.qrcode.zxing): the XML scanner view; the camera and the
// ZXing decoding are absent, so results only reach the Delegate from outside.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
