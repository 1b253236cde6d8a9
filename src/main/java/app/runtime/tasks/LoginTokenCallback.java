/*
 * Puts four unrelated roles behind one class, and the constructor picks the role: Jackson property
 * naming from field, getter and boolean prefixes, a DiskCache entry editor, the LoginCallback for
 * the one-time-code token request, and a bitmap blur loader. The untyped fields owner, context and
 * data hold different objects in each role, and each method casts them to what its matching
 * constructor stored, so a method only works on an instance made by that constructor. The flag
 * useStdBeanNaming is reused in the same way with a different meaning per role.
 */
package app.runtime.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.pridalio.android.soltelor.Errors;
import com.pridalio.android.soltelor.auth.AuthActionType;
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset;
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;
import com.pridalio.android.soltelor.model.user.ProvisionTokenInfo;
import com.pridalio.android.soltelor.model.user.Token;
import com.pridalio.android.soltelor.model.user.TokenResponse;

import app.annotations.StringValidator;
import app.common.CommonUtils;
import app.diskcache.DiskCache;
import app.diskcache.Entry;
import app.fetch.RunnableTask;
import app.login.DialogRunnable;
import app.net.MiscUtils;
import app.payco.DrawableState;
import app.payco.PaycoSessionManager;
import app.payco.session.LoginCallback;
import app.payco.session.LoginSessionManager;
import app.soltelor.SolteLorHelper;
import app.sdk.SdkUtils;
import app.imaging.BitmapProcessor;
import app.log.AppLog;
import app.storage.Preferences;
import app.api.ApiResponse;
import app.core.ImageTarget;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

// 实现 LoginCallback 接口

public class LoginTokenCallback implements LoginCallback {
    /**
     * In the naming role it picks decapitalizeSmart over decapitalizeFrom. At login it sets the
     * thirdParty flag and picks provisionToken over termsToken. For bitmaps it picks the executor
     * over the calling thread. The DiskCache constructor leaves it false.
     */
    public boolean useStdBeanNaming;
    /**
     * The field prefix in the naming role, the DiskCache and lock for getCacheFile, the
     * LoginSessionManager at login, or the ImageMetrics for bitmaps.
     */
    public final Object owner;
    /**
     * The getter prefix, the Entry being edited, the parent Activity, or the Context whose
     * resources wrap the blurred bitmap.
     */
    public final Object context;
    /**
     * The boolean prefix, the written flags (null when the entry was readable), the DrawableState
     * carrying id and one-time code, or the source Bitmap.
     */
    public final Object data;

    public LoginTokenCallback(MapperConfig config, String s1, String s2, String s3) {
        // The feature is read once here, so the instance keeps the value it had at construction.
        this.useStdBeanNaming = config.isEnabled(MapperFeature.USE_STD_BEAN_NAMING);
        this.owner = s1;
        this.context = s2;
        this.data = s3;
    }

