/*
 * Stand-in for android-gif-drawable's GifDrawable, whose native decoder can't load on the JVM: it reads
 * the whole stream and checks the GIF signature (IOException otherwise); it draws and animates nothing.
 */
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GifDrawable extends Drawable {
    public GifDrawable(InputStream stream) throws IOException {
        byte[] data = stream.readAllBytes();
        String signature = new String(data, 0, Math.min(6, data.length), StandardCharsets.US_ASCII);
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new IOException("not a GIF");
        }
    }

    public void setCornerRadius(float radius) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void recycle() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
