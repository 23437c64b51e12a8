/*
 * Turns a loaded image into a round picture for Picasso: it crops the centred square, paints it as
 * a circle and strokes an optional ring.
 */
package it.evvibex.mario.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to a centred circle and draws a border of the given width and colour around it.
 */
public class CircleTransformation implements Transformation {

    private final int borderPx;
    private final int borderColor;

    public CircleTransformation(int borderPx, int borderColor) {
        this.borderPx = borderPx;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 200x100 source gives size 100 and a crop starting at (50, 0).
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if (squared != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius shrinks by half the border so the centred stroke stays inside: size 100,
        // border 4 give radius 48, ring 46 to 50.
        canvas.drawCircle(radius, radius, radius - borderPx / 2f, paint);

        if (borderPx > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderPx);
            border.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius - borderPx / 2f, border);
        }
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so it must change with anything that changes the output.
        return "circle(" + borderPx + "," + borderColor + ")";
    }
}
