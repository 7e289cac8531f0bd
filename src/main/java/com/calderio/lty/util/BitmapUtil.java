/*
 * Decodes an image file into a Bitmap shrunk toward a requested size. A bounds-only decode fills
 * outWidth and outHeight, calculateInSampleSize turns them into a divisor, and a second decode
 * with the same Options loads the pixels at that reduced size.
 */
package com.calderio.lty.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static Bitmap decodeBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先不加载图片，仅获取图片尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    // 计算inSampleSize，用于压缩图片
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Shrinking happens only when both sides reach the request, and the smaller ratio is used:
        // 4000x3000 against 1000x1000 gives ratios 3 and 4, so 3.
        if (height >= reqHeight && width >= reqWidth) {
            final int heightRatio = height / reqHeight;
            final int widthRatio = width / reqWidth;
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }
}
