package app.load;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes a resource to a cache file.
 */
public interface FileEncoder {
    boolean encode(Object resource, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
