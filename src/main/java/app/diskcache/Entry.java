/*
 * Tracks one cache key's files: a clean file and a temporary dirty file for each of the cache's
 * valueCount values, along with their recorded lengths and a readable flag.
 */
package app.diskcache;

import app.runtime.tasks.LoginTokenCallback;
import java.io.File;

public final class Entry {
   public final String key;
   public final long[] lengths;
   public final File[] cleanFiles;
   public final File[] dirtyFiles;
   public boolean readable;
   public LoginTokenCallback currentEditor;
   public final DiskCache diskCache;

   public Entry(DiskCache diskCache, String key) {
      this.diskCache = diskCache;
      this.key = key;
      this.lengths = new long[diskCache.valueCount];
      this.cleanFiles = new File[diskCache.valueCount];
      this.dirtyFiles = new File[diskCache.valueCount];
      // One builder is reused for all file names: "<key>.<index>" and "<key>.<index>.tmp".
      StringBuilder fileBuilder = new StringBuilder(key).append('.');
      int truncateTo = fileBuilder.length();
      for (int i = 0; i < diskCache.valueCount; i++) {
         fileBuilder.append(i);
         cleanFiles[i] = new File(diskCache.directory, fileBuilder.toString());
         fileBuilder.append(".tmp");
         dirtyFiles[i] = new File(diskCache.directory, fileBuilder.toString());
         // Cutting back to the length after "<key>." resets the builder for the next index; with
         // key "abc" and valueCount 2, the files are abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
         fileBuilder.setLength(truncateTo);
      }
   }

   /**
    * Puts a space before each length, so {3, 10} gives " 3 10" and an empty array gives an empty
    * string.
    */
   public final String formatLengths() {
      StringBuilder result = new StringBuilder();
      for (long size : lengths) {
         result.append(' ').append(size);
      }
      return result.toString();
   }
}
