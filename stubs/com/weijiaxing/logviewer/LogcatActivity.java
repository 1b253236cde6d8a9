package com.weijiaxing.logviewer;

import app.logviewer.LogAdapter;

/**
 * Stand-in for the LogViewer library's logcat screen (com.weijiaxing.logviewer, not served): only the
 * adapter, d, that app.runtime.tasks.MultiTaskRunnable appends lines to. Nothing in the app opens it.
 */
public class LogcatActivity {
    public LogAdapter d = new LogAdapter();
}
