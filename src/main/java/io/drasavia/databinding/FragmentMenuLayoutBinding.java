/*
 * Declares the views and the three bindable variables of the menu layout, plus static factories
 * that inflate or bind it. The constructor receives every view once from a subclass, and that
 * subclass also implements the abstract setters. The getters only return the last value set and
 * trigger no binding. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component on to the deprecated overloads, which do the work against the
 * fragment_menu_layout resource.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import io.drasavia.model.item.InventoryItem;

public abstract class FragmentMenuLayoutBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Nickname, data and isGuest change only through the abstract setters; their implementations set
   * their own dirty bit and request a rebind.
   */
  @Bindable
  protected String mNickname;

  @Bindable
  protected InventoryItem mData;

  @Bindable
  protected Boolean mIsGuest;

  /**
   * Every view field is final and set once by the constructor; the subclass casts each one from
   * its slot in the array that mapBindings fills.
   */
  @NonNull
  public final TextView btnCommentHistory;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnNews;

  @NonNull
  public final FrameLayout btnNewsFrame;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final RelativeLayout coinExpireExplanation;

  @NonNull
  public final ImageView coinInfoImg;

  @NonNull
  public final LinearLayout coinInfoLayout;

  @NonNull
  public final TextView expireNotice;

  @NonNull
  public final TextView freeCaption;

  @NonNull
  public final TextView goToPurchaseList;

  @NonNull
  public final LinearLayout guestSignLayout;

  @NonNull
  public final TextView holdingCoins;

  @NonNull
  public final TextView holdingTickets;

  @NonNull
  public final TextView moreSignUp;

  @NonNull
  public final ConstraintLayout myAccountLayout;

  @NonNull
  public final TextView nicknameValue;

  @NonNull
  public final RelativeLayout privateCoinInfoLayout;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView purchasedCaption;

  @NonNull
  public final SwitchCompat switchMature;

  @NonNull
  public final ImageView ticketInfoImg;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The subclass passes 0, since
   * none of these variables is observed.
   */
  public FragmentMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCommentHistory, TextView btnHelp, TextView btnNews, FrameLayout btnNewsFrame,
      TextView btnSettings, RelativeLayout coinExpireExplanation, ImageView coinInfoImg,
      LinearLayout coinInfoLayout, TextView expireNotice, TextView freeCaption,
      TextView goToPurchaseList, LinearLayout guestSignLayout, TextView holdingCoins,
      TextView holdingTickets, TextView moreSignUp, ConstraintLayout myAccountLayout,
      TextView nicknameValue, RelativeLayout privateCoinInfoLayout, CardView profileCardView,
      ImageView profileImage, TextView purchasedCaption, SwitchCompat switchMature,
      ImageView ticketInfoImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommentHistory = btnCommentHistory;
    this.btnHelp = btnHelp;
    this.btnNews = btnNews;
    this.btnNewsFrame = btnNewsFrame;
    this.btnSettings = btnSettings;
    this.coinExpireExplanation = coinExpireExplanation;
    this.coinInfoImg = coinInfoImg;
    this.coinInfoLayout = coinInfoLayout;
    this.expireNotice = expireNotice;
    this.freeCaption = freeCaption;
    this.goToPurchaseList = goToPurchaseList;
    this.guestSignLayout = guestSignLayout;
    this.holdingCoins = holdingCoins;
    this.holdingTickets = holdingTickets;
    this.moreSignUp = moreSignUp;
    this.myAccountLayout = myAccountLayout;
    this.nicknameValue = nicknameValue;
    this.privateCoinInfoLayout = privateCoinInfoLayout;
    this.profileCardView = profileCardView;
    this.profileImage = profileImage;
    this.purchasedCaption = purchasedCaption;
    this.switchMature = switchMature;
    this.ticketInfoImg = ticketInfoImg;
  }

  /**
   * The implementation stores the value in mNickname before announcing the change, so getNickname
   * sees it at once, before any rebind.
   */
  public abstract void setNickname(@Nullable String Nickname);

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  public abstract void setData(@Nullable InventoryItem Data);

  @Nullable
  public InventoryItem getData() {
    return mData;
  }

  public abstract void setIsGuest(@Nullable Boolean IsGuest);

  @Nullable
  public Boolean getIsGuest() {
    return mIsGuest;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters; with true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuLayoutBinding>inflateInternal(inflater, io.drasavia.R.layout.fragment_menu_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuLayoutBinding>inflateInternal(inflater, io.drasavia.R.layout.fragment_menu_layout, null, false, component);
  }

  /**
   * For a view already inflated from fragment_menu_layout; it uses the default component.
   */
  public static FragmentMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the fragment_menu_layout id and casts the result to this type.
   */
  @Deprecated
  public static FragmentMenuLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuLayoutBinding)bind(component, view, io.drasavia.R.layout.fragment_menu_layout);
  }
}
