/*
 * Renders text as a square QR code Bitmap, either through the journeyapps BarcodeEncoder or, when
 * a logo is given, by encoding with ZXing's QRCodeWriter and painting each pixel by hand. The
 * public createQRCode overloads differ only in which of size, margin and logo they accept, and
 * every logo variant goes through createQRCodeWithLogo. No state is shared between calls. On
 * WriterException each path prints the stack trace and returns null, so callers must check for
 * null.
 */
package cn.calsato.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Side length in pixels used by the one-argument overload for both width and height.
     */
    public final static int CINT_QRCODE_SIZE_DEFAULT = 512;

    /**
     * Encodes at 512x512 with no hints, so margin and error correction are left to the library
     * defaults.
     */
    public static Bitmap createQRCode(String content){
        try{
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, CINT_QRCODE_SIZE_DEFAULT, CINT_QRCODE_SIZE_DEFAULT);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRCode(String content, int qrCodeSize){
        try{
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRCode(String content, int qrCodeSize, int margin){
        try{
            HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // A negative margin is replaced by 1, so -3 gives a one-module quiet zone while 0
            // removes it.
            hints.put(EncodeHintType.MARGIN, margin < 0 ? 1 : margin);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses a margin of 1 when the caller gives none.
     */
    public static Bitmap createQRCode(String content, int qrCodeSize, Bitmap logo) {
        return createQRCodeWithLogo(content, qrCodeSize, logo, 1);
    }

    public static Bitmap createQRCode(String content, int qrCodeSize, Bitmap logo, int margin) {
        return createQRCodeWithLogo(content, qrCodeSize, logo, margin);
    }

    private static Bitmap createQRCodeWithLogo(String content, int qrCodeSize, Bitmap logo, int margin) {
        try{
            // Half the logo's side is one tenth of the code size, so a size of 512 gives 51 and a
            // 102-pixel logo square.
            int logoD2 = qrCodeSize / 10;
            // 1.设置二维码相关配置
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符转码格式设置
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错率设置
            hints.put(EncodeHintType.MARGIN, margin < 0 ? 1 : margin); // 空白边距设置
            // 2、生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix;
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints);
            // 3、获取二维码宽高
            int codeWidth = bitMatrix.getWidth();
            int codeHeight = bitMatrix.getHeight();
            // 4、获取二维码中心点
            int centerX = codeWidth / 2;
            int centerY = codeHeight / 2;
            // 将logo缩放到中心区域大小
            Matrix matrix = new Matrix();
            float logoSize = logoD2 * 2.0f;
            // Separate x and y factors map the logo onto a 2*logoD2 square, so a non-square logo
            // is stretched rather than cropped.
            matrix.setScale(logoSize / logo.getWidth(), logoSize / logo.getHeight());
            // 创建小图
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);
            // 5、采集像素点信息填充到数组中
            int[] pixels = new int[qrCodeSize * qrCodeSize];
            for (int y = 0; y < qrCodeSize; y++){
                for (int x = 0; x < qrCodeSize; x++){
                    // The bounds are strict. With size 512 and center 256, only x from 206 to 306
                    // takes logo pixels, which gives logo indices 1 to 101 inside the 102-pixel
                    // scaled bitmap.
                    if(x > centerX - logoD2
                            && x < centerX + logoD2
                            && y> centerY - logoD2
                            && y < centerY + logoD2)
                    {
                        // 中心区域填充logo像素
                        pixels[y * qrCodeSize + x] = logo.getPixel(x - centerX + logoD2, y - centerY + logoD2);
                    }
                    else
                    {
                        // Set modules become opaque black and all others opaque white, including
                        // the margin.
                        if (bitMatrix.get(x, y)) {
                            // 自定义填充色
                            pixels[y * qrCodeSize + x] = 0xff000000;
                        } else {
                            // 背景色
                            pixels[y * qrCodeSize + x] = 0xffffffff;
                        }
                    }
                }
            }
            // 6.根据数组中像素点信息生成二维码
            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888);
            // A stride of qrCodeSize matches the row-major index y*qrCodeSize+x used to fill the
            // array.
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize);

            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here, so errors from the logo bitmap calls reach the
            // caller.
            e.printStackTrace();
        }
        return null;
    }

}
