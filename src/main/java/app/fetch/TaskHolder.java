package app.fetch;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzgw;
import com.google.android.gms.internal.play_billing.zzgy;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.android.gms.internal.play_billing.zzhk;
import com.google.android.gms.internal.play_billing.zzhl;
import com.pridalio.android.soltelor.Errors;
import com.pridalio.android.soltelor.auth.AuthConfig;
import com.pridalio.android.soltelor.model.provider.ThirdPartyInfo;
import com.pridalio.android.soltelor.model.user.ProvisionTokenInfo;
import com.pridalio.android.soltelor.model.user.Token;
import com.pridalio.android.soltelor.model.user.TokenResponse;

import app.anim.ListAnimation;
import app.api.ApiResponse;
import app.annotations.StringValidator;
import app.common.CommonUtils;
import app.log.AppLog;
import app.login.DialogRunnable;
import app.payco.DrawableState;
import app.payco.PaycoSessionManager;
import app.payco.session.LoginCallback;
import app.payco.session.LoginSessionManager;
import app.soltelor.SolteLorHelper;
import app.storage.Preferences;
import app.runtime.tasks.LoginTokenCallback;
import app.sdk.SdkUtils;
import app.billing.BillingConstants;
import app.billing.BillingLogger;
import app.billing.LogTransformer;
import app.core.ListHolder;
import app.data.SourceRewinder;
import app.logging.NamedLog;
import app.model.EntryModel;
import app.values.ValueSource;
import app.visit.TreeVisitor;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

import androidx.core.util.Pools;

/**
 * One class plays many roles, chosen by type. What primary, secondary and extra hold depends on
 * the constructor that set them. A method is only usable for the types whose field layout it casts
 * to; any other type throws ClassCastException.
 */
