package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's social platform (plain: the platforms' servers and apps can't be
 * reached). A share reports back to the listener with what was shared (an error when there is
 * nothing to share); a sign-in (authorize / showUser) gives the listener a user built from what
 * was asked: the account asked for, or one named after the platform. Results come on the main
 * thread.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    /**
     * removeCookie is ignored here, while ShareSDK uses it to also clear the platform's web
     * sign-in cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.token = null;
    }

    public void authorize() {
        signIn(null, ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(account, ACTION_USER_INFOR);
    }

    /**
     * Unlike ShareSDK, no platform app or sign-in page is opened: the user is invented and the
     * token is a random UUID.
     */
    private void signIn(String account, final int action) {
        boolean named = account != null && account.length() > 0;
        db.userId = named ? account : getName().toLowerCase() + "_" + Integer.toHexString(getName().hashCode());
        db.userName = named ? account : getName() + " user";
        db.token = UUID.randomUUID().toString();
        final HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", db.userId);
        user.put("nickname", db.userName);
        user.put("token", db.token);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, user);
            }
        });
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> shared = new HashMap<String, Object>(params.values);
        if (shared.get("text") == null && shared.get("url") == null && shared.get("imageUrl") == null
                && shared.get("imagePath") == null) {
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                }
            });
            return;
        }
        shared.put("platform", getName());
        report(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, ACTION_SHARE, shared);
            }
        });
    }

    private void report(final Runnable call) {
        if (listener != null) {
            main.post(call);
        }
    }

    /**
     * What to share: title, text, link, image, kind (SHARE_TEXT / SHARE_IMAGE / SHARE_WEBPAGE).
     */
    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
