/*
 * Checks that rotateBitmap by 90 degrees turns a 40×30 bitmap into 30×40, recycles the input so
 * callers must not use it afterwards, and returns null for a null bitmap.
 */
package com.ixvibex.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void rotationTurnsThePictureAndFreesTheOriginal() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Bitmap turned = ImageUtils.rotateBitmap(90, photo);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertTrue(photo.isRecycled());
        assertNull(ImageUtils.rotateBitmap(90, null));
    }
}
