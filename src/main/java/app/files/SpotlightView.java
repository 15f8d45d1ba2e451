/*
 * Draws a dark gradient over the whole view except an opening around a spot given by its top-left
 * corner (fx, fy) and its size. A nearly square spot gets a circular opening, any other an oval a
 * little larger than the spot.
 */
package app.files;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SpotlightView extends View {
    @Override
    public void draw(@Nullable Canvas canvas) {
        super.draw(canvas);
        @NonNull Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from the spot's corner to the view's bottom-left corner; CLAMP keeps
        // the end colors beyond that line.
        @NonNull LinearGradient linearGradient = new LinearGradient(fx, fy, 0, getHeight(), Color.parseColor("#90494949"), Color.parseColor("#90000000"), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        @NonNull Path path = new Path();
        // Circle when the sides differ by under 30% of the width: a 100×90 spot gives a circle
        // centred at (fx+50, fy+45) with radius 90.
        if (Math.abs(spotWidth - spotHeight) < spotWidth * .3) {
            // circle case
            path.addCircle(fx + spotWidth / 2f, fy + spotHeight / 2f, spotHeight > spotWidth ? spotWidth : spotHeight, Path.Direction.CW);

        } else {
            // oval case
            float left = Math.max(fx - spotWidth * .2f, 0f);
            float top = Math.max(fy - spotHeight * .2f, 0f);

            float right = Math.min(fx + spotWidth * 1.2f, ScreenMetrics.displayMetrics.widthPixels);
            float bottom = Math.min(fy + spotHeight * 1.2f, ScreenMetrics.displayMetrics.heightPixels);
            // The oval reaches 20% of each side past the spot, clipped to 0 and the display size:
            // a 200×60 spot gives fx-40 to fx+240 and fy-12 to fy+72.
            path.addOval(left, top, right, bottom, Path.Direction.CW);
        }
        // The inverse fill type paints everything outside the shape, leaving the spot uncovered.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path, paint);
    }

    public final float fx;
    public final float fy;
    public final float spotWidth;
    public final float spotHeight;

    public final float getFx() {
        return fx;
    }

    public final float getFy() {
        return fy;
    }

    public final float getSpotWidth() {
        return spotWidth;
    }

    public final float getSpotHeight() {
        return spotHeight;
    }

    public SpotlightView(@NonNull Context ctx, float fx, float fy, float spotWidth, float spotHeight) {
        super(ctx);
        this.fx = fx;
        this.fy = fy;
        this.spotWidth = spotWidth;
        this.spotHeight = spotHeight;
    }


}
