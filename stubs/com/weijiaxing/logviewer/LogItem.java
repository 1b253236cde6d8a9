package com.weijiaxing.logviewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Stand-in for the LogViewer library's LogItem (com.weijiaxing.logviewer, not served): one logcat
 * line under the names the code uses: b its time, c the process id, d the thread id, f the
 * priority, g the tag, h the message, i the whole line. m lists the priorities from lowest to
 * highest, l gives each the colour its tag shows on.
 */
public class LogItem {
    public static final ArrayList<String> m = new ArrayList<>(Arrays.asList("V", "D", "I", "W", "E", "A"));
    public static final HashMap<String, Integer> l = new HashMap<>();

    static {
        l.put("V", android.R.color.darker_gray);
        l.put("D", android.R.color.holo_blue_dark);
        l.put("I", android.R.color.holo_green_dark);
        l.put("W", android.R.color.holo_orange_dark);
        l.put("E", android.R.color.holo_red_dark);
        l.put("A", android.R.color.black);
    }

    public Date b;
    public int c;
    public int d;
    public String f;
    public String g;
    public String h;
    public String i;
}
