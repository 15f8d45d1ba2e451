/*
 * Makes a small thumbnail for one file of a FileAdapter. run decodes the file with the adapter's
 * decode options on the calling thread, scales it, stores it in the adapter's thumbnail array,
 * then posts a step to handler that puts it into view's image. If the file cannot be decoded,
 * decodeFile returns null and nothing is stored or shown.
 */
package app.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import java.io.File;

public final class LoadThumbnailTask implements Runnable {
    @NonNull
    public final FileAdapter adapter;
    public final int index;
    @NonNull
    public final Handler handler;
    @NonNull
    public final View view;

    public LoadThumbnailTask(@NonNull FileAdapter adapter, int index, @NonNull Handler handler, @NonNull View view) {
        this.adapter = adapter;
        this.index = index;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public final void run() {
        @NonNull File file = this.adapter.files[index];
        // Taken now: entering another folder replaces the adapter's array, and this index belongs to the old one.
        final Bitmap[] thumbnails = this.adapter.thumbnails;
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), this.adapter.decodeOptions);
        if (bmp != null) {
            StringBuilder sb = new StringBuilder();
            @NonNull String s = sb.append("HEREEE ").append(index).toString();
            System.out.println(s);

            // The width is 50 dp in pixels and the height keeps the image's aspect ratio: if 50 dp
            // is 100 px, a 4000×3000 image becomes 100×75.
            thumbnails[index] = Bitmap.createScaledBitmap(bmp,
                (int) MainActivity.dpToPx(adapter.context, 50.0F),
                (int) (MainActivity.dpToPx(this.adapter.context, 50.0F) * (float) bmp.getHeight() / (float) bmp.getWidth()),
                false
            );
            // The posted step runs on handler's thread, so handler must belong to the UI thread
            // for these view changes.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ImageView bitmapDrawable = LoadThumbnailTask.this.view.findViewById(R.id.image);
                    if (bitmapDrawable != null) {
                        bitmapDrawable.setImageBitmap(thumbnails[index]);
                    }
                    // Removing the tint after setting the bitmap lets the thumbnail show in its
                    // own colors.
                    View image = LoadThumbnailTask.this.view.findViewById(R.id.image);
                    ((ImageView) image).setImageTintList(null);
                }
            });
        }

    }
}
