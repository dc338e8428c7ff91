/*
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder can't load on the JVM: it reads
 * the whole stream and checks the GIF signature (IOException otherwise); it draws the first frame, as
 * Android's BitmapFactory decodes it, over its bounds with the corner radius, and animates nothing.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GifDrawable extends Drawable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public GifDrawable(InputStream stream) throws IOException {
        byte[] data = stream.readAllBytes();
        String signature = new String(data, 0, Math.min(6, data.length), StandardCharsets.US_ASCII);
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new IOException("not a GIF");
        }
        frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame != null) {
            paint.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public void start() {
    }

    public void stop() {
    }

    public void recycle() {
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        bounds.set(rect);
        if (frame != null) {
            Matrix scale = new Matrix();
            scale.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()), bounds, Matrix.ScaleToFit.FILL);
            paint.getShader().setLocalMatrix(scale);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
