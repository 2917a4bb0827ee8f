/*
 * The test stores the user's name and phone in SesSharedReferences, opens UserQrCodeActivity and
 * reads the code back. The ImageView's bitmap is copied into an ARGB pixel array, wrapped as a
 * ZXing luminance source, binarized and decoded. The decoded text is then compared with a full
 * vCard string.
 */
package com.jalmenex.project.activities.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的二维码: the code shows the user's name and phone as a contact card. */
@RunWith(RobolectricTestRunner.class)
public class UserQrCodeActivityTest {

    @Test
    public void codeHoldsTheUsersCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SesSharedReferences.setUserName(context, "王五");
        SesSharedReferences.setUserPhone(context, "13900000031");

        // No server is started; the name and phone shown come from the values just stored.
        UserQrCodeActivity activity = Robolectric.buildActivity(UserQrCodeActivity.class).setup().get();
        assertEquals("王五", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row, with the stride equal to the width. That
        // is the layout RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        // The whole string is compared, so a change in field order, line endings or the TEL;CELL
        // label fails the test.
        assertEquals("BEGIN:VCARD\nFN:王五\nTEL;CELL:13900000031\nEND:VCARD", text);
    }
}
