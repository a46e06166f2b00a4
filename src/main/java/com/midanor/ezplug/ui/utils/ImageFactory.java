/*
 * Decodes image files and resources into Bitmaps that are scaled down while decoding, using
 * BitmapFactory's two passes: first read the bounds, then decode. It also builds composite
 * thumbnails from lists of bitmaps. tominImage resizes each bitmap to a cell size chosen by the
 * list's count within a bigpx square. toConformBitmap(List, int) then draws those cells onto a
 * bigpx canvas at offsets taken from the first bitmap's size plus one pixel, so the gaps match
 * what tominImage subtracts. Other helpers stack one bitmap under another and log a View's
 * unconstrained measured size.
 */
package com.midanor.ezplug.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.midanor.ezplug.constants.DeBugInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理工厂
 */
public class ImageFactory
{
    /**
     * 将图片转为适合内存的大小
     */
    public static Bitmap createBitmap(final String fullUrl)
    {
        Bitmap imagemap;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // First pass only fills outWidth and outHeight; no pixel memory is allocated.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(fullUrl, options);

        // Integer division of the longer side by 100, e.g. 4000x3000 gives 40, so the decode comes
        // out near 100x75.
        options.inSampleSize = (options.outWidth > options.outHeight ? options.outWidth : options.outHeight) / 100;

        // Sources under 100 px on the longer side give 0, and an undecodable file reports -1,
        // which also gives 0; both are forced to 1, meaning full size.
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;

        options.inJustDecodeBounds = false;

        // Second pass decodes pixels with the chosen sample size and returns null if the file
        // cannot be decoded.
        imagemap = BitmapFactory.decodeFile(fullUrl, options);

        return imagemap;
    }

    /**
     * 创建大尺寸Bitmap
     */
    public static Bitmap createBigBitmap(final String fullUrl)
    {
        Bitmap imagemap;
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(fullUrl, options);

        // Fixed at 2 whatever the source size, so 4000x3000 decodes to 2000x1500.
        options.inSampleSize = 2;

        options.inJustDecodeBounds = false;

        imagemap = BitmapFactory.decodeFile(fullUrl, options);

        return imagemap;
    }

    /**
     * Cell size depends on count, e.g. bigpx 100 with 4 bitmaps gives 49x49 cells in a 2x2 grid,
     * and 7 or more give 31x31 cells in a 3x3 grid. An empty list returns an empty list.
     */
    public static List<Bitmap> tominImage(List<Bitmap> bitmaps, int bigpx)
    {
        int newWidth = 0;
        int newHeight = 0;
        List<Bitmap> tominImage = new ArrayList<>();
        int bitmapsSize = bitmaps.size();

        if (bitmapsSize == 1)
        {
            newWidth = bigpx;
            newHeight = bigpx;
        } else if (bitmapsSize == 2)
        {
            newWidth = bigpx / 2 - 1;
            newHeight = bigpx;
        } else if (bitmapsSize == 3 || bitmapsSize == 4)
        {
            newWidth = bigpx / 2 - 1;
            newHeight = bigpx / 2 - 1;
        } else if (bitmapsSize == 5 || bitmapsSize == 6)
        {
            newWidth = bigpx / 3 - 2;
            newHeight = bigpx / 2 - 1;
        } else
        {
            newWidth = bigpx / 3 - 2;
            newHeight = bigpx / 3 - 2;
        }

        for (int i = 0; i < bitmaps.size(); i++)
        {
            // 获得图片的宽，高
            Bitmap bitMap = bitmaps.get(i);
            int width = bitMap.getWidth();
            int height = bitMap.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            tominImage.add(Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true));
        }

        return tominImage;
    }

    /**
     * Result width is the background's, so any part of a wider foreground is cut off. A null
     * background returns null.
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground)
    {
        if (background == null)
        {
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap 创建一个新的空白位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight + fgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into
        cv.drawBitmap(foreground, 0, bgHeight, null);//在 0，bgHeight点开始画入fg ，
        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();
        return newbmp;


    }

    /**
     * Offsets come from the first bitmap's width and height plus 1 px, so all bitmaps should share
     * that size. With five, three go in the top row at x 0, w+1 and 2w+2, and two go below. Only
     * counts one to five are drawn; other non-zero counts return the canvas transparent.
     */
    public static Bitmap toConformBitmap(List<Bitmap> bitmaps, int bigpx)
    {
        Bitmap newbmp = Bitmap.createBitmap(bigpx, bigpx, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        int bitmapsSize = bitmaps.size();
        int width = 0;

        int hight = 0;

        // The canvas is already allocated here, but an empty list returns null rather than a blank
        // image.
        if (bitmaps.size() == 0)
        {
            return null;
        }
        width = bitmaps.get(0).getWidth();
        hight = bitmaps.get(0).getHeight();

        switch (bitmapsSize)
        {
            case 1:
                cv.drawBitmap(bitmaps.get(0), 0, 0, null);
                break;
            case 2:
                width = bitmaps.get(0).getWidth();
                cv.drawBitmap(bitmaps.get(0), 0, 0, null);
                cv.drawBitmap(bitmaps.get(1), width + 1, 0, null);
                break;
            case 3:
                cv.drawBitmap(bitmaps.get(0), 0, 0, null);
                cv.drawBitmap(bitmaps.get(1), width + 1, 0, null);
                cv.drawBitmap(bitmaps.get(2), 0, hight + 1, null);
                break;
            case 4:
                cv.drawBitmap(bitmaps.get(0), 0, 0, null);
                cv.drawBitmap(bitmaps.get(1), width + 1, 0, null);
                cv.drawBitmap(bitmaps.get(2), 0, hight + 1, null);
                cv.drawBitmap(bitmaps.get(3), width + 1, hight + 1, null);
                break;
            case 5:
                cv.drawBitmap(bitmaps.get(0), 0, 0, null);
                cv.drawBitmap(bitmaps.get(1), width + 1, 0, null);
                cv.drawBitmap(bitmaps.get(2), width * 2 + 2, 0, null);
                cv.drawBitmap(bitmaps.get(3), 0, hight + 1, null);
                cv.drawBitmap(bitmaps.get(4), width + 1, hight + 1, null);
                break;
        }


        return newbmp;

    }


    /**
     * Picks the smaller of the rounded height and width ratios, e.g. 2000x1000 with a 500x500
     * target gives ratios 2 and 4, so 2, decoding to 1000x500. Images already within the target
     * keep 1.
     */
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight)
    {   // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {   // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Same bounds-then-decode pattern as createBitmap, with the sample size from
     * calculateInSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        // 首先解析图片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 利用计算的比例值获取缩放后的图片内容
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }


    /**
     * 获取View的大小
     */
    public static void measure(View v)
    {
        // UNSPECIFIED lets the view report its preferred size with no limit from a parent; the
        // result is only logged, not returned.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int width = v.getMeasuredWidth();//获取宽度
        int height = v.getMeasuredHeight();//获取高度
        DeBugInfo.printLogE("组件尺寸", "宽 = " + width + ";   高 = " + height);
    }
}
