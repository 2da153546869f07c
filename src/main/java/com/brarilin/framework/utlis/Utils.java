/*
 * Independent static helpers: an MD5 hex digest, starting keepLiveService, a same-day check on a
 * millisecond time stamp held as text, the total length of a frame animation, and a switch for
 * password visibility.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.brarilin.framework.keeplive.keepLiveService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String getMD5String(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into the text "null", so a null argument is hashed as that
            // text rather than throwing.
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff lifts the signed byte to 0..255, so -1 prints "ff" and not "ffffffff";
                // %02x pads to two digits, giving 32 characters for the 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void openKeepLiveService(Context context) {
        context.startService(new Intent(context, keepLiveService.class));
    }

    /**
     * True when the millisecond time stamp (as text) falls on today's date.
     */
    public static boolean isToday(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        long millis;
        try {
            // trim allows surrounding spaces; text that is not a whole number gives false instead
            // of throwing.
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both the year and the day of year must match in the device's time zone, so the same
        // calendar day one year apart gives false.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Sum of the frame durations, i.e. how long one run of the animation takes.
     */
    public static int getTotalDuration(AnimationDrawable animationDrawable) {
        int duration = 0;
        // Adds each frame's duration: three frames of 100 ms give 300.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        return duration;
    }

    /**
     * Shows the password as text when isShow, hides it otherwise; the cursor stays at the end.
     */
    public static void EditPwdShow_Switch(EditText editText, boolean isShow) {
        if (isShow) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
    }
}
