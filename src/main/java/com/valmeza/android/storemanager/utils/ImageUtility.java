package com.valmeza.android.storemanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This utility class has methods that are used during creation and also fetching image
 */
public class ImageUtility {

    /**
     * Compression types supported
     */
    public enum CompressionType {
        /**
         * Constant for size based compression
         */
        SIZE_BASED,
        /**
         * Constant for QVGA
         */
        QVGA,
        /**
         * Constant for VGA
         */
        VGA,
        /**
         * Constant for WVGA
         */
        WVGA
    }

    /**
     * Picks the JPEG quality from the source file size in whole KB, rounded down. For example,
     * 1,048,576 bytes is 1024 KB and gives 50, while 1,049,600 bytes is 1025 KB and gives 25.
     */
    private static int sizeBasedQuality(File srcFile) {
        int quality;
        // calculate output image quality
        long currentFileSize = srcFile.length() / 1024; // getting in KB
        if (currentFileSize <= 400) {
            quality = 100;
        } else if (currentFileSize <= 1024) {
            quality = 50;
        } else {
            quality = 25;
        }
        return quality;
    }

    /**
     * This method compresses the raw picture data from srcFile and saves it to destPath
     *
     * @param srcFile  the source image to compres and save
     * @param destPath the path where to save the picture
     * @param context  used for config
     * @return the bitmap that was compressed
     */
    public static Bitmap compress(File srcFile, String destPath, Context context) {
        // The integer resource is used as an ordinal into CompressionType: 0 is SIZE_BASED and 3
        // is WVGA. Any value outside 0..3 throws ArrayIndexOutOfBoundsException.
        return compress(srcFile, destPath, CompressionType.values()[context.getResources().getInteger(R.integer.rsm_compression_type)], context);
    }

    /**
     * This method compresses the raw picture data from srcFile and saves it to destPath
     *
     * @param srcFile  the source image to compres and save
     * @param destPath the path where to save the picture
     * @param type     the compression type
     * @param context  the context
     * @return the bitmap that was compressed
     */
    public static Bitmap compress(File srcFile, String destPath, CompressionType type, Context context) {
        // load a smaller size bitmap into memory
        Bitmap b = null;
        try {

            // srcFile must decode to a bitmap. A null result fails at getWidth, and that failure
            // is not caught here.
            b = decodeSampled(srcFile);

            int quality = 100;
            // calculate output image width
            int newWidth = b.getWidth();
            int newHeight = b.getHeight();

            // The fixed-size types ignore the aspect ratio. A 1000x750 bitmap becomes 640x480 for
            // VGA, and a square image takes the landscape branch. Only SIZE_BASED lowers the
            // quality; the other types keep 100.
            switch (type) {
                case SIZE_BASED:
                    quality = sizeBasedQuality(srcFile);
                    break;
                case WVGA:
                    if (b.getHeight() > b.getWidth()) {
                        newWidth = 480;
                        newHeight = 800;
                    } else {
                        newWidth = 800;
                        newHeight = 480;
                    }
                    break;
                case VGA:
                    if (b.getHeight() > b.getWidth()) {
                        newWidth = 480;
                        newHeight = 640;
                    } else {
                        newWidth = 640;
                        newHeight = 480;
                    }
                    break;
                case QVGA:
                    if (b.getHeight() > b.getWidth()) {
                        newWidth = 240;
                        newHeight = 320;
                    } else {
                        newWidth = 320;
                        newHeight = 240;
                    }
                    break;
                default:
                    quality = sizeBasedQuality(srcFile);
            }
            b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
            ExifInterface exif = null;
            exif = new ExifInterface(srcFile.getPath());

            // Scaling runs before the EXIF rotation, so orientation is judged on the stored
            // pixels. For example, a ROTATE_90 photo stored as 1000x750 becomes 640x480 for VGA,
            // then 480x640 after rotation.
            b = applyExifRotation(exif, b);

            File imgFile = new File(destPath);
            File parent = new File(imgFile.getParent());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // An existing file at destPath is replaced.
            if (imgFile.exists()) {
                imgFile.delete();
            }

            FileOutputStream out = new FileOutputStream(imgFile);
            // The whole JPEG is encoded in memory first and then written to the file in one call.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, quality, stream);

            out.write(stream.toByteArray());
            out.flush();
            out.close();
        } catch (FileNotFoundException fe) {
            AppLogger.error("$ImageUtility$", fe);
        } catch (IOException e) {
            AppLogger.error("$ImageUtility$", e);
        }
        // If an IOException occurs after scaling, the scaled bitmap is still returned even though
        // no file was written.
        return b;
    }

    private static Bitmap decodeSampled(File srcFile) {
        // load a smaller size bitmap into memory
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Each dimension is divided by 4, so 4000x3000 decodes to 1000x750 with one sixteenth of
        // the pixels.
        options.inSampleSize = 4;
        // get file bitmap
        return BitmapFactory.decodeFile(srcFile.getPath(), options);
    }

    /**
     * Only the three pure rotations are applied. Flips, transposes, a missing tag (default 1) and
     * unknown values give an angle of 0.
     */
    public static Bitmap applyExifRotation(ExifInterface exif, Bitmap b) {
        try {
            int angle = 0;
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // fall-through accumulates 90 degrees per step
            switch (orientation) {
                // With fall-through, ROTATE_270 collects 270, ROTATE_180 collects 180 and
                // ROTATE_90 collects 90.
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle += 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle += 90;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle += 90;
            }
            b = rotate(angle, b);
            return b;
        } catch (final OutOfMemoryError e) {
            // If memory runs out, the input bitmap is returned unrotated.
            return b;
        }
    }

    public static Bitmap rotate(int angle, Bitmap bitmap) {
        try {
            final Matrix matrix = new Matrix();
            // createBitmap is called even when the angle is 0.
            if (angle != 0)
                matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            return bitmap;
        } catch (final OutOfMemoryError e) {
            return bitmap;
        }
    }
}
