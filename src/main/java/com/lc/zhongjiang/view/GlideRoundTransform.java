/*
 * Computes one uniform scale that makes the source cover the output box, shifts it so the overflow
 * is split evenly on both sides, and paints it through a clamped bitmap shader. The result is a
 * new ARGB_8888 bitmap drawn as a single rounded rectangle. The corner radius is converted to
 * pixels once, in the constructor.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to the target size from its centre and rounds the corners by the radius given
 * in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels at the display density; for example, 5 dp at density 3.0 gives a
        // 15 px corner radius.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        // A requested size of zero or less falls back to the source's own size in that dimension.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying, with no division. A relatively wider source
        // is scaled to the target height and trimmed left and right. Example: a 400x200 source
        // into 100x100 gives 40000 > 20000, so the scale is 100/200 = 0.5 and dx is (100 -
        // 400*0.5) * 0.5 = -50.
        if (toTransform.getWidth() * height > width * toTransform.getHeight()) {
            scale = (float) height / toTransform.getHeight();
            dx = (width - toTransform.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / toTransform.getWidth();
            dy = (height - toTransform.getHeight() * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}
