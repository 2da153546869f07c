/*
 * Static device helpers for dp conversion, the soft keyboard, media scanning, locale, audio focus,
 * process name and contact lookup. switchLanguage takes the language chosen in the app from
 * PreferenceHelper. It falls back to the stored system language, then to the live one from
 * getSystemLanguage, and applies the result to the activity's resources. The other helpers stand
 * alone.
 */
package com.brarilin.framework.utlis;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SystemUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2qx(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds half up: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0,
        // giving 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void closeKey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because showSoftInput acts on the view that holds input
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Tells the media scanner about a new picture so that the gallery shows it.
     */
    public static void scanPhoto(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * The device language as language_COUNTRY, e.g. "zh_CN" or "en_US".
     */
    public static String getSystemLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() reflects the device setting, not a locale applied to the app's
            // own resources by switchLanguage.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Gives language_COUNTRY, or only the language, such as "en", when the locale has no
        // country.
        return locale.toString();
    }

    /**
     * Applies the language chosen in the app (stored under sp_app_config_gd / app_language, with
     * "follow_system" meaning the system language kept at first start) to the activity's
     * resources.
     */
    public static void switchLanguage(Activity activity) {
        String language = PreferenceHelper.readString(activity, "sp_app_config_gd", "app_language");
        // Fallback order: the app choice, then the system language stored under system_language,
        // then the live system language.
        if (TextUtils.isEmpty(language) || "follow_system".equals(language)) {
            language = PreferenceHelper.readString(activity, "sp_app_config_gd", "system_language");
        }
        if (TextUtils.isEmpty(language)) {
            language = getSystemLanguage(activity);
        }
        // contains matches anywhere, so "zh_TW" is kept while "fr_FR" becomes "en_US".
        if (!language.contains("zh") && !language.contains("en")) {
            language = "en_US";
        }
        // "zh_CN" splits into zh and CN for a full Locale; "en" alone gives a language-only
        // Locale.
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only resources read after this call use the new locale; text already loaded into views
        // keeps the old language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // With a null listener the caller is not told when focus is lost;
            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Finds this process by matching its pid among the running processes and returns null
            // when it is not listed.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * {name, number} of the contact picked at uri; null when it cannot be read (no access).
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Cursor phone = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            // An empty result or a failed query gives null rather than blank fields.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // The number stays "" when the contact has no phone rows; only the first phone row is
            // read.
            String[] contact = new String[]{"", ""};
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phone != null && phone.moveToFirst()) {
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            return contact;
        } catch (RuntimeException e) {
            TLog.e("getPhoneContacts " + e);
            return null;
        } finally {
            // The finally block closes both cursors on every exit, including the early return.
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
        }
    }
}
