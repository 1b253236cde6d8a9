package com.weijiaxing.logviewer;

/**
 * Stand-in for the LogViewer library's R (not served): the row layout and views app.logviewer.LogAdapter
 * uses, kept in the app's resources (res/layout/logcat_list_item.xml).
 */
public final class R {
    public static final class layout {
        public static final int logcat_list_item = io.drasavia.R.layout.logcat_list_item;
    }

    public static final class id {
        public static final int log_tag_text_view = io.drasavia.R.id.log_tag_text_view;
        public static final int log_info_text_view = io.drasavia.R.id.log_info_text_view;
        public static final int log_message_text_view = io.drasavia.R.id.log_message_text_view;
    }
}
