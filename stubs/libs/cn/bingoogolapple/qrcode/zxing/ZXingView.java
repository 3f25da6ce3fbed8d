// Stand-in for the BGA QR code scanner (cn.bingoogolapple.qrcode): the ZXing-decoding scanner view,
// declared in layouts. All behaviour (and the deliverResult test hook) is in QRCodeView.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
