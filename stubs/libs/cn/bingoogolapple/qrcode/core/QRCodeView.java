// Stand-in for the BGA QR code scanner (cn.bingoogolapple.qrcode): the scanner view. There is no
// camera: the view shows a dark preview area with the scan box and its tip text, and keeps the
// camera/spotting state the calls set.
// Test hook (not in the real library): deliverResult(String) hands a decoded code to the Delegate
// as the camera would, only while the camera is started and spotting is on; spotting then stops
// until startSpot() is called again. It returns whether the result was delivered.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * This only sets a flag, where the library opens the camera. This stub never calls
     * onScanQRCodeOpenCameraError or onCameraAmbientBrightnessChanged.
     */
    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraStarted = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        scanBoxView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean deliverResult(String result) {
        if (!cameraStarted || !spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(result);
        return true;
    }
}
