/*
 * Serves two separate roles. The static part is a session store: init loads the token and extra
 * info from Preferences and keeps the context, saveToken writes them, and clearSession empties the
 * fields, the SharedPreferences file and the Preferences caches. Instances implement several Glide
 * and pool interfaces, with kind choosing the behaviour in create, createRequestManager and
 * setRetrieverSource while most other methods do nothing. init must run before clearSession,
 * because clearSession reads appContext.
 */
package app.payco;

import app.decode.DigestHolder;
import app.decode.DiskStore;
import app.fetch.PoolItem;
import app.fetch.ResourceHolder;
import app.fetch.TaskHolder;
import app.gif.GifImage;
import app.io.ByteBufferMediaSource;
import app.io.DecodeCallbacks;
import app.load.CacheKey;
import app.load.FileEncoder;
import app.pool.Factory;
import app.pool.Resetter;
import app.resource.BitmapPool;
import app.storage.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.ByteBufferUtil;

import io.drasavia.utils.GlideRequests;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class PaycoSessionManager
implements Option.CacheKeyUpdater<Object>,
Factory,
BitmapPool,
DiskStore,
DecodeCallbacks,
FileEncoder,
Lifecycle,
RequestManagerTreeNode,
Resetter {
    /**
     * Volatile, so with the double-checked lock in getInstance no thread sees a partly built
     * instance.
     */
    public static volatile PaycoSessionManager instance;
    public static String accessToken;
    public static String extraInfo;
    public static Context appContext;
    // Selects which of the shared behaviours this instance provides.
    public final int kind;

    static {
        // Both fields start empty, so reads before init see "" rather than null.
        accessToken = "";
        extraInfo = "";
    }

    public PaycoSessionManager(int n) {
        this.kind = n;
    }

    public static void clearSession() {
        accessToken = "";
        extraInfo = "";
        Preferences preferences = Preferences.getInstance();
        preferences.getClass();
        PaycoSessionManager.getInstance().getClass();
        // Mode 0 is Context.MODE_PRIVATE. apply updates the in-memory file at once and writes it
        // to disk in the background.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("com.pridalio.android.soltelor", 0).edit();
        editor.clear();
        editor.apply();
        ((HashMap)preferences.getValues()).clear();
        if (preferences.cache == null) {
            preferences.cache = new HashMap();
        }
        preferences.cache.clear();
        preferences.cleared = true;
    }

    /**
     * The shared instance has kind 0, so it takes the default branch of each kind switch.
     */
    public static PaycoSessionManager getInstance() {
        if (instance == null) {
            synchronized (PaycoSessionManager.class) {
                if (instance == null) {
                    instance = new PaycoSessionManager(0);
                }
            }
        }
        return instance;
    }

    public static void saveToken(String token, long l, String userId) {
        // The token goes to both the static field and preferences; the user id and version go only
        // to preferences.
        accessToken = token;
        Preferences.getInstance().putString("access_token", token);
        Preferences.getInstance().putString("id", userId);
        Preferences.getInstance().putString("version", "1.5.14");
    }

    @Override
    public void put(CacheKey cacheKey, TaskHolder writer) {
    }

    @Override
    public void setSizeMultiplier(float f) {
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Object create() {
        // Kind 6 makes a new PoolItem, and any other kind makes a DigestHolder over a fresh
        // SHA-256 digest. Java platforms are required to provide SHA-256, so the catch is not
        // expected to run.
        switch (this.kind) {
            case 6: {
                return new PoolItem();
            }
            default: {
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                }
                catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                    throw new RuntimeException(noSuchAlgorithmException);
                }
            }
        }
    }

    @Override
    public Bitmap get(int n, int n2, Bitmap.Config config) {
        // There is no pooling: get and getDirty both allocate a new bitmap, and release recycles
        // it at once.
        return Bitmap.createBitmap(n, n2, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public boolean encode(Object object, File file, Options options) {
        GifImage gifImage = (GifImage)((ResourceHolder)object).get();
        try {
            // The GIF's source bytes are written through a read-only view, whose position is
            // separate from the decoder buffer's.
            ByteBufferUtil.toFile(gifImage.state.frameLoader.decoder.data.asReadOnlyBuffer(), file);
            return true;
        }
        catch (IOException iOException) {
            // Level 5 is Log.WARN. A failure is logged only when that tag allows it, and false
            // tells the caller nothing was written.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", iOException);
            }
            return false;
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public void reset(Object object) {
    }

    @Override
    public void trimMemory(int n) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Set getDescendants() {
        return Collections.emptySet();
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // No list is kept: each listener is started immediately and never receives a stop or
        // destroy from here.
        listener.onStart();
    }

    @Override
    public void onObtainBounds() {
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
    }

    @Override
    public Bitmap getDirty(int n, int n2, Bitmap.Config config) {
        return Bitmap.createBitmap(n, n2, config);
    }

    @Override
    public File getFile(CacheKey cacheKey) {
        // Always null, and put ignores writes, so this store never yields a cached file.
        return null;
    }

    public RequestManager createRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        int n = this.kind;
        // Kind 21 gets a plain RequestManager; any other kind gets GlideRequests.
        return n != 21 ? new GlideRequests(glide, lifecycle, treeNode, context) : new RequestManager(glide, lifecycle, treeNode, context);
    }

    /**
     * Empty strings are the defaults when saveToken or AuthTokenCallback stored nothing.
     */
    public synchronized void init(Context context) {
        appContext = context;
        accessToken = Preferences.getInstance().getString("access_token", "");
        Preferences.getInstance().getString("id", "");
        Preferences.getInstance().getString("version", "1.5.14");
        extraInfo = Preferences.getInstance().getString("extra_info", "");
    }

    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object object) {
        int n = this.kind;
        // Kind 12 reads an AssetFileDescriptor with its offset and length, kind 13 wraps a
        // ByteBuffer, and any other kind expects a ParcelFileDescriptor. A mismatched object
        // throws ClassCastException.
        if (n != 12) {
            if (n != 13) {
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor)object).getFileDescriptor());
            } else {
                ByteBuffer buffer = (ByteBuffer)object;
                mediaMetadataRetriever.setDataSource(new ByteBufferMediaSource(buffer));
            }
        } else {
            AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor)object;
            mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        }
    }
}
