// Stand-in for Umeng's analytics SDK (not served by any registry here): keeps the pages and events it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static PageMode pageMode = PageMode.AUTO;
    public static final List<String> pages = new ArrayList<>();
    public static final List<String> events = new ArrayList<>();
    public static int resumed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Events and pages are only kept in these lists here; Umeng sends them to its servers.
     */
    public static void onEvent(Context context, String event, Map<String, String> params) {
        events.add(event + params);
    }

    public static void onPageStart(String page) {
        pages.add(page);
    }

    public static void onPageEnd(String page) {
        pages.remove(page);
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
