/*
 * Receives the SDK's broadcasts and routes each by its action string to one handler:
 * start/refresh, open or dismiss of a shown notification, APK install, showing a notification, a
 * styled toast or forwarding to the app's own receiver, and network connectivity changes. Every
 * action constant comes from the decodedStrings table, which the static initializer builds once
 * before any handler can run. Every handler is gated on PushSdk.init succeeding. The handlers hand
 * work to ServiceInterface, ConnectionReporter, MessageFactory and ContextUtils. The connectivity
 * handler also writes the shared ConnectivityReceiver.isConnected flag.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushSdk;
import cn.jpush.android.api.NotificationApi;
import cn.jpush.android.data.ApkPushData;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushNotification;
import cn.jpush.android.helpers.ConnectionReporter;
import cn.jpush.android.helpers.MessageFactory;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtil;
import cn.jpush.android.util.StringUtils2;

import java.io.File;

/**
 * Holds no instance state; every branch of onReceive reads only the intent, the context and static
 * tables, so one instance can serve any broadcast.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Filled once in the static block with 52 entries, and indexed directly by onReceive for
     * action names, extra keys, log tags and message fragments, so reordering entries would
     * silently change which action each branch matches.
     */
    public static final String[] decodedStrings;

    static {
        // Size must match the number of switch steps: entries 0 through 51 are written in order
        // and index 51 is the last one stored.
        String[] k = new String[52];
        int index = 0;
        String tmp = "";
        // Each pass of this outer loop transforms the current tmp, stores the result at k[index],
        // and then uses pos to choose the next slot; the labelled break is the only exit.
        decode:
        for (int pos = -1; ; ) {
            char[] j = tmp.toCharArray();
            int size = j.length;
            // XOR-decode every char with a five-value rolling key
            boolean cond = size <= 1;
            int i = 0;
            int u;
            int v;
            // Steps through the chars one at a time: the cond flag alternates between the bounds
            // check and the transform of a single char, so each char is visited exactly once for
            // inputs longer than one char.
            while (true) {
                if (!cond) {
                    if (size <= i) break;
                    cond = true;
                } else {
                    u = i;
                    for (; ; ) {
                        char t = j[i];
                        // The key entry is chosen by the char's position modulo 5, so chars at
                        // positions 2 and 7 both use the third value in the list (2 % 5 = 7 % 5 =
                        // 2).
                        v = u % 5;
                        j[i] = (char) (t ^ (
                                v == 0 ? 0x2F : v == 1 ? 0x6E : v == 2 ? 0x3B : v == 3 ? 0x5E : 0x70
                        ));
                        u++;
                        if (size != 0) break;
                        i = size;
                    }
                    i = u;
                    cond = false;
                }
            }
            // Interning makes each table entry the canonical instance, so later equals comparisons
            // against actions also match by identity.
            String str = new String(j).intern();
            // pos starts at -1, so the first pass falls to the default case, which fills slot 0;
            // each numbered case then fills slot pos+1 and advances both counters by one.
            switch (pos) {
                case 0:
                    k[index] = str;
                    pos = 1;
                    index = 2;
                    tmp = "";
                    break;
                case 1:
                    k[index] = str;
                    pos = 2;
                    index = 3;
                    tmp = "";
                    break;
                case 2:
                    k[index] = str;
                    pos = 3;
                    index = 4;
                    tmp = "";
                    break;
                case 3:
                    k[index] = str;
                    pos = 4;
                    index = 5;
                    tmp = "";
                    break;
                case 4:
                    k[index] = str;
                    pos = 5;
                    index = 6;
                    tmp = "";
                    break;
                case 5:
                    k[index] = str;
                    pos = 6;
                    index = 7;
                    tmp = "";
                    break;
                case 6:
                    k[index] = str;
                    pos = 7;
                    index = 8;
                    tmp = "";
                    break;
                case 7:
                    k[index] = str;
                    pos = 8;
                    index = 9;
                    tmp = "";
                    break;
                case 8:
                    k[index] = str;
                    pos = 9;
                    index = 10;
                    tmp = "";
                    break;
                case 9:
                    k[index] = str;
                    pos = 10;
                    index = 11;
                    tmp = "";
                    break;
                case 10:
                    k[index] = str;
                    pos = 11;
                    index = 12;
                    tmp = "";
                    break;
                case 11:
                    k[index] = str;
                    pos = 12;
                    index = 13;
                    tmp = "";
                    break;
                case 12:
                    k[index] = str;
                    pos = 13;
                    index = 14;
                    tmp = "";
                    break;
                case 13:
                    k[index] = str;
                    pos = 14;
                    index = 15;
                    tmp = "";
                    break;
                case 14:
                    k[index] = str;
                    pos = 15;
                    index = 16;
                    tmp = "";
                    break;
                case 15:
                    k[index] = str;
                    pos = 16;
                    index = 17;
                    tmp = "";
                    break;
                case 16:
                    k[index] = str;
                    pos = 17;
                    index = 18;
                    tmp = "";
                    break;
                case 17:
                    k[index] = str;
                    pos = 18;
                    index = 19;
                    tmp = "";
                    break;
                case 18:
                    k[index] = str;
                    pos = 19;
                    index = 20;
                    tmp = "";
                    break;
                case 19:
                    k[index] = str;
                    pos = 20;
                    index = 21;
                    tmp = "";
                    break;
                case 20:
                    k[index] = str;
                    pos = 21;
                    index = 22;
                    tmp = "";
                    break;
                case 21:
                    k[index] = str;
                    pos = 22;
                    index = 23;
                    tmp = "";
                    break;
                case 22:
                    k[index] = str;
                    pos = 23;
                    index = 24;
                    tmp = "";
                    break;
                case 23:
                    k[index] = str;
                    pos = 24;
                    index = 25;
                    tmp = "";
                    break;
                case 24:
                    k[index] = str;
                    pos = 25;
                    index = 26;
                    tmp = "";
                    break;
                case 25:
                    k[index] = str;
                    pos = 26;
                    index = 27;
                    tmp = "";
                    break;
                case 26:
                    k[index] = str;
                    pos = 27;
                    index = 28;
                    tmp = "";
                    break;
                case 27:
                    k[index] = str;
                    pos = 28;
                    index = 29;
                    tmp = "";
                    break;
                case 28:
                    k[index] = str;
                    pos = 29;
                    index = 30;
                    tmp = "";
                    break;
                case 29:
                    k[index] = str;
                    pos = 30;
                    index = 31;
                    tmp = "";
                    break;
                case 30:
                    k[index] = str;
                    pos = 31;
                    index = 32;
                    tmp = "";
                    break;
                case 31:
                    k[index] = str;
                    pos = 32;
                    index = 33;
                    tmp = "";
                    break;
                case 32:
                    k[index] = str;
                    pos = 33;
                    index = 34;
                    tmp = "";
                    break;
                case 33:
                    k[index] = str;
                    pos = 34;
                    index = 35;
                    tmp = "";
                    break;
                case 34:
                    k[index] = str;
                    pos = 35;
                    index = 36;
                    tmp = "";
                    break;
                case 35:
                    k[index] = str;
                    pos = 36;
                    index = 37;
                    tmp = "";
                    break;
                case 36:
                    k[index] = str;
                    pos = 37;
                    index = 38;
                    tmp = "";
                    break;
                case 37:
                    k[index] = str;
                    pos = 38;
                    index = 39;
                    tmp = "";
                    break;
                case 38:
                    k[index] = str;
                    pos = 39;
                    index = 40;
                    tmp = "";
                    break;
                case 39:
                    k[index] = str;
                    pos = 40;
                    index = 41;
                    tmp = "";
                    break;
                case 40:
                    k[index] = str;
                    pos = 41;
                    index = 42;
                    tmp = "";
                    break;
                case 41:
                    k[index] = str;
                    pos = 42;
                    index = 43;
                    tmp = "";
                    break;
                case 42:
                    k[index] = str;
                    pos = 43;
                    index = 44;
                    tmp = "";
                    break;
                case 43:
                    k[index] = str;
                    pos = 44;
                    index = 45;
                    tmp = "";
                    break;
                case 44:
                    k[index] = str;
                    pos = 45;
                    index = 46;
                    tmp = "";
                    break;
                case 45:
                    k[index] = str;
                    pos = 46;
                    index = 47;
                    tmp = "";
                    break;
                case 46:
                    k[index] = str;
                    pos = 47;
                    index = 48;
                    tmp = "";
                    break;
                case 47:
                    k[index] = str;
                    pos = 48;
                    index = 49;
                    tmp = "";
                    break;
                case 48:
                    k[index] = str;
                    pos = 49;
                    index = 50;
                    tmp = "";
                    break;
                case 49:
                    k[index] = str;
                    pos = 50;
                    index = 51;
                    tmp = "";
                    break;
                // The final step fills slot 51, publishes the completed array and only then leaves
                // the loop, so decodedStrings is never seen half-filled.
                case 50:
                    k[index] = str;
                    decodedStrings = k;
                    // cachedMessage is declared after this block, but assigning it by simple name
                    // here is legal Java; it starts out null.
                    cachedMessage = null;
                    break decode;
                default:
                    k[index] = str;
                    pos = 0;
                    index = 1;
                    tmp = "";
                    break;
            }
        }
    }

    /**
     * Handles one broadcast per call. It returns early on a null intent, an unreadable action, a
     * failed SDK init or a null action, then runs at most one branch of the if-else chain below.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (null == intent) {
            Logger.warn(decodedStrings[14], decodedStrings[24]);
            return;
        }

        final String action;
        // getAction is wrapped because the handler treats a NullPointerException here as a bad
        // intent and stops, instead of letting it crash the receiver.
        try {
            action = intent.getAction();
            Logger.info(decodedStrings[14], new StringBuilder(decodedStrings[0]).append(action).toString());
        } catch (NullPointerException e) {
            Logger.warn(decodedStrings[14], decodedStrings[6]);
            return;
        }

        // SDK init is attempted before the null-action check, so even an actionless broadcast
        // triggers initialisation; if init reports failure, nothing is handled.
        if (!PushSdk.init(context.getApplicationContext())) return;

        if (null == action) return;

        // This branch refreshes state first and then schedules the service start with a 500 delay,
        // so the start sees the refreshed values.
        if (action.equals(decodedStrings[8])) {
            PushUtil.refresh(context);
            ServiceInterface.delayedStart(context, 500);
        } else if (action.equals(decodedStrings[41])) {
            String msgData = intent.getDataString();
            if (null == msgData) {
                Logger.warn(decodedStrings[14], action + decodedStrings[28]);
                return;
            }

            // The data must be longer than 8 chars after trimming and start with the expected
            // prefix, because the id is taken from char 8 onward; a 20-char data string yields a
            // 12-char id.
            if (msgData.trim().length() <= 8 || !msgData.startsWith(decodedStrings[17])) {
                Logger.warn(decodedStrings[14], new StringBuilder(decodedStrings[38]).append(msgData).toString());
                return;
            }

            String msgId = msgData.substring(8);
            // The stored content is looked up before reporting so the open can proceed with it; an
            // empty result still gets reported and marked handled below, but opens nothing.
            String content = MessageStore.getMessage(context, msgId);

            ConnectionReporter.report(context, UriParser.openReport(msgId));

            // Marking the message handled happens before parsing, so a later parse failure in the
            // try block does not leave it pending.
            ServiceInterface.onMessageHandled(context.getApplicationContext(), msgId);

            // Any exception from parsing, reporting or opening is caught here and only logged, so
            // a malformed stored message never aborts the receiver.
            try {
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                String[] recvMsgData = content.split("");
                if (recvMsgData.length <= 0) {
                    return;
                }

                String appId = recvMsgData[0];
                ConnectionReporter.reportCode(appId, 1002, context);
                // Missing trailing fields default to empty strings, so content with a single field
                // still opens using appId.
                String packageName = recvMsgData.length >= 2 ? recvMsgData[1] : "";
                String recvMsgId = recvMsgData.length >= 3 ? recvMsgData[2] : "";

                Logger.error();

                // A package mismatch is only reported with code 1100; it does not stop the open on
                // the next statement.
                if (!packageName.equals(decodedStrings[15])
                        && !ContextUtils.isMatchingPackage(context, msgId, packageName)) {
                    Logger.debug();
                    ConnectionReporter.reportCode(appId, 1100, context);
                }

                // Falls back to appId when the third field is empty, so the open always has a
                // non-empty id if the content had one.
                NotificationApi.open(context, StringUtils2.isEmpty(recvMsgId) ? appId : recvMsgId);
            } catch (Exception e) {
                e.getMessage();
                Logger.error();
            }
        } else if (action.equals(decodedStrings[32])) {
            String msgData = intent.getDataString();
            if (null == msgData) {
                Logger.warn(decodedStrings[14], action + decodedStrings[28]);
                return;
            }

            if (msgData.trim().length() <= 8 || !msgData.startsWith(decodedStrings[17])) {
                Logger.warn(decodedStrings[14], new StringBuilder(decodedStrings[38]).append(msgData).toString());
                return;
            }

            String msgId = msgData.substring(8);
            ConnectionReporter.report(context, UriParser.dismissReport(msgId));
            ServiceInterface.onMessageHandled(context.getApplicationContext(), msgId);
        } else if (action.equals(decodedStrings[51])) {
            ServiceInterface.startPush(context);
        } else if (action.equals(decodedStrings[44])) {
            PushData pushData = (PushData) intent.getSerializableExtra(decodedStrings[40]);
            if (null != pushData && pushData.isApk()) {
                ConnectionReporter.reportCode(pushData.messageId, 1015, context);
                ApkPushData apkPushData = (ApkPushData) pushData;
                Intent installIntent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity, and startActivity from such a context needs a new task.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setAction(decodedStrings[49]);
                // The installer gets a file URI built from the stored filePath together with a
                // fixed MIME type from the table.
                installIntent.setDataAndType(
                        Uri.fromFile(new File(apkPushData.filePath)), decodedStrings[31]);
                context.startActivity(installIntent);
            }
        } else if (action.startsWith(decodedStrings[27])) {
            // A missing type extra counts as 0, and only type 0 is subject to the stopped and
            // can-notify checks; other types are shown even when push is stopped.
            int type = intent.getIntExtra(decodedStrings[20], 0);
            new StringBuilder(decodedStrings[9]).append(type);
            Logger.debug();

            if (0 == type) {
                if ( ServiceInterface.isPushStopped(context)) {
                    Logger.verbose();
                    return;
                } else if (!ContextUtils.canNotify(context)) {
                    Logger.verbose();
                    return;
                }
            }

            // Without a message id nothing can be built, so the broadcast is left to continue to
            // other receivers.
            String msgId = intent.getStringExtra(decodedStrings[23]);
            if (StringUtils2.isEmpty(msgId)) {
                Logger.warn(decodedStrings[14], decodedStrings[19]);
                return;
            }

            String appId = intent.getStringExtra(decodedStrings[34]);
            String msg_alias = intent.getStringExtra(decodedStrings[33]);
            String appName = intent.getStringExtra(decodedStrings[4]);

            // A null result means the notification could not be created; the broadcast is then not
            // aborted.
            PushNotification notification = MessageFactory.create(context, msgId, msg_alias, appId, appName);

            if (null == notification) {
                Logger.warning();
                return;
            }

            // Flagged before show so MessageFactory can tell this notification came through a
            // broadcast.
            notification.fromBroadcast = true;
            MessageFactory.show(context, notification);
            // Stops delivery of an ordered broadcast to lower-priority receivers, so only one
            // receiver shows the notification.
            abortBroadcast();
        } else if (action.startsWith(decodedStrings[26])) {
            if (intent.getBooleanExtra(decodedStrings[29], false)) {
                String toastMsg = intent.getStringExtra(decodedStrings[43]);
                // -1 is the default for a missing extra and selects the plain toast; any other
                // value selects the styled, multi-part toast.
                int duration = intent.getIntExtra(decodedStrings[21], -1);

                if (duration == -1) {
                    String titleMsg = intent.getStringExtra(decodedStrings[37]) ;
                    Toast toast= Toast.makeText(context, toastMsg , Toast.LENGTH_LONG);
                    View tView = toast.getView();
                    // The instanceof checks also fail when getView returns null or a different
                    // layout, in which case the toast shows its plain text unchanged.
                    if (tView instanceof LinearLayout) {
                        View view = ((LinearLayout)tView).getChildAt(0);
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            if(!StringUtils2.isEmpty(titleMsg)) {
                                tv.setText(titleMsg);
                            }
                            tv.setTextSize(13);
                        }
                    }
                    toast.show();
                } else {
                    // The styled path needs a non-empty message because the span offsets below are
                    // measured from its length.
                    if (StringUtils2.isEmpty(toastMsg)) return;

                    String duraString = decodedStrings[5];
                    String contentString = decodedStrings[50];
                    String timeString = decodedStrings[47];
                    String mString = decodedStrings[48];

                    // Duration 0 and any value other than 1 or 2 keep the default parts; only 1
                    // and 2 swap in different content and unit strings.
                    switch (duration) {
                        case 0:
                            break;
                        case 1:
                            contentString = decodedStrings[1];
                            timeString = decodedStrings[47];
                            mString = decodedStrings[22];
                            break;
                        case 2:
                            contentString = decodedStrings[25];
                            timeString = decodedStrings[47];
                            mString = decodedStrings[35];
                            break;
                    }

                    // The message is built as five parts plus a closing fragment, and the span
                    // offsets below assume exactly this order.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(new StringBuilder(
                            duraString)
                            .append(toastMsg)
                            .append(contentString)
                            .append(timeString)
                            .append(mString)
                            .append(decodedStrings[12]));

                    // The first span covers exactly the toast message: with a 4-char prefix and a
                    // 3-char message it colours chars 4 to 7.
                    int start = duraString.length();
                    int endd = start + toastMsg.length();

                    spannableString.setSpan(new ForegroundColorSpan(0xFF3197FF),
                            start, endd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // the second highlight skips the first two chars of the content part
                    int currentLength = endd + 2;
                    // Continuing that example with a 6-char content part, this span runs from 9 to
                    // 13, which ends exactly where the content part ends; every content string
                    // must be at least two chars long or the end falls before the start.
                    spannableString.setSpan(new ForegroundColorSpan(0xFF3197FF),
                            currentLength, currentLength + contentString.length() - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // Skips past the rest of the content and the time part: 9 + 6 - 2 + 2 = 15 for
                    // a 2-char time part, so the third span starts on the unit text.
                    currentLength = currentLength + contentString.length() - 2 + timeString.length();
                    spannableString.setSpan(new ForegroundColorSpan(0xFF3197FF),
                            currentLength, currentLength + mString.length() ,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // The toast is created with the raw message, and its text is then replaced
                    // with the styled builder when the default layout is present.
                    Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
                    View tView = toast.getView();
                    if (tView instanceof LinearLayout) {
                        View view = ((LinearLayout)tView).getChildAt(0);
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            tv.setText(spannableString);
                            tv.setTextSize(13);
                        }}
                    toast.show();
                }
                // Ends this branch after any toast, so the report and forwarding below run only
                // when the toast flag is false.
                return;
            }

            String appId = intent.getStringExtra(decodedStrings[16]);

            if (!StringUtils2.isEmpty(appId)) {
                String msgData = intent.getStringExtra(decodedStrings[7]);
                // A present but empty extra suppresses the 1000 report; a missing extra still
                // reports.
                boolean isTest = null != msgData && "".equals(msgData);
                new StringBuilder(decodedStrings[18]).append(msgData);
                Logger.debug();

                if (!isTest) {
                    ConnectionReporter.reportCode(appId, 1000, context);
                }
            }

            // Forwarding happens only if some receiver is registered for the target action;
            // otherwise onNoReceiver is called instead.
            if (ContextUtils.hasReceiver(context, decodedStrings[13], true)) {
                Intent startAPPIntent = new Intent(decodedStrings[13]);
                // All extras of the incoming intent are copied, so the app's receiver sees the
                // same payload keys.
                startAPPIntent.putExtras(intent.getExtras());

                // Falls back to this app's own package when the extra is absent or empty.
                String packageName = intent.getStringExtra(decodedStrings[36]);

                if (StringUtils2.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }

                // The package name is added as a category so only receivers filtering on that
                // package match.
                startAPPIntent.addCategory(packageName);

                new StringBuilder(decodedStrings[45]).append(packageName);
                Logger.verbose();

                // The permission built from the package name limits delivery to receivers holding
                // it.
                context.sendBroadcast(startAPPIntent, packageName + decodedStrings[46]);
            } else {
                Logger.info(decodedStrings[14], decodedStrings[42]);

                ContextUtils.onNoReceiver(context);
            }
        } else if (action.equalsIgnoreCase(decodedStrings[11])) {
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(decodedStrings[3]);

            // Without network info the state cannot be judged, so neither the flag nor the stored
            // state changes.
            if (null == networkInfo) {
                Logger.warning();
                return;
            }

            new StringBuilder(decodedStrings[10]).append(networkInfo.toString());
            Logger.debug();

            // Network types 2 and 3 are ignored entirely, leaving the shared flag and the stored
            // connection state untouched.
            if (2 == networkInfo.getType()
                    || 3 == networkInfo.getType()) {
                Logger.debug();
                return;
            }

            final boolean noConnectivity = intent.getBooleanExtra(
                    decodedStrings[39], false);

            // Connected only when the no-connectivity extra is false and the state is CONNECTED;
            // the extra defaults to false when missing.
            boolean isConnected = !noConnectivity && NetworkInfo.State.CONNECTED == networkInfo.getState();

            // On connect, onNetworkConnected runs before the shared flag is set to true; on
            // disconnect the flag is cleared before the service is told.
            if (isConnected) {
                Logger.debug();
                ServiceInterface.onNetworkConnected(context);
                ConnectivityReceiver.isConnected = true;

                // Pending downloads are resumed only on a connect event, never on disconnect or an
                // in-between state.
                if (DownloadService.hasPendingTasks()) {
                    DownloadService.resumePendingTasks(context);
                }
            } else if (noConnectivity || NetworkInfo.State.DISCONNECTED == networkInfo.getState()){
                Logger.debug();
                ConnectivityReceiver.isConnected = false;
                ServiceInterface.onNetworkDisconnected(context);
            } else {
                new StringBuilder(decodedStrings[2]).append(
                        networkInfo.getState())
                        .append(decodedStrings[30]);
                Logger.debug();
            }

            // Runs for connect, disconnect and in-between states alike; for an in-between state it
            // stores false even though the shared flag above was left unchanged.
            ContextUtils.setNetworkConnected(context, isConnected);
        }
    }

    /**
     * Shared static slot that the static initializer sets to null; this receiver neither reads nor
     * writes it after that.
     */
    public static PushData cachedMessage;
}