public final class TaskHolder
        implements ResourceTranscoder, LoginCallback, BiConsumer, TreeVisitor, NamedLog, BillingLogger {

    // Selects which behaviour the shared methods and fields take on.
    public final int type;
    /**
     * The type of primary, secondary and extra is fixed per type; see the constructor for that
     * type.
     */
    public Object primary;
    public Object secondary;
    public Object extra;

    private final void noOp() {
    }

    @Override
    public void onLogFailure(String message, Exception e) {
        this.enqueueLog();
    }

    @Override
    public void accept(Object map, Object value) throws Exception {
        Map<Object, Collection<Object>> groupMap = (Map<Object, Collection<Object>>) map;
        Object key = ((Function) extra).apply(value);
        Collection<Object> collection = groupMap.get(key);

        // A key mapped to null is treated like an absent key and gets a new collection.
        if (collection == null) {
            collection = (Collection<Object>) ((Function) primary).apply(key);
            groupMap.put(key, collection);
        }

        collection.add(((Function) secondary).apply(value));
    }

    @Override
    public Resource transcode(Resource input, Options options) {
        // Bitmap drawables are wrapped and handed to the secondary transcoder. Animated drawables
        // pass unchanged to extra. Any other drawable returns null, so callers must handle null.
        Drawable drawable = (Drawable) input.get();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            BitmapResource resource =
                    BitmapResource.obtain(bitmap, (BitmapPool) primary);
            return ((ResourceTranscoder) secondary).transcode(resource, options);

        } else {
            if (drawable instanceof GifDrawable) {
                return ((ResourceTranscoder) extra).transcode(input, options);
            }
            return null;
        }
    }

    /**
     * Type 3 decodes the buffered stream in primary. Every other type rewinds the descriptor held
     * in extra, which only the type 4 constructor sets up.
     */
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        switch (type) {
            case 3: {
                RecyclableBufferedInputStream bufferedStream =
                        (RecyclableBufferedInputStream) ((SourceRewinder) primary).bufferedStream;

                // reset() moves back to the stream's mark, so bytes already read by header parsing
                // are read again by the decoder.
                bufferedStream.reset();
                return BitmapFactory.decodeStream(bufferedStream, null, options);
            }
            default: {
                ParcelFileDescriptor descriptor = ((SourceRewinder) extra).rewind();
                return BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            }
        }
    }

    @Override
    public void visitNode(Node node, int depth) {
        if (node instanceof Element) {
            Element element = (Element) node;
            Evaluator condition = (Evaluator) extra;
            if (condition.matches((Element) primary, element)) {
                ((Elements) secondary).add(element);
            }
        }
    }

    /**
     * Type 3 makes a single pass over the buffered stream. Otherwise each parser is tried in list
     * order and the first result other than -1 wins. An empty list or no answer gives -1.
     */
    public int getOrientation()
            throws IOException {
        switch (type) {
            case 3: {
                ArrayPool arrayPool = (ArrayPool) secondary;

                RecyclableBufferedInputStream bufferedStream =
                        (RecyclableBufferedInputStream) ((SourceRewinder) primary).bufferedStream;

                bufferedStream.reset();
                return ImageHeaderParserUtils.getOrientation((List) extra, bufferedStream, arrayPool);
            }
            default: {
                SourceRewinder stream = (SourceRewinder) extra;
                ArrayPool arrayPool = (ArrayPool) primary;
                List<ImageHeaderParser> parsers = (List<ImageHeaderParser>) secondary;
                int size = parsers.size();

                for (int i = 0; i < size; i++) {
                    ImageHeaderParser parser = parsers.get(i);
                    RecyclableBufferedInputStream arrayPoolInputStream = null;
                    int orientation = -1;

                    try {
                        // Each parser gets a new stream over the rewound descriptor, so reads by
                        // one parser never shift where the next one starts.
                        FileInputStream is = new FileInputStream(stream.rewind().getFileDescriptor());
                        arrayPoolInputStream = new RecyclableBufferedInputStream(is, arrayPool);
                        orientation = parser.getOrientation(arrayPoolInputStream, arrayPool);
                    } finally {
                        if (arrayPoolInputStream != null) {
                            // Close failures are dropped so they cannot hide the parser's result
                            // or its exception.
                            try {
                                arrayPoolInputStream.close();
                            } catch (IOException e) {
                            }
                        }

                        // The rewind runs even when a parser throws, leaving the descriptor at its
                        // start. The exception still ends the loop.
                        stream.rewind();
                    }

                    if (orientation != -1) {
                        return orientation;
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Same order as getOrientation: first parser result other than UNKNOWN wins, else UNKNOWN.
     */
    public ImageType getImageType()
            throws IOException {
        switch (type) {
            case 3: {
                ArrayPool arrayPool = (ArrayPool) secondary;

                RecyclableBufferedInputStream bufferedStream =
                        (RecyclableBufferedInputStream) ((SourceRewinder) primary).bufferedStream;

                bufferedStream.reset();
                return ImageHeaderParserUtils.getType((List) extra, bufferedStream, arrayPool);
            }
            default: {
                SourceRewinder stream = (SourceRewinder) extra;
                ArrayPool arrayPool = (ArrayPool) primary;
                List<ImageHeaderParser> parsers = (List<ImageHeaderParser>) secondary;
                int size = parsers.size();

                for (int i = 0; i < size; i++) {
                    ImageHeaderParser parser = parsers.get(i);
                    RecyclableBufferedInputStream arrayPoolInputStream = null;
                    // This local shadows the type field; inside the loop it is the parser's
                    // answer.
                    ImageType type = ImageType.UNKNOWN;

                    try {
                        FileInputStream is = new FileInputStream(stream.rewind().getFileDescriptor());
                        arrayPoolInputStream = new RecyclableBufferedInputStream(is, arrayPool);
                        type = parser.getType(arrayPoolInputStream);
                    } finally {
                        if (arrayPoolInputStream != null) {
                            try {
                                arrayPoolInputStream.close();
                            } catch (IOException e) {
                            }
                        }

                        stream.rewind();
                    }

                    if (type != ImageType.UNKNOWN) {
                        return type;
                    }
                }

                return ImageType.UNKNOWN;
            }
        }
    }

    @Override
    public String getName() {
        return (String) primary;
    }

    @Override
    public void visitLeaf(Node node, int depth) {
    }

    @Override
    public void info(String msg) {
        this.enqueueLog();
    }

    /**
     * Only type 3 changes anything; other types return at once.
     */
    public void markComplete() {
        switch (type) {
            case 3: {
                RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((SourceRewinder) primary)
                        .bufferedStream;

                stream.fixMarkLimit();
            }
        }
    }

    @Override
    public void error(String msg) {
        this.enqueueLog();
    }

    /**
     * The message and exception from the callers are not stored. Each call adds exactly one event
     * to the queue in extra.
     */
    public void enqueueLog() {
        SubstituteLoggingEvent event = new SubstituteLoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLogger((SubstituteLogger) secondary);
        event.setThreadName(Thread.currentThread().getName());
        ((Queue<SubstituteLoggingEvent>) extra).add(event);
    }

    @Override
    public void onFailure(Exception ex) {

        // Type 8 handles the third-party check. Other types handle the one-time-code token request
        // and close the progress dialog first.
        switch (this.type) {
            case 8:
                LoginSessionManager loginSessionManager = (LoginSessionManager) extra;
                final Activity activity = (Activity) primary;

                AppLog.log("b", "MemberApi.getThirdPartyYn() API call not success:" + ex.getMessage());
                // getClass() throws NullPointerException when the manager is null, before the
                // static showError runs.
                loginSessionManager.getClass();
                LoginSessionManager.showError(Errors.E104.a(), activity, null);
                break;
            default:
                SdkUtils.dismissProgressDialog();
                // An IOException while offline shows the network dialog and returns, so E118 is
                // not shown as well.
                if (ex instanceof IOException) {
                    if (!app.net.MiscUtils.isNetworkConnected((Activity) secondary)) {
                        io.reactivex.exceptions.a_2.f(new DialogRunnable((Activity) secondary, 0));
                        return;
                    }
                }

                AppLog.log("b", "MemberApi.getTokenByOnetimeCode() API call onFailure():" + ex.getLocalizedMessage());
                loginSessionManager = (LoginSessionManager) extra;
                loginSessionManager.getClass();
                LoginSessionManager.showError(Errors.E118.a(), (Activity) secondary, null);
                break;
        }

    }

    @Override
    public void onResponse(ApiResponse response) {
        // Type 8 expects an Activity in primary and DrawableState in secondary. Other types expect
        // ProvisionTokenInfo in primary and an Activity in secondary.
        switch (this.type) {
            case 8:
                LoginSessionManager loginSessionManager = (LoginSessionManager) extra;
                Activity activity = (Activity) primary;

                try {
                    JSONObject data = (JSONObject) response.payload;
                    // Null data gives E101. A "Y" or "N" flag starts the token request with true
                    // or false. Any other value gives E102, and any exception gives E103.
                    if (data == null) {
                        AppLog.log("b", "MemberApi.getThirdPartyYn() API data is null");
                        loginSessionManager.getClass();
                        LoginSessionManager.showError(Errors.E101.a(), activity, null);
                        return;
                    }

                    ThirdPartyInfo info = new ThirdPartyInfo(data);
                    DrawableState payco = (DrawableState) secondary;

                    if ("Y".equals(info.a())) {
                        loginSessionManager.getClass();
                        SolteLorHelper.requestTokenByOnetimeCode(AuthConfig.getHostUrl(),
                                AuthConfig.getApiUrl(), (String) payco.fontExtension,
                                true, new LoginTokenCallback(loginSessionManager, activity, payco, true));
                    } else if ("N".equals(info.a())) {
                        loginSessionManager.getClass();
                        SolteLorHelper.requestTokenByOnetimeCode(AuthConfig.getHostUrl(),
                                AuthConfig.getApiUrl(), (String) payco.fontExtension,
                                false, new LoginTokenCallback(loginSessionManager, activity, payco, false));
                    } else {
                        CommonUtils.logJsonObject("b", "MemberApi.getThirdPartyYn() API call not success:", (JSONObject) response.payload);
                        loginSessionManager.getClass();
                        LoginSessionManager.showError(Errors.E102.a(), activity, null);
                    }
                } catch (Exception ex) {
                    CommonUtils.logJsonObject("b", "MemberApi.getThirdPartyYn() API call not success:", (JSONObject) response.payload);
                    loginSessionManager.getClass();
                    LoginSessionManager.showError(Errors.E103.a(), activity, null);
                }
                break;
            default:
                loginSessionManager = (LoginSessionManager) extra;
                activity = (Activity) secondary;

                try {
                    TokenResponse tokenResponse = new TokenResponse((JSONObject) response.payload);
                    Token token = tokenResponse.token;
                    // A token is accepted only when returnCode is "0", the token exists and its
                    // access token passes the validator. A null returnCode throws inside the try
                    // and ends in E117.
                    if (tokenResponse.returnCode.equals("0") && token != null && StringValidator.isValid(token.accessToken)) {
                        PaycoSessionManager.getInstance().getClass();
                        PaycoSessionManager.saveToken(token.accessToken, token.expiresIn, token.displayId);

                        PaycoSessionManager sessionManager = PaycoSessionManager.getInstance();
                        String extraInfo = ((ProvisionTokenInfo) primary).getExtraInfo();
                        sessionManager.getClass();
                        // extraInfo is kept in both the static field and the preferences under
                        // "extra_info".
                        PaycoSessionManager.extraInfo = extraInfo;

                        Preferences.getInstance().putString("extra_info", extraInfo);

                        SolteLorHelper.requestAdvertisingId(activity);

                        final String providerCode = token.refreshToken;
                        loginSessionManager.getClass();
                        // The provider-code task is queued only after the token and extra info are
                        // saved.
                        io.reactivex.exceptions.a_2.f(new RunnableTask(loginSessionManager, providerCode));
                    } else {
                        CommonUtils.logJsonObject("b", "MemberApi.getTokenByOnetimeCode() API call not success:", (JSONObject) response.payload);
                        loginSessionManager.getClass();
                        LoginSessionManager.showError(Errors.E116.a(), activity, null);
                    }

                    return;
                } catch (Exception ex) {
                    AppLog.logError("b", ex.getMessage(), (Throwable) ex);
                    loginSessionManager.getClass();
                    LoginSessionManager.showError(Errors.E117.a(), activity, null);
                }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 7: {
                // Prints the class names from this node back to the chain's head through primary.
                // Example: holders for A, then B, then C, printed from C with no extra, give
                // "[ClassStack (self-refs: 0) C B A]".
                StringBuilder result = new StringBuilder("[ClassStack (self-refs: ");
                ArrayList debugClasses = (ArrayList) extra;
                result.append(debugClasses == null ? "0" : String.valueOf(debugClasses.size()));
                result.append(')');

                TaskHolder currentHead = this;

                while (currentHead != null) {
                    result.append(' ').append(((Class<?>) currentHead.secondary).getName());
                    currentHead = (TaskHolder) currentHead.primary;
                }

                result.append(']');
                return result.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * A null event is ignored. The config in primary is attached only when present. Any Throwable
     * is logged here and never reaches the caller.
     */
    public void logBillingEvent(zzgh event) {
        if (event == null) {
            return;
        }
        try {
            zzhk logRequestBuilder = zzhl.zzz();

            zzhb config = (zzhb) primary;
            if (config != null) {
                logRequestBuilder.zzl(config);
            }

            logRequestBuilder.zzi(event);
            ((ResultCallbackHandler) extra).logEvent((zzhl) logRequestBuilder.zzc());
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Same rules as logBillingEvent, but carries a payload instead of an event.
     */
    public void logBillingPayload(zzgl payload) {
        if (payload == null) {
            return;
        }
        try {
            zzhk logRequestBuilder = zzhl.zzz();

            zzhb config = (zzhb) primary;
            if (config != null) {
                logRequestBuilder.zzl(config);
            }

            logRequestBuilder.zzj(payload);
            ((ResultCallbackHandler) extra).logEvent((zzhl) logRequestBuilder.zzc());
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * If building the payload fails, payload becomes null, which logDispatch ignores. Later
     * failures are logged, not thrown.
     */
    public void logResult(int resultCode, List extraInfo, boolean includeURI) {
        try {
            int constantValue = BillingConstants.value;
            zzgy payload;
            try {
                zzgw payloadBuilder = zzgy.zzz();
                payloadBuilder.zzn(resultCode);
                payloadBuilder.zzm(false);
                payloadBuilder.zzl(includeURI);
                payloadBuilder.zzi(extraInfo);
                payload = (zzgy) payloadBuilder.zzc();
            } catch (Exception e) {
                zzb.zzl("BillingLogger", "Unable to create logging payload", e);
                payload = null;
            }
            logDispatch(payload);
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * Nothing is sent without a payload and a config in primary.
     */
    public void logDispatch(zzgy payload) {
        if (payload == null) {
            return;
        }

        zzhb config = (zzhb) primary;
        if (config != null) {
            Context context = (Context) secondary;

            try {
                // Sampling check on the hashed android id; any failure here skips logging.
                try {
                    ContentResolver cr = context == null ? null : context.getContentResolver();
                    String androidId = cr == null ? null : Settings.Secure.getString(cr, "android_id");

                    // Java's % keeps the sign, so -137 gives -37, and the next line adds 100 to
                    // reach 63. The result is always 0..99. A missing context or id counts as 0.
                    long result = (androidId == null ? 0 : zzbg.zza().zza(androidId).zza()) % 100 % 100L;
                    int finalResult = (int) (result < 0 ? result + 100 : result);

                    if (finalResult >= 0) {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }

                zzhk logRequestBuilder = zzhl.zzz();
                logRequestBuilder.zzl(config);
                logRequestBuilder.zzk(payload);

                zzhd privacy = zzhe.zzz();
                synchronized (io.reactivex.exceptions.a_2.class) {
                    if (!io.reactivex.exceptions.a_2.c) {
                        io.reactivex.exceptions.a_2.c = true;
                    }
                }
                privacy.zzi(false);
                logRequestBuilder.zzm(privacy);

                ((ResultCallbackHandler) extra).logEvent((zzhl) logRequestBuilder.zzc());
            } catch (Throwable t) {
                zzb.zzl("BillingLogger", "Unable to log.", t);
            }
        }
    }

    /**
     * Only type is set; primary, secondary and extra stay null.
     */
    public TaskHolder(int type) {
        this.type = type;
    }

    /**
     * Type 4 reads from a file descriptor: the pool goes in primary, the parsers in secondary and
     * a rewinder over the descriptor in extra. Only the pool and the parser list are checked for
     * null.
     */
    public TaskHolder(ParcelFileDescriptor parcelFileDescriptor,
                      List<ImageHeaderParser> imageHeaderParsers,
                      ArrayPool arrayPool) {
        this.type = 4;
        Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.primary = arrayPool;
        Preconditions.checkNotNull(imageHeaderParsers, "Argument must not be null");
        this.secondary = (List<ImageHeaderParser>) imageHeaderParsers;
        this.extra = new SourceRewinder(parcelFileDescriptor);
    }

    /**
     * Type 7 links to the previous holder through primary, so toString can walk the chain.
     */
    public TaskHolder(TaskHolder previous, Class<?> classType) {
        this.type = 7;
        this.primary = previous;
        this.secondary = classType;
    }

    /**
     * Type 11 builds primary and secondary as lists that match fetchers index by index. Every
     * element must be an EntryModel.
     */
    public TaskHolder(List fetchers) {
        this.type = 11;
        this.extra = fetchers;
        this.primary = new ArrayList<>(fetchers.size());
        this.secondary = new ArrayList<>(fetchers.size());

        for (int i = 0; i < fetchers.size(); i++) {
            ListHolder info = ((EntryModel) fetchers.get(i)).source;
            ((ArrayList) this.primary).add(new ListAnimation((List) info.items));

            ValueSource sender = ((EntryModel) fetchers.get(i)).animatable;
            ((ArrayList) this.secondary).add(sender.create());
        }
    }

    /**
     * Type 13 sets a counter in primary, a fresh object in secondary and a concurrent queue in
     * extra, so adds from several threads are allowed.
     */
    public TaskHolder() {
        this.type = 13;
        this.primary = new AtomicInteger(0);
        this.secondary = new Object();
        this.extra = new ConcurrentLinkedQueue<>();
    }

    /**
     * The caller picks the type. accept reads primary as the collection factory, secondary as the
     * value mapper and extra as the key function.
     */
    public TaskHolder(Object consumer, int type, Object function, Object mapSupplier) {
        this.type = type;
        this.primary = consumer;
        this.secondary = function;
        this.extra = mapSupplier;
    }

    /**
     * Type 15 sets up the billing log transport. Any Throwable only sets initFailed, so the
     * constructor never fails on transport errors.
     */
    public TaskHolder(Context context, zzhb config) {
        this.type = 15;
        ResultCallbackHandler eventLogger = new ResultCallbackHandler();
        try {
            TransportRuntime.initialize(context);
            eventLogger.target =
                    TransportRuntime.getInstance()
                            .newFactory(CCTDestination.INSTANCE)
                            .getTransport(
                                    "PLAY_BILLING_LIBRARY",
                                    zzhl.class,
                                    Encoding.of("proto"),
                                    LogTransformer.DEFAULT);
        } catch (Throwable t) {
            eventLogger.firstFailure = true;
        }
        this.extra = eventLogger;
        this.primary = config;
        this.secondary = context;
    }

    /**
     * The order of primary and secondary depends on type; see onResult.
     */
    public TaskHolder(LoginSessionManager loginSessionManager, Object response, Object payco,
                      int type) {
        this.type = type;
        this.extra = loginSessionManager;
        this.primary = response;
        this.secondary = payco;
    }

    /**
     * Type 2 puts the task state in primary, the pool in secondary and the engine job in extra.
     */
    public TaskHolder(com.bumptech.glide.load.engine.b engineJob, Pools.Pool pool, TaskState taskState) {
        this.type = 2;
        this.extra = engineJob;
        this.secondary = pool;
        this.primary = taskState;
    }

    /**
     * Type 3 buffers the stream through the pool so it can be reset between passes. Pool and
     * parsers are checked for null first.
     */
    public TaskHolder(ArrayPool arrayPool, InputStream is, List<ImageHeaderParser> imageHeaderParsers) {
        this.type = 3;
        Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.secondary = arrayPool;
        Preconditions.checkNotNull(imageHeaderParsers, "Argument must not be null");
        this.extra = (List<ImageHeaderParser>) imageHeaderParsers;
        this.primary = new SourceRewinder(is, arrayPool);
    }
}
