// Stand-in for android-gif-drawable's GifDrawable (its native decoder cannot load on a JVM): counts frames, keeps play state, shows the first frame.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Nothing is animated: the first frame (decoded by BitmapFactory) is drawn as a still, while the
 * play/stop/seek calls only change the state. Like the library, a new drawable starts playing.
 * The frame count is the number of image descriptors (0x2C blocks) in the GIF.
 */
public class GifDrawable extends Drawable {
    private final int width;
    private final int height;
    private final int frames;
    private final Bitmap still;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile boolean playing = true;
    private volatile int frameIndex;

    /** Throws IOException when the asset is missing or is not a GIF. */
    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        InputStream in = assets.open(assetName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] gif = out.toByteArray();
        frames = countFrames(gif);
        width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
        height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
        still = BitmapFactory.decodeByteArray(gif, 0, gif.length);
    }

    private static int countFrames(byte[] gif) throws IOException {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("not a GIF");
        }
        int p = 13 + colorTableSize(gif[10]);
        int count = 0;
        while (p < gif.length) {
            int block = at(gif, p++);
            if (block == 0x3B) {                        // trailer
                break;
            } else if (block == 0x21) {                 // extension: label, then data sub-blocks
                p = skipSubBlocks(gif, p + 1);
            } else if (block == 0x2C) {                 // image: descriptor, colour table, LZW size, data
                count++;
                p += 9 + colorTableSize((byte) at(gif, p + 8));
                p = skipSubBlocks(gif, p + 1);
            } else {
                throw new IOException("bad GIF block 0x" + Integer.toHexString(block));
            }
        }
        if (count == 0) {
            throw new IOException("GIF has no frames");
        }
        return count;
    }

    private static int colorTableSize(byte packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int p) throws IOException {
        for (int size; (size = at(gif, p)) != 0; ) {
            p += size + 1;
        }
        return p + 1;
    }

    private static int at(byte[] gif, int p) throws IOException {
        if (p >= gif.length) {
            throw new IOException("GIF data truncated");
        }
        return gif[p] & 0xff;
    }

    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Frames count from 0; an index past the last frame stops at the last one. */
    public void seekToFrame(int frame) {
        if (frame < 0) {
            throw new IndexOutOfBoundsException("frame index is negative");
        }
        frameIndex = Math.min(frame, frames - 1);
    }

    public int getNumberOfFrames() {
        return frames;
    }

    /** Frees the still; the drawable draws nothing afterwards. */
    public void recycle() {
        playing = false;
        if (still != null) {
            still.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (still != null && !still.isRecycled()) {
            canvas.drawBitmap(still, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
