/*
 * Drawable that parses SVG-style path strings into Paths, sizes its bounds to the union of the
 * paths' extents and rescales the paths when it is given a new size. setPathData stores the
 * unscaled paths and fixes the base size. setBounds, scaleToWidth and scaleToHeight derive scale
 * factors from that base size and rebuild the drawn paths, and updateBounds then recomputes the
 * offset and size. draw paints the paths directly while the paint alpha is 255. Otherwise it
 * composites a cached ARGB bitmap, which is re-rendered only while dirty is set.
 */
package com.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制Path的Drawable
 * 非不透明时将path绘制到缓存Bitmap中再绘制
 */
public class AnimatedPathDrawable extends Drawable {
    /**
     * Scratch region that updateBounds uses to measure each path; it is static, so all instances
     * share it.
     */
    public static final Region EMPTY_REGION = new Region();
    /**
     * Clip covering the whole int range, so Region.setPath keeps every part of the path being
     * measured.
     */
    public static final Region MAX_REGION = new Region(-0x80000000, -0x80000000, 0x7fffffff, 0x7fffffff);
    /**
     * Set by updateBounds to the smallest left and top over all paths; drawing translates by their
     * negatives so the shape's top-left lands at the bounds' origin.
     */
    public int offsetX;//偏移参数x 默认值 0
    public int offsetY;//偏移参数y 默认值 0
    public int width;//Path的绘制範圍大小 默认值 1
    public int height;//Path的绘制範圍大小 默认值 1
    public Paint paint;//paint
    /**
     * Size of the unscaled paths, recorded by the first updateBounds after setPathData resets it
     * to 0; setBounds divides by it to get scale factors.
     */
    public int baseWidth;//基础宽度
    public int baseHeight;//基础高度
    public List<String> pathData;//路径
    /**
     * Starts as the same list object as originalPaths; setBounds replaces it with scaled copies
     * while originalPaths keeps the parse result.
     */
    public List<Path> paths;//当前绘制路径
    public List<Path> originalPaths;//原始Path
    public List<Integer> colors;//绘制颜色
    public Bitmap bitmap;//缓存Bitmap
    /**
     * Set only by ensureBitmap when it allocates a bitmap, and cleared by markClean after
     * rendering.
     */
    public boolean dirty;//做不透明的处理缓存标志，负责绘制缓存Bitmap（如有修改后则更新）

    /**
     * 初始化
     */
    public AnimatedPathDrawable() {
        width = 1;
        height = 1;
        offsetX = 0;
        offsetY = 0;
        paint = new Paint();
        paint.setColor(0xff11bbff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * 设置图形数据,进行解析成Path
     *
     * @param rawPaths
     */
    public void setPathData(String... rawPaths) {
        // Zeroing the base size lets the updateBounds call below record the new unscaled size.
        baseHeight = 0;
        baseWidth = 0;
        pathData = new ArrayList<>();
        // Both fields point at one list, so until the first rescale the drawn paths are the parsed
        // originals.
        paths = originalPaths = new ArrayList<>();
        for (String rawPath : rawPaths) {
            this.pathData.add(rawPath);
            Path path = SvgPathHelper.parsePath(rawPath);//手动解析成Path
            originalPaths.add(path);
        }

        updateBounds();//更新Bound
    }


    /**
     * 以宽充满,等比例缩放
     */
    public void scaleToWidth(int w) {
        Rect bounds = getBounds();
        // Example: bounds (0,0)-(100,50) with w 200 give scale 2 and request (0,0)-(200,100); left
        // and top are scaled too, and setBounds then rescales the paths.
        float scale = w * 1.0f / bounds.width();
        setBounds((int) (bounds.left * scale), (int) (bounds.top * scale), (int) (bounds.right * scale), (int) (bounds.bottom * scale));
    }

    /**
     * 获取绘制高度
     *
     * @return 此高度为绘制高度,和view原有高度无关
     */
    public int getHeight() {
        Rect bounds = getBounds();
        return bounds.height();
    }

    /**
     * 解析Path数据的边界,并得到bounds
     * 1.计算所有path的left/top/right/bottom并得到realRect
     * 2.设置bounds为realRect的宽和高(left，top修改为当前原值，对于父级整体布局上来说，不需要考虑raw的坐标，只需要考虑宽高即可)
     */
    public void updateBounds() {
        // Null marks an edge not yet measured, so the first path seeds each edge.
        Integer top = null;
        Integer left = null;
        Integer right = null;
        Integer bottom = null;
        if (paths != null)
            for (Path path : paths) {
                EMPTY_REGION.setPath(path, MAX_REGION);
                Rect bounds = EMPTY_REGION.getBounds();
                top = Math.min(top == null ? bounds.top : top, bounds.top);
                left = Math.min(left == null ? bounds.left : left, bounds.left);
                right = Math.max(right == null ? bounds.right : right, bounds.right);
                bottom = Math.max(bottom == null ? bounds.bottom : bottom, bounds.bottom);
            }
        // Example: path extents (10,20)-(50,60) and (30,0)-(80,40) give offset (10,0), width 70
        // and height 60; with no paths all four become 0.
        offsetX = left == null ? 0 : left;
        offsetY = top == null ? 0 : top;
        width = right == null ? 0 : right - offsetX;
        height = bottom == null ? 0 : bottom - offsetY;

        // Only the first measurement after setPathData sets the base size, so later rescaled sizes
        // never replace it.
        if (baseWidth == 0) {
            baseWidth = width;
        }

        if (baseHeight == 0) {
            baseHeight = height;
        }

        Rect bounds = getBounds();
        // Calls the superclass directly so the overridden setBounds does not rescale again; the
        // size changes, while left and top stay as they are.
        super.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        int w = bounds.width();
        int h = bounds.height();

        // Fully opaque paint draws straight onto the canvas; any lower alpha goes through the
        // bitmap, which applies the alpha once to the combined image instead of to each
        // overlapping path.
        if (paint.getAlpha() == 0xFF) {
            canvas.save();
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    if (colors != null && i < colors.size()) {
                        // Colors are matched to paths by index; paths past the end of colors keep
                        // the last color set on the paint.
                        paint.setColor(colors.get(i));
                    }
                    canvas.drawPath(paths.get(i), paint);
                }
                // setColor also sets the paint alpha from the color, so this restores full opacity
                // after per-path colors.
                paint.setAlpha(0xFF);//重新赋值
            }
            canvas.restore();
        } else {
            ensureBitmap(w, h);
            // Saved because rendering sets alpha to 255 and per-path colors can overwrite it.
            int alpha = paint.getAlpha();
            if (!isClean()) {
                paint.setAlpha(0xFF);
                renderToBitmap(w, h);
                markClean();
            }
            paint.setAlpha(alpha);
            // The restored alpha and any color filter on the paint apply when the cached bitmap is
            // composited.
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
        }
    }

