package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat entry screen: reads the WeChat message in the intent it was
 * started with ("_wxobject_title", "_wxobject_description", "_wxappextendobject_extInfo";
 * "_wxapi_command_type" 3 asks the app for a message, 4 shows one) and hands it to the subclass,
 * then closes.
 */
public abstract class WechatHandlerActivity extends Activity {

    private static final int GET_MESSAGE = 3;
    private static final int SHOW_MESSAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = extras.getString("_wxobject_title");
        msg.description = extras.getString("_wxobject_description");
        if (extras.containsKey("_wxappextendobject_extInfo")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = extras.getString("_wxappextendobject_extInfo");
            msg.mediaObject = obj;
        }
        int type = extras.getInt("_wxapi_command_type");
        if (type == GET_MESSAGE) {
            onGetMessageFromWXReq(msg);
        } else if (type == SHOW_MESSAGE) {
            onShowMessageFromWXReq(msg);
        }
    }

    public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

    public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
