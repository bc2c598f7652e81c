package com.tormedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An in-memory LRU cache of bitmaps (an eighth of the heap), and the blur applied to covers.
 */
public class BitmapCacheManager {

    private static BitmapCacheManager instance;

    /**
     * Both limit and sizes are in bytes, e.g. a 256 MB heap gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized BitmapCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    public String createKey(String url, int width, int height) {
        // e.g. "cover.jpg", 100, 80 gives "cover.jpg#100x80", so each size of one URL is cached
        // apart.
        return url + "#" + width + "x" + height;
    }

    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /**
     * Blurs a mutable bitmap in place: a box blur of the given radius, across then down.
     */
    public void applyBlur(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Rounded and at least 1, e.g. 0.4 still blurs 1 pixel each side.
        int r = Math.max(1, Math.round(radius));
        int[] px = new int[w * h];
        // Needs a mutable bitmap, or setPixels throws IllegalStateException.
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        blurLines(px, w, h, r, 1, w);
        // The second pass runs down columns: len h, w lines, step w.
        blurLines(px, h, w, r, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with its neighbours up to r away along lines of len pixels (step apart);
     * lineStep is the offset between lines.
     */
    private static void blurLines(int[] px, int len, int lines, int r, int step, int lineStep) {
        // Results go to out first, so later pixels in a line still average the line's original
        // values.
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // Near edges the window shrinks, e.g. i = 0, r = 2 averages 3 pixels.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = px[base + k * step];
                    // >>> keeps alpha unsigned; the other channels are masked to 0-255.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) {
                px[base + i * step] = out[i];
            }
        }
    }
}
