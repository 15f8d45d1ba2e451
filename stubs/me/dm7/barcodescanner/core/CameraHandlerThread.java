// Stands in for me.dm7.barcodescanner.core.CameraHandlerThread: the started thread the camera is opened on.
package me.dm7.barcodescanner.core;

import android.os.HandlerThread;

public class CameraHandlerThread extends HandlerThread {
    public final BarcodeScannerView mScannerView;

    public CameraHandlerThread(BarcodeScannerView scannerView) {
        super("CameraHandlerThread");
        this.mScannerView = scannerView;
        start();
    }
}
