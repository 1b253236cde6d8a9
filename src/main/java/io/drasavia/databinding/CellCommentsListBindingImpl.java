/*
 * Keeps the views of one comment row in step with a CommentsItem, an OnCommentListener and an
 * Integer position. Each setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose inputs changed. Only the data bit and invalidateAll cause view updates, while
 * listener and position are read when a click arrives. Five ClickForwarder objects are attached
 * once to five views, and _internalCallbackOnClick matches their numbers and calls the
 * corresponding listener method if a listener is set.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.drasavia.utils.Bindings;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

/**
 * Implements ClickCallback so the forwarders built in the constructor can call back into this
 * binding with a source number.
 */
public class CellCommentsListBindingImpl extends CellCommentsListBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id in the layout to its slot in the array that mapBindings fills, so slots
        // 13 to 18 are found by id rather than by layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362076, 13);
        sViewsWithIds.put(2131362067, 14);
        sViewsWithIds.put(2131362069, 15);
        sViewsWithIds.put(2131362073, 16);
        sViewsWithIds.put(2131363210, 17);
        sViewsWithIds.put(2131363211, 18);
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback19;
    /**
     * mCallback16 through mCallback20 carry source numbers 1 through 5 in that order, and
     * executeBindings attaches each one to a single view.
     */
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback18;
    // 	isDirty flag value
    private long mDirtyFlags = -1L;

    public CellCommentsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array from the inflated tree, and the private constructor
        // then hands the slots to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CellCommentsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes one slot from the array, and a slot holding a view of another type
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[13]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[18]
        );
        // Clears the tags mapBindings used to locate these views so none keeps a leftover layout
        // tag.
        this.adminComment.setTag(null);
        this.cellAuthorNickname.setTag(null);
        this.cellChapterImageBg.setTag(null);
        this.cellComments.setTag(null);
        this.cellCommentsBg.setTag(null);
        this.cellCommentsBlock.setTag(null);
        this.cellCommentsDate.setTag(null);
        this.cellCommentsDelete.setTag(null);
        this.cellCommentsImageBg.setTag(null);
        this.cellCommentsReport.setTag(null);
        this.cellContentName.setTag(null);
        this.cellCountLikes.setTag(null);
        this.cellHistoryDate.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new ClickForwarder(this, 4);
        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 item
        // click, 2 like, 3 report, 4 block, 5 delete.
        mCallback16 = new ClickForwarder(this, 1);
        mCallback17 = new ClickForwarder(this, 2);
        mCallback20 = new ClickForwarder(this, 5);
        mCallback18 = new ClickForwarder(this, 3);
        // Sets flag 0x8, so the first executeBindings attaches the click listeners and fills every
        // view from whatever data is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the pending bits, because 0x8 alone already passes both
            // the 0xa view test and the listener test in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the listener and position bits that lead to
            // no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id. A value of the wrong type fails the cast with ClassCastException,
        // and an unknown id returns false without changing any state.
        if (27 == variableId) {
            setListener((io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener) variable);
        }
        else if (10 == variableId) {
            setData((io.drasavia.model.CommentsItem) variable);
        }
        else if (32 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 lies outside mask 0xa, so a new listener alone changes no view and takes
            // effect on the next click, when mListener is read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable io.drasavia.model.CommentsItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0xa, so the next executeBindings reads every field of the
            // item again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // executeBindings never tests bit 0x4. The position is read only when a like, report,
            // block or delete click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked because the local field count is 0, so there is never a
        // change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock, so a setter called during binding
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataChapterName = null;
        java.lang.String dataLikesValuelongZeroLValue = null;
        io.drasavia.model.CommentsItem data = mData;

        int colorResource = 0;
        java.lang.String dataAuthorNickname = null;
        boolean dataIsAdminDeleteStatus = false;
        java.lang.String dataComment = null;
        io.drasavia.model.AuthorItem dataAuthor = null;
        int dataIsAdminDeleteStatusCellCommentsColorCellCommentsBgColorCellCommentsBg = 0;
        java.lang.String dataCommentedDateGetRootGetContext = null;
        boolean dataAuthorInt0 = false;
        java.lang.String dataContentName = null;

        // Mask 0xa is data (0x2) or invalidateAll (0x8). For example, after setData alone
        // dirtyFlags is 0x2 and 0x2 & 0xa is 0x2, so this block runs. After setPosition alone it
        // is 0x4 and the block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null item every derived value keeps its default: null texts, not
            // admin-deleted, no author.
            if(data != null){

                dataContentName = data.getContentName();

                dataCommentedDateGetRootGetContext = data.commentedDate(getRoot().getContext());
                dataAuthor = data.getAuthor();
                dataIsAdminDeleteStatus = data.isAdminDeleteStatus();
                dataComment = data.getComment();
                dataLikesValuelongZeroLValue = data.likesValue(0L);
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataIsAdminDeleteStatus) {
                    dirtyFlags |= 0x280L;
                } else {
                    dirtyFlags |= 0x140L;
                }
            }
            // Whether an author is present decides the row's mode: the author nickname, or the
            // chapter name with the chapter image and content name.
            dataAuthorInt0 = (dataAuthor) != (null);
            // The text color and the background color both follow the admin-delete flag, and
            // getColorFromResource resolves each resource through the given view's context.
            colorResource = getColorFromResource(this.cellComments, dataIsAdminDeleteStatus ? 2131099836 : 2131099833);
            dataIsAdminDeleteStatusCellCommentsColorCellCommentsBgColorCellCommentsBg = dataIsAdminDeleteStatus ? getColorFromResource(this.cellCommentsBg, 2131099843) : getColorFromResource(this.cellCommentsBg, 2131099715);
            // the author's nickname (0x2000) or the chapter name (0x1000) is read below
            if((dirtyFlags & 0xaL) != 0) {
                // For example, a present author ORs in 0x2820, whose 0x2000 bit lets the nickname
                // be read below. A null author ORs in 0x1410, whose 0x1000 bit reads the chapter
                // name instead, so only one of the two getters runs.
                if(dataAuthorInt0) {
                    dirtyFlags |= 0x2820L;
                } else {
                    dirtyFlags |= 0x1410L;
                }
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if(dataAuthor != null) {
                dataAuthorNickname = dataAuthor.getNickname();
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // data is null here when setData was never called or was given null, and the chapter
            // name then stays null.
            if(data != null) {
                dataChapterName = data.getChapterName();
            }
        }

        java.lang.String cellAuthorNicknameAndroidTextDataAuthorInt0DataAuthorNicknameChapterNameCellContentNameAndroidTextCellCommentsSpanInner = null;

        if ((dirtyFlags & 0xaL) != 0) {
            // The same text view shows either the nickname or the chapter name. A present author
            // with a null nickname gives null text, not the chapter name.
            cellAuthorNicknameAndroidTextDataAuthorInt0DataAuthorNicknameChapterNameCellContentNameAndroidTextCellCommentsSpanInner = dataAuthorInt0 ? dataAuthorNickname : dataChapterName;
        }

        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Bindings.visible is handed opposite flags for cellChapterImageBg and
            // cellCommentsImageBg, so for any item exactly one of them receives true.
            Bindings.visible(this.adminComment, dataIsAdminDeleteStatus);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellAuthorNickname, cellAuthorNicknameAndroidTextDataAuthorInt0DataAuthorNicknameChapterNameCellContentNameAndroidTextCellCommentsSpanInner);

            Bindings.visible(this.cellChapterImageBg, !dataAuthorInt0);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellComments, dataComment);

            this.cellComments.setTextColor(colorResource);

            // convertColorToDrawable wraps the resolved color int in a ColorDrawable for the
            // background.
            ViewBindingAdapter.setBackground(this.cellCommentsBg, Converters.convertColorToDrawable(dataIsAdminDeleteStatusCellCommentsColorCellCommentsBgColorCellCommentsBg));

            // The same formatted date string is written to both cellCommentsDate and
            // cellHistoryDate.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellCommentsDate, dataCommentedDateGetRootGetContext);

            Bindings.visible(this.cellCommentsImageBg, dataAuthorInt0);

            Bindings.visible(this.cellContentName, !dataAuthorInt0);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellContentName, dataContentName);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellCountLikes, dataLikesValuelongZeroLValue);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellHistoryDate, dataCommentedDateGetRootGetContext);
        }
        // Only invalidateAll sets 0x8, so the click listeners are attached once after construction
        // and not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cellCommentsBg.setOnClickListener(mCallback16);
            this.cellCommentsBlock.setOnClickListener(mCallback19);
            this.cellCommentsDelete.setOnClickListener(mCallback20);
            this.cellCommentsReport.setOnClickListener(mCallback18);
            this.cellCountLikes.setOnClickListener(mCallback17);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Each case copies mListener, mPosition and mData into locals before use, so one click
        // sees one consistent set of values. With no listener set the click does nothing, and an
        // unmatched sourceId is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // data
                io.drasavia.model.CommentsItem data = mData;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // The item click passes only the context and the item, and the item may be
                    // null if the row was never given data.
                    listener.onClickItem(getRoot().getContext(), data);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // position
                java.lang.Integer position = mPosition;
                // listener
                io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;
                // data
                io.drasavia.model.CommentsItem data = mData;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onLike(getRoot().getContext(), data, position);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // position
                java.lang.Integer position = mPosition;
                // data
                io.drasavia.model.CommentsItem data = mData;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onReport(getRoot().getContext(), data, position);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // position
                java.lang.Integer position = mPosition;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // data
                io.drasavia.model.CommentsItem data = mData;
                // listener
                io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // Only the block callback also receives the clicked view.
                    listener.onBlock(getRoot().getContext(), data, position, callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // data
                io.drasavia.model.CommentsItem data = mData;
                // position
                java.lang.Integer position = mPosition;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onDelete(getRoot().getContext(), data, position);
                }
                break;
            }
        }
    }

}
