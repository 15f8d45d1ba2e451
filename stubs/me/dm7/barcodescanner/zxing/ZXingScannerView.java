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

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingScannerView extends g.a.a.a.a {
    /** Gets the next decoded code; null while none is wanted. */
    public b_2 A;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The formats to look for ({@code d.b.d.a} constants). */
    public void setFormats(List formats) {
        List<BarcodeFormat> possible = new ArrayList<>();
        for (Object format : formats) {
            possible.add(BarcodeFormat.valueOf(((d.b.d.a) format).name()));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        synchronized (reader) {
            reader.setHints(hints);
        }
    }

    public void setResultHandler(b_2 handler) {
        A = handler;
    }

    /**
     * Decodes an NV21 preview frame of {@code camera}'s preview size. A hit goes to the handler on the main
     * thread (which takes the handler, so the next frame waits for a new one); a miss asks for the next frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (A == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text == null) {
            if (e != null) e.e();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 handler = A;
            if (handler == null) return;
            A = null;
            handler.a(new d.b.d.n(text));
        });
    }

    /** The text of the code in {@code source}; null if none. */
    private String decode(LuminanceSource source) {
        synchronized (reader) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (ReaderException e) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }

    /** Handles a decoded code. */
    public interface b_2 {
        void a(d.b.d.n result);
    }
}
