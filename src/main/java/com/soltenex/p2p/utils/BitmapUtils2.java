/*
 * Decodes a raw resource into a bitmap scaled down toward 480x800, then re-encodes it as JPEG
 * until the bytes fit under 300 KB. decodeResource reads only the bounds first and picks a sample
 * size from them. It then reopens the resource to decode at that size and passes the result to
 * compressToSize, which decodes the final JPEG bytes back into a new bitmap. The streams live in
 * static fields, so each call replaces what the last one left.
 */
package com.soltenex.p2p.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap图片的操作类
 */
public class BitmapUtils2 {
    /**
     * Holds the JPEG output of the latest compressToSize call and is replaced on every call.
     */
    static ByteArrayOutputStream bs = null;
    private static InputStream is;

    /**
     * 按尺寸采样加载资源图片，再进行质量压缩
     */
    public static Bitmap decodeResource(Context c, int drawId) {

        is = c.getResources().openRawResource(drawId);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        //设置true表示不去真正解析图片信息，只返回尺寸比例等信息。
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opt);
        //读取尺寸后关闭流，后面重新打开
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //开始压缩图片，先重置标记
        opt.inJustDecodeBounds = false;
        int w = opt.outWidth;//读取图片的原始宽度
        int h = opt.outHeight;//读取图片的原始高度
        int inSampleSize = 1;
        //宽大于高且宽超过480时按宽的比例缩小
        //高大于宽且高超过800时按高的比例缩小
        //其余情况不缩小
        float  width=480,height=800;
        // Example: a 3000x2000 image takes the first branch and gets (int)(3000/480) = 6, while a
        // 400x300 or a square image falls through to 1.
        if (w > h && w > width) {
            inSampleSize = (int) (opt.outWidth / width);
        } else if (w < h && h > height) {
            inSampleSize = (int) (opt.outHeight / height);
        } else {
            inSampleSize = 1;
        }
        if (inSampleSize <= 0) {//防止出现inSampleSize等0或者负数的情况
            inSampleSize = 1;
        }
        opt.inSampleSize = inSampleSize;
        //重新获取流
        is = c.getResources().openRawResource(drawId);
        Bitmap decoded = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //质量压缩
        Bitmap bitMap = compressToSize(decoded);
        LogUtils.debug("bitMap:","bitMap--"+bitMap);
        return bitMap;
    }
    //质量压缩方法
    public static Bitmap compressToSize(Bitmap bitMap) {
        bs = new ByteArrayOutputStream();
        //把压缩后的数据存放到baos中(100表示不压缩，0表示压缩到最小)
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        // The first loop pass re-encodes at 100 again, and each later pass is 10 lower. The limit
        // check uses integer division, so up to 308223 bytes still counts as 300 KB.
        int options = 100;
        //如果大于300K，循环压缩
        while (bs.toByteArray().length / 1024 > 300) {
            //重置baos
            bs.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, bs);
            //每次都减少10
            options -= 10;
        }
        //经过质量压缩后的数据bytes
        byte[] bytes = bs.toByteArray();
        //bytes 转换成bitmap输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        //bitmap输入流转换成 bitMap
        Bitmap decodeStream = BitmapFactory.decodeStream(bais, null, null);
        return decodeStream;
    }
}
