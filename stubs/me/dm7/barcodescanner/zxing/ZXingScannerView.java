// Stands in for me.dm7.barcodescanner.zxing.ZXingScannerView: decodes camera preview frames with zxing core.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    /** Gets the next decoded code; null while none is wanted. */
    public ResultHandler mResultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The formats to look for. */
    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        synchronized (reader) {
            reader.setHints(hints);
        }
    }

    public void setResultHandler(ResultHandler handler) {
        mResultHandler = handler;
    }

    /**
     * Decodes an NV21 preview frame of {@code camera}'s preview size. A hit goes to the handler on the main
     * thread (which takes the handler, so the next frame waits for a new one); a miss asks for the next frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (result == null) {
            if (mPreview != null) mPreview.showCameraPreview();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultHandler handler = mResultHandler;
            if (handler == null) return;
            mResultHandler = null;
            handler.handleResult(result);
        });
    }

    /** The code in {@code source}; null if none. */
    private Result decode(LuminanceSource source) {
        synchronized (reader) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }

    /** Handles a decoded code. */
    public interface ResultHandler {
        void handleResult(Result result);
    }
}
