package app.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image source that can be read again from its start: a stream buffered with a mark (read by
 * resetting {@link #bufferedStream}) or a file descriptor moved back to offset 0 by {@link #rewind()}.
 */
public final class SourceRewinder {
    /** How far the buffered stream can be read and still reset. */
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    public final RecyclableBufferedInputStream bufferedStream;
    private final ParcelFileDescriptor descriptor;

    public SourceRewinder(InputStream is, ArrayPool arrayPool) {
        this.bufferedStream = new RecyclableBufferedInputStream(is, arrayPool);
        this.bufferedStream.mark(MARK_LIMIT);
        this.descriptor = null;
    }

    public SourceRewinder(ParcelFileDescriptor descriptor) {
        this.bufferedStream = null;
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor rewind() throws IOException {
        try {
            Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        return descriptor;
    }
}