    /**
     * Lowercases the run of characters from offset up to the first one that toLowerCase leaves
     * unchanged, then copies the rest as is; with offset 3, "getURLValue" gives "urlvalue" and
     * "getName" gives "name". It returns null when nothing follows offset, and callers keep offset
     * within the length by checking startsWith first.
     */
    public static String decapitalizeFrom(int offset, String className) {
        int len = className.length();

        if (len == offset) {
            return null;
        }

        char ch = className.charAt(offset);
        char lower = Character.toLowerCase(ch);

        if (ch == lower) {
            return className.substring(offset);
        } else {
            StringBuilder sb = new StringBuilder(len - offset);
            sb.append(lower);
            for (int i = offset + 1; i < len; ++i) {
                ch = className.charAt(i);
                lower = Character.toLowerCase(ch);

                // A character with no lower-case form, such as a digit, also ends the run.
                if (ch == lower) {
                    sb.append(className, i, len);
                    break;
                } else {
                    sb.append(lower);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Lowercases only the first character after offset unless the second is upper case, in which
     * case the text from offset is returned as is. With offset 3, "getName" gives "name", "getURL"
     * gives "URL" and "getX" gives "x".
     */
    public static String decapitalizeSmart(int offset, String className) {
        int len = className.length();

        if (len == offset) {
            return null;
        }

        char ch = className.charAt(offset);
        char lower = Character.toLowerCase(ch);
        if (ch == lower) {
            return className.substring(offset);
        }

        // From here offset points at the second character and offset - 1 at the first.
        if (++offset < len) {
            // Leave mixed-case names unchanged
            char next = className.charAt(offset);
            if (Character.isUpperCase(next)) {
                return className.substring(offset - 1);
            }
        }
        // The capacity covers the lowered first character plus the rest from the advanced offset.
        StringBuilder sb = new StringBuilder(len - offset + 1);
        sb.append(lower);
        sb.append(className, offset, len);
        return sb.toString();
    }

    /**
     * Only valid for the DiskCache role: hands the cache, this editor and false to
     * DiskCache.completeEdit, and its IOException propagates.
     */
    public void flushCache() throws IOException {
        DiskCache.completeEdit((DiskCache) this.owner, this, false);
    }

    /**
     * Applies only to methods returning boolean or Boolean, with data as the prefix. It
     * decapitalizes from index 2 whatever the prefix length, so with prefix "is", "isActive" gives
     * "active". It returns null for a null prefix, a non-matching name or another return type.
     */
    public String booleanPropertyName(AnnotatedMethod annotatedMethod, String memberName) {
        String prefix = (String) this.data;
        if (prefix != null) {
            Class<?> rt = annotatedMethod.getAnnotated().getReturnType();
            if ((rt == Boolean.class) || (rt == Boolean.TYPE)) {
                if (memberName.startsWith(prefix)) {
                    if (useStdBeanNaming) {
                        return decapitalizeSmart(2, memberName);
                    } else {
                        return decapitalizeFrom(2, memberName);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decapitalizes from the length of the prefix in owner, so prefix "m" turns "mCount" into
     * "count" in either naming style.
     */
    public String stripFieldPrefix(String memberName) {
        String prefix = (String) this.owner;
        if (prefix != null && memberName.startsWith(prefix)) {
            if (useStdBeanNaming) {
                return decapitalizeSmart(prefix.length(), memberName);
            } else {
                return decapitalizeFrom(prefix.length(), memberName);
            }
        } else {
            return null;
        }
    }

    /**
     * Uses context as the prefix, and first returns null for two method shapes: getCallbacks
     * returning an array of a cglib class, and getMetaClass returning a groovy.lang type.
     */
    public String getterPropertyName(AnnotatedMethod annotatedMethod, String memberName) {
        String prefix = (String) this.context;
        if (prefix != null && memberName.startsWith(prefix)) {
            if ("getCallbacks".equals(memberName)) {
                Class<?> returnType = annotatedMethod.getAnnotated().getReturnType();
                if (returnType.isArray()) {
                    Class<?> rt = returnType.getComponentType();
                    String cn = rt.getName();
                    // Both parts must hold, ".cglib" in the name and one of the three package
                    // prefixes; any other component type falls through to normal naming.
                    if (cn.contains(".cglib") && (cn.startsWith("net.sf.cglib") || cn.startsWith("org.hibernate.repackage.cglib")
                            || (cn.startsWith("org.springframework.cglib")))) {
                        return null;
                    }
                }
            } else if ("getMetaClass".equals(memberName)) {
                if (annotatedMethod.getAnnotated().getReturnType().getName().startsWith("groovy.lang")) {
                    return null;
                }
            }
            if (useStdBeanNaming) {
                return decapitalizeSmart(prefix.length(), memberName);
            } else {
                return decapitalizeFrom(prefix.length(), memberName);
            }
        }
        return null;
    }

    /**
     * Only valid for the DiskCache role. Under the cache's lock it requires this to be the entry's
     * current editor, else it throws IllegalStateException. It marks slot 0 as written for an
     * unreadable entry, creates the cache directory if absent and returns the entry's first dirty
     * file.
     */
    public File getCacheFile() {
        File v;
        synchronized ((DiskCache) this.owner) {
            Entry entry = (Entry) (this.context);
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }

            // The constructor made data an array when the entry was unreadable; only index 0 is
            // set here, matching dirtyFiles[0].
            if (!entry.readable) {
                ((boolean[]) this.data)[0] = true;
            }

            v = entry.dirtyFiles[0];
            DiskCache c = (DiskCache) this.owner;
            if (!c.directory.exists()) {
                c.directory.mkdirs();
            }
        }
        return v;
    }

    public LoginTokenCallback(LoginSessionManager loginManager, Activity parentActivity, DrawableState drawableState, boolean useStdBeanNaming) {
        this.owner = loginManager;
        this.context = parentActivity;
        this.data = drawableState;
        this.useStdBeanNaming = useStdBeanNaming;
    }

    /**
     * Three outcomes: return code 0 with an access token saves the token, 430 opens the agreement
     * web view, and anything else shows E110. A null payload shows E109 and any thrown exception
     * shows E111, so every failure reports through LoginSessionManager.showError.
     */
    @Override
    public void onResponse(ApiResponse response) {
        boolean useStdBeanNaming = this.useStdBeanNaming;
        DrawableState drawableState = (DrawableState) this.data;
        LoginSessionManager loginManager = (LoginSessionManager) this.owner;
        Activity parentActivity = (Activity) this.context;
        try {
            Object data = response.payload;
            if (data == null) {
                AppLog.logError("b", "MemberApi.getTokenByOnetimeCode API data is null.");
                int code = Errors.E109.a();
                // getClass() on the instance only forces a null check before the static showError
                // call; the same pattern recurs below.
                loginManager.getClass();
                LoginSessionManager.showError(code, parentActivity, null);
                return;
            }
            // A payload that is not a JSONObject throws ClassCastException here, which the catch
            // turns into E111.
            TokenResponse tokenResponse = new TokenResponse((JSONObject) data);
            Token token = tokenResponse.token;
            String returnCode = tokenResponse.returnCode;

            // Success needs return code "0", a non-null token and a non-empty access token. A
            // null returnCode throws and ends in E111.
            if (returnCode.equals("0") && token != null && StringValidator.isNotEmpty(token.accessToken)) {
                PaycoSessionManager.getInstance().getClass();
                // After saving access token, expiry and display id, the extra info is cleared both
                // in the static field and in preferences.
                PaycoSessionManager.saveToken(token.accessToken, token.expiresIn, token.displayId);
                PaycoSessionManager.getInstance().getClass();
                PaycoSessionManager.extraInfo = "";
                Preferences.getInstance().putString("extra_info", "");
                SolteLorHelper.requestAdvertisingId(parentActivity);
                // Despite the local's name it holds the refresh token, which travels with the
                // manager in a RunnableTask.
                String extraInfo = token.refreshToken;

                loginManager.getClass();
                io.reactivex.exceptions.a_2.f(new RunnableTask(loginManager, extraInfo));
            } else {
                // 430 starts the agreement flow instead of an error. The id and one-time code come
                // from DrawableState, and the flag picks provisionToken or termsToken; a null
                // token throws and ends in E111.
                if (returnCode.equals("430")) {
                    SdkUtils.dismissProgressDialog();
                    ProvisionTokenInfo provisionTokenInfo = new ProvisionTokenInfo();
                    provisionTokenInfo.setId((String) drawableState.imageCache);
                    provisionTokenInfo.setOnetimeCode((String) drawableState.fontExtension);
                    provisionTokenInfo.setThirdParty(useStdBeanNaming);
                    if (useStdBeanNaming) {
                        provisionTokenInfo.setProvisionToken(tokenResponse.token.provisionToken);
                    } else {
                        provisionTokenInfo.setProvisionToken(tokenResponse.token.termsToken);
                    }
                    Intent intent = new Intent(parentActivity, SolteLorAuthWebViewActivity.class);
                    intent.putExtra("authActionType", AuthActionType.AGREEMENT);
                    intent.putExtra("provisionTokenInfo", provisionTokenInfo);
                    intent.addFlags(0x20000);
                    parentActivity.startActivityForResult(intent, AuthCallbackRequestCodeOffset.AGREEMENT.getRequestCode());
                    return;
                }
                // This branch is reached by any other code, or by code 0 without a usable access
                // token; it logs the whole payload.
                CommonUtils.logJsonObject("b",
                        "MemberApi.getTokenByOnetimeCode() API call not success:",
                        (JSONObject) response.payload);
                int code = Errors.E110.a();
                loginManager.getClass();
                LoginSessionManager.showError(code, parentActivity, null);
            }
        } catch (Exception e) {
            AppLog.logException("b", e.getMessage(), e);
            int code = Errors.E111.a();
            loginManager.getClass();
            LoginSessionManager.showError(code, parentActivity, null);
        }
    }

    /**
     * Records the source size in metrics (width and height; the caller's blur settings stay) before
     * any processing. The flag chooses between the shared executor and synchronous processing on the
     * calling thread.
     */
    public void loadBitmapInto(ImageView imageView) {
        Bitmap bitmap = (Bitmap) this.data;
        int width = bitmap.getWidth();
        ImageMetrics metrics = (ImageMetrics) this.owner;
        metrics.width = width;
        metrics.height = bitmap.getHeight();

        // MultiTaskRunnable case 0 reads these objects back: the request through the
        // RunnableTask's source, and this callback's context through the ImageTarget's source.
        if (this.useStdBeanNaming) {
            BitmapLoadRequest request = new BitmapLoadRequest(imageView.getContext(), bitmap, metrics, new ImageTarget(4, this, false, imageView));
            RunnableTask task = new RunnableTask(request, 2);
            BitmapLoadRequest.EXECUTOR.execute(task);
        } else {
            // Blurs on the calling thread and sets the drawable directly, so it must run on the
            // thread that owns the view. The view's Context only feeds BitmapProcessor, while the
            // resources come from this instance's context.
            Context context = imageView.getContext();
            Bitmap processed = BitmapProcessor.process(context, bitmap, metrics);
            BitmapDrawable drawable = new BitmapDrawable(((Context) this.context).getResources(), processed);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Always dismisses the progress dialog first. An IOException while offline posts a
     * DialogRunnable instead of an error code; any other failure, including an IOException with a
     * connection, logs and shows E112.
     */
    @Override
    public void onFailure(Exception e) {
        SdkUtils.dismissProgressDialog();
        boolean ex = e instanceof IOException;
        Activity activity = (Activity) this.context;
        if (ex && !MiscUtils.isNetworkConnected(activity)) {
            io.reactivex.exceptions.a_2.f(new DialogRunnable(activity, 0));
        } else {
            AppLog.logError("b", "MemberApi.getTokenByOnetimeCode() API call onFailure():" + e.getLocalizedMessage());
            int code = Errors.E112.a();
            LoginSessionManager sessionManager = (LoginSessionManager) this.owner;
            sessionManager.getClass();
            LoginSessionManager.showError(code, activity, null);
        }
    }

    /**
     * Bitmap role: context supplies resources, data the bitmap, owner the metrics; the flag
     * selects the executor path.
     */
    public LoginTokenCallback(Context context, Bitmap bitmap, ImageMetrics metrics, boolean useStdBeanNaming) {
        this.context = context;
        this.data = bitmap;
        this.owner = metrics;
        this.useStdBeanNaming = useStdBeanNaming;
    }

    /**
     * A flag array of valueCount slots exists only for an entry not yet readable, and getCacheFile
     * marks it.
     */
    public LoginTokenCallback(DiskCache cache, Entry entry) {
        this.owner = cache;
        this.context = entry;
        this.data = entry.readable ? null:new boolean[cache.valueCount];
    }
}
