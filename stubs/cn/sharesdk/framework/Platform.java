package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform: the share platforms are outside services, so a share is
 * answered through the listener as cancelled, unless a test's own call set another answer
 * ({@link #setResult}); the last share is kept for {@link #lastShared}.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** null = cancelled, true = complete, false = error */
    private static Boolean result;
    private static ShareParams lastShared;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShared = params;
        if (listener == null) return;
        if (result == null) {
            listener.onCancel(this, 9);
        } else if (result) {
            listener.onComplete(this, 9, new HashMap<String, Object>());
        } else {
            listener.onError(this, 9, new Exception("share failed"));
        }
    }

    /** For tests: the answer of later shares. */
    public static void setResult(Boolean complete) {
        result = complete;
    }

    /** For tests: what was shared last. */
    public static ShareParams lastShared() {
        return lastShared;
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setText(String text) { put("text", text); }
        public void setUrl(String url) { put("url", url); }
        public void setImageUrl(String url) { put("imageUrl", url); }
        public void setShareType(int type) { put("shareType", type); }
    }
}
