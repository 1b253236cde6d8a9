package com.weijiaxing.logviewer;

import java.util.Date;

/**
 * Stand-in for the LogViewer library's LogItem (com.weijiaxing.logviewer, not served): one logcat
 * line under the names the code uses: b its time, c the process id, d the thread id, f the
 * priority, g the tag, h the message, i the whole line.
 */
public class LogItem {
    public Date b;
    public int c;
    public int d;
    public String f;
    public String g;
    public String h;
    public String i;
}
