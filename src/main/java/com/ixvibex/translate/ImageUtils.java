/*
 * Straightens a photo file. It reads the EXIF rotation, decodes the image at one eighth of its
 * size, rotates it upright, writes it as a PNG to a timestamped file under the app's cache
 * directory and returns that path. Each step is public and can also be called on its own. Bitmaps
 * are recycled as soon as a replacement exists, and the final bitmap is recycled after saving, so
 * callers must not reuse a bitmap they pass in.
 */
package com.ixvibex.translate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    private static final String cacheDirName = StringDecoder.decode("");
    public static final String dateFormat = StringDecoder.decode("");
    public static final String fileSuffix = StringDecoder.decode("");

    public static String correctImageOrientation(String filePath, Context context) {
        int rotate = readExifRotation(filePath);
        // If decoding fails, the null bitmap passes through rotateBitmap unchanged and saveBitmap
        // returns an empty string.
        Bitmap bitmap = decodeBitmap(filePath);
        bitmap = rotateBitmap(rotate, bitmap);
        return saveBitmap(bitmap, context);
    }

    public static Bitmap decodeBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 8 keeps one pixel in eight along each side: for example, a 4000x3000
        // photo decodes to about 500x375, trading detail for memory.
        options.inSampleSize = 8;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static String getCacheDirectory(Context context) {
        String storageState = Environment.getExternalStorageState();
        String cacheDir;
        // The internal cache is used when the storage state differs from the decoded state string
        // and external storage is removable; otherwise the external cache is used, and
        // getExternalCacheDir can return null when external storage is unavailable.
        if (!storageState.equals(StringDecoder.decode("")) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getCacheDir().getPath();
        } else {
            cacheDir = context.getExternalCacheDir().getPath();
        }
        return cacheDir;
    }

    public static String createImageFile(Context context) {
        // The directory path and the names are joined with no separator added, so any separators
        // must already be part of cacheDirName and the decoded prefix.
        File dir = new File(getCacheDirectory(context) + cacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The timestamp uses the default locale; two calls that fall within the same formatted
        // time give the same path, and the later save overwrites the earlier file.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,
                Locale.getDefault());
        Date currDate = new Date(System.currentTimeMillis());
        String fileName = StringDecoder.decode("") + formatter.format(currDate) + fileSuffix;
        return dir + fileName;
    }

    public static int readExifRotation(String filePath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // Only the three pure rotation orientations map to degrees; normal, flipped or
            // transposed images give 0, and an IOException is logged and also gives 0.
            int orientation = exif.getAttributeInt(StringDecoder.decode(""),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // postRotate turns the image around the origin, and createBitmap with this matrix fits the
        // rotated pixels into a new bitmap, so 90 or 270 degrees swap width and height: for
        // example, 500x375 becomes 375x500.
        matrix.postRotate(orientation);
        Bitmap temp = null;
        try {
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // fall back to the unrotated bitmap
        }
        if (temp == null) {
            temp = bitmap;
        }

        // createBitmap can hand back the source itself, for example when the rotation is 0, so the
        // source is recycled only when a separate copy was made.
        if (bitmap != temp) {
            bitmap.recycle();
        }
        return temp;
    }

    public static String saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return "";
        }

        String fileName = ImageUtils.createImageFile(context);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the path becomes null, while a null bitmap gives an empty string,
            // so callers must handle both.
            fileName = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The bitmap is recycled even after a successful save, so the caller's reference
                // can no longer be drawn.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }
}