    /**
     * 标记缓存Bitmap已更新
     */
    public void markClean() {
        dirty = false;
    }

    public int getWidth() {
        Rect bounds = getBounds();
        return bounds.width();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    /**
     * 重写修改bound的时候,尺寸变化时按比例重新缩放path
     */
    @Override
    public void setBounds(int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // Rescales only when there are paths and the requested size differs from the current one;
        // otherwise the bounds are stored as given.
        if (originalPaths != null && originalPaths.size() > 0 && (w != width || h != height)) {//有path且尺寸变化
            // Example: base 100 by 50 and new bounds 200 by 100 give scale 2 on both axes; scaling
            // always starts from originalPaths, so repeated resizes do not compound.
            float scaleX = w * 1.0f / baseWidth;
            float scaleY = h * 1.0f / baseHeight;
            //修改path的渲染
            paths = SvgPathHelper.scalePaths(scaleX, scaleY, originalPaths, pathData);
            // The final size comes from the scaled paths, and updateBounds keeps the current left
            // and top rather than l and t.
            updateBounds();
        } else {//无path或尺寸未变
            super.setBounds(l, t, r, b);
        }
    }


    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * 将path绘制到缓存bmp
     *
     * @param w Width.
     * @param h Height.
     */
    public void renderToBitmap(int w, int h) {
        // Clears the previous render so no old pixels remain under the new shape.
        bitmap.eraseColor(Color.TRANSPARENT);//清空所有像素
        Canvas canvas = new Canvas(bitmap);
        drawPaths(canvas);
    }

    /**
     * 获取画笔
     */
    public Paint getPaint() {
        return paint;
    }

    public void ensureBitmap(int w, int h) {
        if (bitmap == null || !isSameSize(w, h)) {
            // A new bitmap is blank, so it is flagged to be rendered.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            dirty = true;
        }
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }


    public void setColors(int... rawColors) {
        // Replaces any earlier colors; index i colors path i in both drawing routes.
        colors = new ArrayList<>();
        for (int rawColor : rawColors) {
            colors.add(rawColor);
        }
    }


    public void scaleToHeight(int h) {
        Rect bounds = getBounds();
        float scale = h * 1.0f / bounds.height();
        setBounds((int) (bounds.left * scale), (int) (bounds.top * scale), (int) (bounds.right * scale), (int) (bounds.bottom * scale));
    }

    public final void drawPaths(Canvas canvas) {
        canvas.translate(-offsetX, -offsetY);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (colors != null && i < colors.size()) {
                    paint.setColor(colors.get(i));
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }
    }

    /**
     * Return whether the cached Bitmap already has the given size.
     *
     * @param w Width to compare.
     * @param h Height to compare.
     * @return Whether the bitmap dimensions equal the provided values.
     */
    public boolean isSameSize(int w, int h) {
        // Requires a non-null bitmap; ensureBitmap checks for null first and short-circuits.
        return w == bitmap.getWidth() && h == bitmap.getHeight();
    }

    public boolean isClean() {
        return !dirty;
    }
}
