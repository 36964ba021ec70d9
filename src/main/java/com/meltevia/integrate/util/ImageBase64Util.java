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
            String base64Split[] = base64.split(",", -1);
            byte[] decodedBytes1 = Base64.decode(base64Split[1], 0);
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(decodedBytes1, 0, decodedBytes1.length);
            if (null != bitmap1 && null != iv) {
                iv.setImageBitmap(bitmap1);
            }
        }
    }

    public static void base64ToImage2(String base64, ImageView iv) {
        if (!TextUtils.isEmpty(base64)) {
            byte[] decodedBytes2 = Base64.decode(base64, 0);
            Bitmap bitmap2 = BitmapFactory.decodeByteArray(decodedBytes2, 0, decodedBytes2.length);
            if (null != bitmap2 && null != iv) {
                iv.setImageBitmap(bitmap2);
            }
        }
    }
}
