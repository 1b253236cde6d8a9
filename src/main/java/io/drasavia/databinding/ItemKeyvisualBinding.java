/*
 * Declares the views and variables of the item_keyvisual layout for a subclass to fill. The
 * factory methods inflate or bind the layout through ViewDataBinding with the default
 * DataBindingComponent. The resulting object exposes seven view references plus two variables.
 * Each getter returns only what the matching setter last stored, so it reads null until a setter
 * runs.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.FlexibleImageView;
import io.drasavia.model.ContentModel;
import io.drasavia.model.item.ContentItem;

/**
 * Data-binding base for item_keyvisual, the key visual at the top of a content page. The concrete
 * subclass implements setData and setContent and writes name, genre and view count.
 */
public abstract class ItemKeyvisualBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chapterKeyvisualBg;

  @NonNull
  public final TextView chapterKeyvisualGenre;

  @NonNull
  public final FlexibleImageView chapterKeyvisualImage;

  @NonNull
  public final TextView chapterKeyvisualInfo;

  @NonNull
  public final ConstraintLayout chapterKeyvisualLayout;

  @NonNull
  public final TextView chapterKeyvisualName;

  @NonNull
  public final TextView chapterKeyvisualViewcount;

  /**
   * ItemKeyvisualBindingImpl reads this model for the view-count text; null is allowed.
   */
  @Bindable
  protected ContentModel mData;

  /**
   * ItemKeyvisualBindingImpl reads this item for the name and the first genre's name; null is
   * allowed.
   */
  @Bindable
  protected ContentItem mContent;

  public ItemKeyvisualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chapterKeyvisualBg, TextView chapterKeyvisualGenre,
      FlexibleImageView chapterKeyvisualImage, TextView chapterKeyvisualInfo,
      ConstraintLayout chapterKeyvisualLayout, TextView chapterKeyvisualName,
      TextView chapterKeyvisualViewcount) {
    // The local field count is handed to ViewDataBinding unchanged; ItemKeyvisualBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterKeyvisualBg = chapterKeyvisualBg;
    this.chapterKeyvisualGenre = chapterKeyvisualGenre;
    this.chapterKeyvisualImage = chapterKeyvisualImage;
    this.chapterKeyvisualInfo = chapterKeyvisualInfo;
    this.chapterKeyvisualLayout = chapterKeyvisualLayout;
    this.chapterKeyvisualName = chapterKeyvisualName;
    this.chapterKeyvisualViewcount = chapterKeyvisualViewcount;
  }

  public abstract void setData(@Nullable ContentModel data);

  @Nullable
  public ContentModel getData() {
    return mData;
  }

  public abstract void setContent(@Nullable ContentItem content);

  @Nullable
  public ContentItem getContent() {
    return mContent;
  }

  @NonNull
  public static ItemKeyvisualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_keyvisual under root, attaches it only if attachToRoot is true, and returns
    // the binding created for it.
    return ViewDataBinding.<ItemKeyvisualBinding>inflateInternal(inflater, R.layout.item_keyvisual, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemKeyvisualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached and its layout attributes are not
    // turned into layout params.
    return ViewDataBinding.<ItemKeyvisualBinding>inflateInternal(inflater, R.layout.item_keyvisual, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemKeyvisualBinding bind(@NonNull View view) {
    // For a view already inflated from item_keyvisual; the cast assumes the returned binding is of
    // this type.
    return (ItemKeyvisualBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_keyvisual);
  }
}
