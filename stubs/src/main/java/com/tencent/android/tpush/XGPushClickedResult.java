// Stand-in for Tencent XG push (com.tencent.android.tpush): a notification that was clicked or cleared.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    public static final long NOTIFACTION_DELETED_TYPE = 2L;
    /** Intent extras of an activity opened from a notification (see XGPushManager.onActivityStarted). */
    public static final String EXTRA_CONTENT = "xg_push_content";
    public static final String EXTRA_CUSTOM_CONTENT = "xg_push_custom_content";

    private final long actionType;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(long actionType, String content, String customContent) {
        this.actionType = actionType;
        this.content = content;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
