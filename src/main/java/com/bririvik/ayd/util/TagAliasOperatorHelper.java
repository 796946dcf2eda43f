package com.bririvik.ayd.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置。只处理设置别名 (action 2)，其余动作只记日志。
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";
    public static final int ACTION_SET = 2;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            return;
        }
        if (tagAliasBean.isAliasAction && tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else {
            Log.w(TAG, "unsupported action:" + tagAliasBean.action);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
