/*
 * Turns string arguments into actions on one host Activity and on the push message it was built
 * with. These actions include finishing the Activity, starting other activities or intents,
 * showing toasts, and reporting results through n.a and k.a. The Activity is held only through a
 * WeakReference, so each public method reads a.get() first and does nothing once it is null.
 * Numeric and boolean arguments arrive as strings and are parsed locally, with fixed fallbacks
 * when parsing fails. Some methods chain steps in a fixed order, such as c(String, String), which
 * reports a code, dispatches the message, reports again and only then finishes the Activity.
 */
package cn.jpush.android.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.n;
import cn.jpush.android.data.i;
import cn.jpush.android.data.s;
import cn.jpush.android.helpers.h;
import cn.jpush.android.helpers.k;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.android.util.ad;
import cn.jpush.android.util.ao;

import java.lang.ref.WeakReference;

public final class f {
    /**
     * Table of 20 strings filled once by the static initializer. Methods use its entries as log
     * tags, log text and Intent extra keys, for example z[4] as the error-log tag and z[9] and
     * z[16] as extra names.
     */
    public static final String[] z;

    // Decodes the obfuscated string table.
    static {
        // Twenty slots, indexed 0 to 19; the state machine below writes each slot exactly once, in
        // increasing order.
        String[] table = new String[20];
        String encoded = "";
        // Step -1 selects the default case on the first pass, which stores slot 0 and moves to
        // step 0 and slot 1. From then on, case n stores slot n+1, so case 18 stores slot 19.
        int step = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = counter % 5;
                        // Each character is XORed with one of five key values chosen by its index
                        // modulo 5, so the key sequence repeats every five characters.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 67 : 51 : 82 : 96 : 97));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Once every character has been transformed, the result is interned and stored
                    // in the current slot, then the switch sets up the next input and advances
                    // step and slot.
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[slot] = value;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            break;
                        case 1:
                            table[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            break;
                        case 2:
                            table[slot] = value;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            break;
                        case 3:
                            table[slot] = value;
                            encoded = "";
                            step = 4;
                            slot = 5;
                            break;
                        case 4:
                            table[slot] = value;
                            encoded = "";
                            step = 5;
                            slot = 6;
                            break;
                        case 5:
                            table[slot] = value;
                            encoded = "";
                            step = 6;
                            slot = 7;
                            break;
                        case 6:
                            table[slot] = value;
                            encoded = "";
                            step = 7;
                            slot = 8;
                            break;
                        case 7:
                            table[slot] = value;
                            encoded = "";
                            step = 8;
                            slot = 9;
                            break;
                        case 8:
                            table[slot] = value;
                            encoded = "";
                            step = 9;
                            slot = 10;
                            break;
                        case 9:
                            table[slot] = value;
                            encoded = "";
                            step = 10;
                            slot = 11;
                            break;
                        case 10:
                            table[slot] = value;
                            encoded = "";
                            step = 11;
                            slot = 12;
                            break;
                        case 11:
                            table[slot] = value;
                            encoded = "";
                            step = 12;
                            slot = 13;
                            break;
                        case 12:
                            table[slot] = value;
                            encoded = "";
                            step = 13;
                            slot = 14;
                            break;
                        case 13:
                            table[slot] = value;
                            slot = 15;
                            encoded = "";
                            step = 14;
                            break;
                        case 14:
                            table[slot] = value;
                            slot = 16;
                            step = 15;
                            encoded = "";
                            break;
                        case 15:
                            table[slot] = value;
                            slot = 17;
                            step = 16;
                            encoded = "";
                            break;
                        case 16:
                            table[slot] = value;
                            slot = 18;
                            step = 17;
                            encoded = "";
                            break;
                        case 17:
                            table[slot] = value;
                            slot = 19;
                            step = 18;
                            encoded = "";
                            break;
                        case 18:
                            table[slot] = value;
                            // z is assigned only here, after all 20 entries are set, and the
                            // labeled break leaves the outer loop and ends the initializer.
                            z = table;
                            break decode;
                        default:
                            table[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    /**
     * Push message this instance acts on; g passes its c field to k.a, and c(String) inspects it
     * and may update fields of its subtypes.
     */
    public final cn.jpush.android.data.c b_3;
    /**
     * Weak link to the host Activity so this object does not keep it alive; it can become null at
     * any time, which is why each method checks it before use.
     */
    public final WeakReference<Activity> a;

    /**
     * Parses data as an integer code and reports it with b_3.c and the Activity via k.a. A
     * non-numeric or null value is logged and replaced by 1100, so "42" reports 42 while "abc"
     * reports 1100. Unlike the public methods it does not check a.get() for null itself and passes
     * it on as is.
     */
    private void g(String data) {
        int errorCode;
        try {
            errorCode = Integer.parseInt(data);
        } catch (Exception e) {
            new StringBuilder(f.z[17]).append(data);
            ad.e();
            errorCode = 1100;
        }

        k.a(b_3.c, errorCode, a.get());
    }

    /**
     * Finishes the host Activity if it is still referenced; otherwise nothing happens.
     */
    public final void a() {
        if (a.get() != null) {
            ad.b();
            a.get().finish();
        }

    }

    /**
     * Hands data to cn.jpush.android.util.b.b together with the key z[6] and the live Activity.
     */
    public final void a(String data) {
        Activity activity = a.get();
        if (activity != null) {
            cn.jpush.android.util.b.b(activity, f.z[6], data);
        }
    }

    /**
     * Starts the Activity whose fully qualified class name is data, passing data1 under the extra
     * key z[9].
     */
    public final void a(String data, String data1) {
        new StringBuilder(f.z[8]).append(data);
        ad.b();
        if (ao.a(data)) {
            ad.e(f.z[4], f.z[10]);
        }

        Activity activity = a.get();
        if (activity != null) {
            Class activityClass;
            try {
                // A name that cannot be loaded is logged with z[7], and the method returns without
                // starting anything.
                activityClass = Class.forName(data);
            } catch (Exception e) {
                ad.e(f.z[4], f.z[7]);
                return;
            }

            if (activityClass != null) {
                Intent intent = new Intent(activity, activityClass);
                intent.putExtra(f.z[9], data1);
                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the target is started as a new
                // task where needed.
                intent.setFlags(0x10000000);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Parses data2 as an integer alert type, defaulting to 0 when it is not numeric, maps it
     * through n.a and passes it with data and data1 to cn.jpush.android.util.b.a. Parsing runs
     * before the null check, so it happens even when the Activity is gone.
     */
    public final void a(String data, String data1, String data2) {
        int alertType;
        try {
            alertType = Integer.parseInt(data2);
        } catch (Exception e) {
            new StringBuilder(f.z[12]).append(data2);
            ad.b();
            alertType = 0;
        }

        if (a.get() == null) return;
        new StringBuilder(f.z[11]).append(data).append(f.z[13]).append(data1);
        ad.b();
        cn.jpush.android.util.b.a(a.get(), data, data1, n.a(alertType));
    }

    /**
     * Calls PushActivity.a() only when the host is a PushActivity; any other Activity type is left
     * alone.
     */
    public final void b() {
        if (a.get() != null && a.get() instanceof PushActivity) {
            ((PushActivity)a.get()).a();
        }

    }

    /**
     * context must be an Activity; any other Context makes the cast throw ClassCastException
     * during construction.
     */
    public f(Context context, cn.jpush.android.data.c placeData) {
        a = new WeakReference<>((Activity) context);
        b_3 = placeData;
    }

    /**
     * Passes data to cn.jpush.android.util.b.h and then finishes the Activity. If that call
     * throws, the error is logged with z[5] and finish is skipped, so the Activity stays open.
     */
    public final void b(String data) {
        Activity activity = a.get();
        if (activity != null) {
            try {
                cn.jpush.android.util.b.h(activity, data);
                activity.finish();
            } catch (Exception e) {
                ad.e(f.z[4], f.z[5]);
            }
        }
    }

    /**
     * Fires an implicit Intent whose action is data, with the host's package name added as a
     * category and data1 under the extra key z[16]. Failures such as no matching Activity are
     * logged with z[15] followed by the action.
     */
    public final void b(String data, String data1) {
        Activity activity = a.get();
        if (activity != null) {
            try {
                Intent intent = new Intent(data);
                intent.addCategory(activity.getPackageName());
                intent.putExtra(f.z[16], data1);
                intent.setFlags(0x10000000);
                activity.startActivity(intent);
            } catch (Exception e) {
                ad.e(f.z[4], f.z[15] + data);
            }
        }

    }

    /**
     * Reports data as a code via g, then reads data2 as a close flag and data5 as a report flag.
     * Boolean.parseBoolean yields true only for "true" in any letter case, so "1", "yes" or null
     * count as false.
     */
    public final void b(String data, String data2, String data5) {
        if (a.get() != null) {
            new StringBuilder(f.z[2]).append(data).append(f.z[1]).append(data2).append(f.z[0]).append(data5);
            ad.b();
            g(data);
            boolean closeFlag = false;
            boolean reportFlag;
            try {
                closeFlag = Boolean.parseBoolean(data2);
                reportFlag = Boolean.parseBoolean(data5);
            } catch (Exception e) {
                reportFlag = false;
            }

            // Example: data2 "true" with data5 "false" finishes the Activity without calling n.a;
            // with both true, n.a runs before finish.
            if (reportFlag) {
                n.a(a.get(), b_3, 0);
            }

            if (closeFlag) {
                a.get().finish();
            }
        }
    }

    /**
     * Runs a fixed sequence: report code data via g, dispatch the message with data1 via
     * c(String), report with n.a at value 0, then finish. finish comes last, so c(String) can
     * still start an Activity from the host first.
     */
    public final void c(String data, String data1) {
        if (a.get() != null) {
            g(data);
            c(data1);
            n.a(a.get(), b_3, 0);
            a.get().finish();
        }
    }

    /**
     * Shows data as a toast; duration 0 is Toast.LENGTH_SHORT.
     */
    public final void d(String data) {
        Activity activity = a.get();
        if (activity != null) {
            new StringBuilder(f.z[14]).append(data);
            ad.b();
            Toast.makeText(activity, data, 0).show();
        }
    }

    /**
     * Does nothing unless the static flag cn.jpush.android.e.a is set; then passes data to h.a
     * with the live Activity.
     */
    public final void e(String data) {
        if (cn.jpush.android.e.a) {
            new StringBuilder(f.z[3]).append(data);
            ad.b();
            Activity activity = a.get();
            if (activity != null) {
                h.a(activity, data);
            }
        }
    }

    public final void c(String data) {
        Activity activity = a.get();
        if (activity != null) {
            new StringBuilder(f.z[19]).append(data);
            ad.b();
            cn.jpush.android.data.c pushData = b_3;
            if (pushData.a()) {
                i typedData = (i)pushData;
                if (TextUtils.isEmpty(typedData.K)) {
                    // Only an empty K is replaced, so a value already set on the message takes
                    // precedence over data.
                    typedData.K = data;
                }

                if (!TextUtils.isEmpty(typedData.P)) {
                    cn.jpush.android.util.b.e(activity, typedData.P);
                    n.a(activity, typedData, 0);
                    n.a(activity, typedData, 1);
                    return;
                }
            } else if (pushData.b()) {
                s typedData = (s)pushData;
                if (TextUtils.isEmpty(typedData.E)) {
                    typedData.E = data;
                }

                if (!TextUtils.isEmpty(typedData.I)) {
                    Intent intent = cn.jpush.android.util.b.a(((Context)activity), pushData, false);
                    activity.startActivity(intent);
                    return;
                }
            } else {
                new StringBuilder(f.z[18]).append(pushData.o_2);
                ad.d();
                return;
            }

            // Reached only when the matching subtype had an empty P or I; the message, now
            // possibly carrying data in K or E, is handed to ServiceInterface.a.
            ServiceInterface.a(activity, pushData);
        }

    }

    /**
     * Forwards data to PopWinActivity.a only when the host is a PopWinActivity.
     */
    public final void f(String data) {
        Activity activity = a.get();
        if (activity != null && ((activity instanceof PopWinActivity))) {
            ((PopWinActivity)activity).a(data);
        }
    }
}
