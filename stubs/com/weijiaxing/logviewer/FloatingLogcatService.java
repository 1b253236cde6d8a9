package com.weijiaxing.logviewer;

import app.logviewer.LogAdapter;

/**
 * Stand-in for the LogViewer library's floating logcat window (com.weijiaxing.logviewer, not served):
 * only the adapter, k, that app.runtime.tasks.MultiTaskRunnable appends lines to. Nothing in the app
 * opens the window.
 */
public class FloatingLogcatService {
    public LogAdapter k = new LogAdapter();
}
