/*
 * Decodes Base64 image text into a Bitmap and shows it in an ImageView. It does nothing when the
 * input is empty, the bytes do not decode to an image, or the view is null. base64ToImage expects
 * a data-URI header ending in a comma, while base64ToImage2 takes bare Base64.
 */
package com.meltevia.integrate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Base64图片转换
 */
public class ImageBase64Util {

    public static void base64ToImage(String base64, ImageView iv) {
        // 返回base64,Base64图片  data:image/jpeg;base64,/9j/4....
        if (!TextUtils.isEmpty(base64) && base64.contains(",")) {
            // Only element 1, the text between the first and second comma, is decoded. For
            // "data:image/png;base64,AAAA" that element is "AAAA".
            String base64Split[] = base64.split(",", -1);
            byte[] decodedBytes = Base64.decode(base64Split[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            if (null != bitmap && null != iv) {
                iv.setImageBitmap(bitmap);
            }
        }
    }

    public static void base64ToImage2(String base64, ImageView iv) {
        if (!TextUtils.isEmpty(base64)) {
            // The whole string is decoded as-is, so any "data:" prefix must already be removed.
            byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            if (null != bitmap && null != iv) {
                iv.setImageBitmap(bitmap);
            }
        }
    }
}
