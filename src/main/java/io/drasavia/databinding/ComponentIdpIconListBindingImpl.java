/*
 * Binds a layout of six identity-provider icons inside a root ConstraintLayout. On a full rebind
 * it reads each icon's visibility from IdpIconVisibility, shows or hides the matching ImageView
 * through Bindings.visible, and attaches a ClickForwarder that carries a fixed source id. A click
 * comes back into _internalCallbackOnClick, which maps that id to an IdpService and passes it to
 * the current idpListener. mDirtyFlags is the shared state, guarded by synchronized blocks:
 * setters and invalidateAll mark bits and request a rebind, and executeBindings takes and clears
 * them in one step.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;
import io.drasavia.core.IdpIconVisibility;
import io.drasavia.core.IdpService;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;
import io.drasavia.utils.Bindings;

public class ComponentIdpIconListBindingImpl extends ComponentIdpIconListBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // click callbacks, one per icon
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback31;
    // 0x1L: idpListener changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public ComponentIdpIconListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 7 views from root. Index 0 becomes the root ConstraintLayout below,
        // and indices 1 to 6 are the six ImageViews handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ComponentIdpIconListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            );
        this.appleIcon.setTag(null);
        this.facebookIcon.setTag(null);
        this.googleIcon.setTag(null);
        this.kakaoIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.naverIcon.setTag(null);
        this.twitterIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new ClickForwarder(this, 6);
        // The listeners are built once and reused on every rebind. Tracing executeBindings and the
        // click switch: id 1 is Apple, 2 Google, 3 Facebook, 4 NAVER, 5 Kakao and 6 Twitter.
        mCallback33 = new ClickForwarder(this, 4);
        mCallback30 = new ClickForwarder(this, 1);
        mCallback34 = new ClickForwarder(this, 5);
        mCallback32 = new ClickForwarder(this, 3);
        mCallback31 = new ClickForwarder(this, 2);
        // Called last, once every listener exists, so that the first executeBindings takes the
        // full 0x2 path.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped. That loses
                // nothing, because executeBindings only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1L, so bindings count as pending even before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the idpListener. Any other id returns false and changes nothing.
        if (14 == variableId) {
            setIdpListener((IdpProcessListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIdpListener(@Nullable IdpProcessListener IdpListener) {
        // The field is stored before the dirty bit is set. Click handling reads mIdpListener at
        // click time, so a new listener takes effect on the next click even though executeBindings
        // never reads it.
        this.mIdpListener = IdpListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // A rebind is requested, yet a pass with only 0x1 set skips both blocks in
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during binding
            // sets bits for the next pass, and those bits are not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kakaoVisible = false;
        boolean naverVisible = false;
        boolean facebookVisible = false;
        boolean appleIdVisible = false;
        boolean googleVisible = false;
        boolean twitterVisible = false;

        // The visibilities are read only on a full rebind. For example, dirtyFlags == 0x1 from
        // setIdpListener leaves every flag false and skips this block and the next one.
        if ((dirtyFlags & 0x2L) != 0) {
            kakaoVisible = IdpIconVisibility.Kakao.isVisibility(); 
            naverVisible = IdpIconVisibility.NAVER.isVisibility(); 
            facebookVisible = IdpIconVisibility.Facebook.isVisibility(); 
            appleIdVisible = IdpIconVisibility.AppleId.isVisibility(); 
            googleVisible = IdpIconVisibility.Google.isVisibility(); 
            twitterVisible = IdpIconVisibility.Twitter.isVisibility(); 
        }
        // This repeats the 0x2 test, so the false defaults above are never applied to the views on
        // a partial pass.
        if ((dirtyFlags & 0x2L) != 0) {
            Bindings.visible(this.appleIcon, appleIdVisible);
            this.appleIcon.setOnClickListener(mCallback30);
            this.facebookIcon.setOnClickListener(mCallback32);
            Bindings.visible(this.facebookIcon, facebookVisible);
            Bindings.visible(this.googleIcon, googleVisible);
            this.googleIcon.setOnClickListener(mCallback31);
            this.kakaoIcon.setOnClickListener(mCallback34);
            Bindings.visible(this.kakaoIcon, kakaoVisible);
            this.naverIcon.setOnClickListener(mCallback33);
            Bindings.visible(this.naverIcon, naverVisible);
            this.twitterIcon.setOnClickListener(mCallback35);
            Bindings.visible(this.twitterIcon, twitterVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to the ClickForwarder that fired. For example, a tap on
        // googleIcon arrives as 2 and reaches onClickIdpService(IdpService.Google).
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        // When no listener has been set, the click is ignored.
        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.AppleId);
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.Google);
        }
        break;
        }
        case 3: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.Facebook);
        }
        break;
        }
        case 4: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.NAVER);
        }
        break;
        }
        case 5: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.Kakao);
        }
        break;
        }
        case 6: {
        // localize variables for thread safety
        boolean idpListenerJavaLangObjectNull = false;
        IdpProcessListener idpListener = mIdpListener;

        idpListenerJavaLangObjectNull = (idpListener) != (null);
        if (idpListenerJavaLangObjectNull) {
            idpListener.onClickIdpService(IdpService.Twitter);
        }
        break;
        }
        // Ids outside 1 to 6 are ignored.
        default:
            break;
        }
    }
}
