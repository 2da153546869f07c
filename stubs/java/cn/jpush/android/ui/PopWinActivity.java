package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the JPush SDK's pop-up message window: a(url) opens the link the pop-up was
 * tapped for and closes the pop-up.
 */
public class PopWinActivity extends Activity {

    public void a(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
