/*
 * Accepts file names that end in .tlog in any case, so LOG.TLOG passes; the directory argument is
 * ignored.
 */
package app.tlog;

import java.io.File;
import java.io.FilenameFilter;

public final class TlogFilenameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.toLowerCase().endsWith(".tlog");
    }
}
