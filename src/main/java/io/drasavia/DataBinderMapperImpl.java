/*
 * Turns an inflated layout into its typed binding object for the data binding framework. A static
 * table maps each layout resource id to a local index from 1 to 72. getDataBinder switches on that
 * index, checks the root view's tag against the one string expected for that layout, and builds
 * the matching binding class from the component and view. An unknown layout id yields null, a
 * missing tag raises RuntimeException, and a wrong tag raises IllegalArgumentException.
 * getLayoutId and convertBrIdToString read lookup tables held in LayoutIds and BindingKeys, and
 * collectDependencies supplies one further mapper from the androidx base adapters library.
 */
package io.drasavia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.drasavia.databinding.CellChapterHeaderBindingImpl;
import io.drasavia.databinding.CellChapterListBindingImpl;
import io.drasavia.databinding.CellCoinHistoryItemBindingImpl;
import io.drasavia.databinding.CellCommentsListBindingImpl;
import io.drasavia.databinding.CellExpireCoinBindingImpl;
import io.drasavia.databinding.CellHomeBannerListBindingImpl;
import io.drasavia.databinding.CellHomeBannerSwipeBindingImpl;
import io.drasavia.databinding.CellHomeBannerTopBindingImpl;
import io.drasavia.databinding.CellHomeContentBigBindingImpl;
import io.drasavia.databinding.CellHomeContentBindingImpl;
import io.drasavia.databinding.CellHomeGenreBasicBindingImpl;
import io.drasavia.databinding.CellIdpListBindingImpl;
import io.drasavia.databinding.CellInboxGiftBindingImpl;
import io.drasavia.databinding.CellInboxMessageBindingImpl;
import io.drasavia.databinding.CellLibraryGridBindingImpl;
import io.drasavia.databinding.CellLibraryListBindingImpl;
import io.drasavia.databinding.CellMenuEventBindingImpl;
import io.drasavia.databinding.CellMenuGridBindingImpl;
import io.drasavia.databinding.CellMenuListBindingImpl;
import io.drasavia.databinding.CellMissionContentBigBindingImpl;
import io.drasavia.databinding.CellPuchaseListBindingImpl;
import io.drasavia.databinding.CellReportCategoryBindingImpl;
import io.drasavia.databinding.CellSearchHistoryBindingImpl;
import io.drasavia.databinding.CellSearchListBindingImpl;
import io.drasavia.databinding.CellUnlockedListBindingImpl;
import io.drasavia.databinding.CellViewerContentRecommendBindingImpl;
import io.drasavia.databinding.ComponentIdpIconListBindingImpl;
import io.drasavia.databinding.ComponentTermsAgreeBindingImpl;
import io.drasavia.databinding.FragmentAcceptTermsBindingImpl;
import io.drasavia.databinding.FragmentAuthorCommentBannerBindingImpl;
import io.drasavia.databinding.FragmentBottomSheetDialogBindingImpl;
import io.drasavia.databinding.FragmentComicsViewerLayoutBindingImpl;
import io.drasavia.databinding.FragmentCommentRecyclerviewBindingImpl;
import io.drasavia.databinding.FragmentDarkmodeSelectBindingImpl;
import io.drasavia.databinding.FragmentDetailBindingImpl;
import io.drasavia.databinding.FragmentMagazineLastLayoutBindingImpl;
import io.drasavia.databinding.FragmentMemberLegacyGuestSigninBindingImpl;
import io.drasavia.databinding.FragmentMemberLegacyGuestSigninErrorBindingImpl;
import io.drasavia.databinding.FragmentMemberMyAccountBindingImpl;
import io.drasavia.databinding.FragmentMemberSigninBindingImpl;
import io.drasavia.databinding.FragmentMemberSigninKrBindingImpl;
import io.drasavia.databinding.FragmentMemberSignupBindingImpl;
import io.drasavia.databinding.FragmentMenuLayoutBindingImpl;
import io.drasavia.databinding.FragmentMyAccountEditBindingImpl;
import io.drasavia.databinding.FragmentNotificationSettingsLayoutBindingImpl;
import io.drasavia.databinding.FragmentNovelSheetDialogBindingImpl;
import io.drasavia.databinding.FragmentPurchaseFailSheetDialogBindingImpl;
import io.drasavia.databinding.FragmentPurchaseResultSheetDialogBindingImpl;
import io.drasavia.databinding.FragmentPurchaseSelectSheetDialogBindingImpl;
import io.drasavia.databinding.FragmentRegisterEmailBindingImpl;
import io.drasavia.databinding.FragmentRegisterMobileBindingImpl;
import io.drasavia.databinding.FragmentVerifyEmailBindingImpl;
import io.drasavia.databinding.ItemBottomSheetDialogBindingImpl;
import io.drasavia.databinding.ItemComicViewerTailBindingImpl;
import io.drasavia.databinding.ItemCommentListAppbarBindingImpl;
import io.drasavia.databinding.ItemDetailMenuBarBindingImpl;
import io.drasavia.databinding.ItemDetailMenuBottomBarBindingImpl;
import io.drasavia.databinding.ItemDetailMenuTopBarBindingImpl;
import io.drasavia.databinding.ItemImageviewBindingImpl;
import io.drasavia.databinding.ItemKeyvisualBindingImpl;
import io.drasavia.databinding.ItemMagazineDetailMenuBarBindingImpl;
import io.drasavia.databinding.ItemMagazineViewerTailBindingImpl;
import io.drasavia.databinding.ItemNovelDetailMenuBarBindingImpl;
import io.drasavia.databinding.ItemNovelSheetDialogBindingImpl;
import io.drasavia.databinding.LayoutScrollviewDetailBindingImpl;
import io.drasavia.databinding.ViewAuthorCommentBannerBindingImpl;
import io.drasavia.databinding.ViewChapterUnlockedBindingImpl;
import io.drasavia.databinding.ViewChargeHelpBindingImpl;
import io.drasavia.databinding.ViewCommentReportBindingImpl;
import io.drasavia.databinding.ViewContentInfoBindingImpl;
import io.drasavia.databinding.ViewNovelSettingBindingImpl;
import io.drasavia.databinding.ViewProfileBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.binding.BindingKeys;
import app.binding.LayoutIds;

/**
 * Holds no instance fields. Every instance reads the same static index table and the same external
 * lookup maps, and the table is filled once when the class loads, before any method can run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes, one per layout, numbered 1 through 72 in the same order the static block
     * below inserts resource ids. Each value must equal the position of its layout in that block,
     * because getDataBinder matches these constants against what layoutIndexById returns. If
     * either list were reordered without the other, a view would reach the wrong case and its tag
     * check would throw. Zero is left unused because SparseIntArray.get reports a missing key as
     * 0.
     */
    private static final int LAYOUT_CELLCHAPTERHEADER = 1;
    private static final int LAYOUT_CELLCHAPTERLIST = 2;
    private static final int LAYOUT_CELLCOINHISTORYITEM = 3;
    private static final int LAYOUT_CELLCOMMENTSLIST = 4;
    private static final int LAYOUT_CELLEXPIRECOIN = 5;
    private static final int LAYOUT_CELLHOMEBANNERLIST = 6;
    private static final int LAYOUT_CELLHOMEBANNERSWIPE = 7;
    private static final int LAYOUT_CELLHOMEBANNERTOP = 8;
    private static final int LAYOUT_CELLHOMECONTENT = 9;
    /**
     * cell_home_content_big takes 10, one after cell_home_content at 9, matching the order of
     * their two puts in the static block.
     */
    private static final int LAYOUT_CELLHOMECONTENTBIG = 10;
    private static final int LAYOUT_CELLHOMEGENREBASIC = 11;
    private static final int LAYOUT_CELLIDPLIST = 12;
    private static final int LAYOUT_CELLINBOXGIFT = 13;
    private static final int LAYOUT_CELLINBOXMESSAGE = 14;
    private static final int LAYOUT_CELLLIBRARYGRID = 15;
    private static final int LAYOUT_CELLLIBRARYLIST = 16;
    private static final int LAYOUT_CELLMENUEVENT = 17;
    private static final int LAYOUT_CELLMENUGRID = 18;
    private static final int LAYOUT_CELLMENULIST = 19;
    private static final int LAYOUT_CELLMISSIONCONTENTBIG = 20;
    private static final int LAYOUT_CELLPUCHASELIST = 21;
    private static final int LAYOUT_CELLREPORTCATEGORY = 22;
    private static final int LAYOUT_CELLSEARCHHISTORY = 23;
    private static final int LAYOUT_CELLSEARCHLIST = 24;
    private static final int LAYOUT_CELLUNLOCKEDLIST = 25;
    private static final int LAYOUT_CELLVIEWERCONTENTRECOMMEND = 26;
    private static final int LAYOUT_COMPONENTIDPICONLIST = 27;
    private static final int LAYOUT_COMPONENTTERMSAGREE = 28;
    private static final int LAYOUT_FRAGMENTACCEPTTERMS = 29;
    private static final int LAYOUT_FRAGMENTAUTHORCOMMENTBANNER = 30;
    private static final int LAYOUT_FRAGMENTBOTTOMSHEETDIALOG = 31;
    private static final int LAYOUT_FRAGMENTCOMICSVIEWERLAYOUT = 32;
    private static final int LAYOUT_FRAGMENTCOMMENTRECYCLERVIEW = 33;
    private static final int LAYOUT_FRAGMENTDARKMODESELECT = 34;
    private static final int LAYOUT_FRAGMENTDETAIL = 35;
    private static final int LAYOUT_FRAGMENTMAGAZINELASTLAYOUT = 36;
    private static final int LAYOUT_FRAGMENTMEMBERLEGACYGUESTSIGNIN = 37;
    private static final int LAYOUT_FRAGMENTMEMBERLEGACYGUESTSIGNINERROR = 38;
    private static final int LAYOUT_FRAGMENTMEMBERMYACCOUNT = 39;
    private static final int LAYOUT_FRAGMENTMEMBERSIGNIN = 40;
    private static final int LAYOUT_FRAGMENTMEMBERSIGNINKR = 41;
    private static final int LAYOUT_FRAGMENTMEMBERSIGNUP = 42;
    private static final int LAYOUT_FRAGMENTMENULAYOUT = 43;
    private static final int LAYOUT_FRAGMENTMYACCOUNTEDIT = 44;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTINGSLAYOUT = 45;
    private static final int LAYOUT_FRAGMENTNOVELSHEETDIALOG = 46;
    private static final int LAYOUT_FRAGMENTPURCHASEFAILSHEETDIALOG = 47;
    private static final int LAYOUT_FRAGMENTPURCHASERESULTSHEETDIALOG = 48;
    private static final int LAYOUT_FRAGMENTPURCHASESELECTSHEETDIALOG = 49;
    private static final int LAYOUT_FRAGMENTREGISTEREMAIL = 50;
    private static final int LAYOUT_FRAGMENTREGISTERMOBILE = 51;
    private static final int LAYOUT_FRAGMENTVERIFYEMAIL = 52;
    private static final int LAYOUT_ITEMBOTTOMSHEETDIALOG = 53;
    private static final int LAYOUT_ITEMCOMICVIEWERTAIL = 54;
    private static final int LAYOUT_ITEMCOMMENTLISTAPPBAR = 55;
    private static final int LAYOUT_ITEMDETAILMENUBAR = 56;
    private static final int LAYOUT_ITEMDETAILMENUBOTTOMBAR = 57;
    private static final int LAYOUT_ITEMDETAILMENUTOPBAR = 58;
    private static final int LAYOUT_ITEMIMAGEVIEW = 59;
    private static final int LAYOUT_ITEMKEYVISUAL = 60;
    private static final int LAYOUT_ITEMMAGAZINEDETAILMENUBAR = 61;
    private static final int LAYOUT_ITEMMAGAZINEVIEWERTAIL = 62;
    private static final int LAYOUT_ITEMNOVELDETAILMENUBAR = 63;
    private static final int LAYOUT_ITEMNOVELSHEETDIALOG = 64;
    private static final int LAYOUT_LAYOUTSCROLLVIEWDETAIL = 65;
    private static final int LAYOUT_VIEWAUTHORCOMMENTBANNER = 66;
    private static final int LAYOUT_VIEWCHAPTERUNLOCKED = 67;
    private static final int LAYOUT_VIEWCHARGEHELP = 68;
    private static final int LAYOUT_VIEWCOMMENTREPORT = 69;
    private static final int LAYOUT_VIEWCONTENTINFO = 70;
    private static final int LAYOUT_VIEWNOVELSETTING = 71;
    /**
     * The last and highest index. It equals the number of layouts the switch handles and also the
     * capacity given to layoutIndexById.
     */
    private static final int LAYOUT_VIEWPROFILE = 72;

    /**
     * Keys are R.layout resource ids and values are the local indexes above. The table is static,
     * so all instances share it, and it is filled in the static initializer. The initial capacity
     * of 72 matches the number of puts, so the array does not need to grow while loading.
     */
    public static final SparseIntArray layoutIndexById = new SparseIntArray(72);

    // Maps each layout resource id to its 1-based local index used by getDataBinder
    static {
        // Pre-incremented on each put, so the first layout gets 1, not 0. That keeps 0 free to
        // mean that an id is not in the table.
        int index = 0;
        // Worked example: index goes from 0 to 1 here, so cell_chapter_header maps to 1, which is
        // LAYOUT_CELLCHAPTERHEADER. The next put gives cell_chapter_list 2, and so on down the
        // block.
        layoutIndexById.put(R.layout.cell_chapter_header, ++index);
        layoutIndexById.put(R.layout.cell_chapter_list, ++index);
        layoutIndexById.put(R.layout.cell_coin_history_item, ++index);
        layoutIndexById.put(R.layout.cell_comments_list, ++index);
        layoutIndexById.put(R.layout.cell_expire_coin, ++index);
        layoutIndexById.put(R.layout.cell_home_banner_list, ++index);
        layoutIndexById.put(R.layout.cell_home_banner_swipe, ++index);
        layoutIndexById.put(R.layout.cell_home_banner_top, ++index);
        // After eight earlier puts, cell_home_content receives 9, and the put after it gives
        // cell_home_content_big 10. Both values agree with their constants.
        layoutIndexById.put(R.layout.cell_home_content, ++index);
        layoutIndexById.put(R.layout.cell_home_content_big, ++index);
        layoutIndexById.put(R.layout.cell_home_genre_basic, ++index);
        layoutIndexById.put(R.layout.cell_idp_list, ++index);
        layoutIndexById.put(R.layout.cell_inbox_gift, ++index);
        layoutIndexById.put(R.layout.cell_inbox_message, ++index);
        layoutIndexById.put(R.layout.cell_library_grid, ++index);
        layoutIndexById.put(R.layout.cell_library_list, ++index);
        layoutIndexById.put(R.layout.cell_menu_event, ++index);
        layoutIndexById.put(R.layout.cell_menu_grid, ++index);
        layoutIndexById.put(R.layout.cell_menu_list, ++index);
        layoutIndexById.put(R.layout.cell_mission_content_big, ++index);
        layoutIndexById.put(R.layout.cell_puchase_list, ++index);
        layoutIndexById.put(R.layout.cell_report_category, ++index);
        layoutIndexById.put(R.layout.cell_search_history, ++index);
        layoutIndexById.put(R.layout.cell_search_list, ++index);
        layoutIndexById.put(R.layout.cell_unlocked_list, ++index);
        layoutIndexById.put(R.layout.cell_viewer_content_recommend, ++index);
        layoutIndexById.put(R.layout.component_idp_icon_list, ++index);
        layoutIndexById.put(R.layout.component_terms_agree, ++index);
        layoutIndexById.put(R.layout.fragment_accept_terms, ++index);
        layoutIndexById.put(R.layout.fragment_author_comment_banner, ++index);
        layoutIndexById.put(R.layout.fragment_bottom_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.fragment_comics_viewer_layout, ++index);
        layoutIndexById.put(R.layout.fragment_comment_recyclerview, ++index);
        layoutIndexById.put(R.layout.fragment_darkmode_select, ++index);
        // After 34 earlier puts, fragment_detail lands on 35, equal to LAYOUT_FRAGMENTDETAIL.
        // Counting puts like this is how any entry can be checked against its constant.
        layoutIndexById.put(R.layout.fragment_detail, ++index);
        layoutIndexById.put(R.layout.fragment_magazine_last_layout, ++index);
        layoutIndexById.put(R.layout.fragment_member_legacy_guest_signin, ++index);
        layoutIndexById.put(R.layout.fragment_member_legacy_guest_signin_error, ++index);
        layoutIndexById.put(R.layout.fragment_member_my_account, ++index);
        layoutIndexById.put(R.layout.fragment_member_signin, ++index);
        // fragment_member_signin_kr is a separate resource id with its own index, 41, one past
        // fragment_member_signin at 40. Each therefore reaches its own case and its own tag check.
        layoutIndexById.put(R.layout.fragment_member_signin_kr, ++index);
        layoutIndexById.put(R.layout.fragment_member_signup, ++index);
        layoutIndexById.put(R.layout.fragment_menu_layout, ++index);
        layoutIndexById.put(R.layout.fragment_my_account_edit, ++index);
        layoutIndexById.put(R.layout.fragment_notification_settings_layout, ++index);
        layoutIndexById.put(R.layout.fragment_novel_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.fragment_purchase_fail_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.fragment_purchase_result_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.fragment_purchase_select_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.fragment_register_email, ++index);
        layoutIndexById.put(R.layout.fragment_register_mobile, ++index);
        layoutIndexById.put(R.layout.fragment_verify_email, ++index);
        // item_bottom_sheet_dialog receives 53, the first of the item_ layouts, which run through
        // item_novel_sheet_dialog at 64.
        layoutIndexById.put(R.layout.item_bottom_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.item_comic_viewer_tail, ++index);
        layoutIndexById.put(R.layout.item_comment_list_appbar, ++index);
        layoutIndexById.put(R.layout.item_detail_menu_bar, ++index);
        layoutIndexById.put(R.layout.item_detail_menu_bottom_bar, ++index);
        layoutIndexById.put(R.layout.item_detail_menu_top_bar, ++index);
        layoutIndexById.put(R.layout.item_imageview, ++index);
        layoutIndexById.put(R.layout.item_keyvisual, ++index);
        layoutIndexById.put(R.layout.item_magazine_detail_menu_bar, ++index);
        layoutIndexById.put(R.layout.item_magazine_viewer_tail, ++index);
        layoutIndexById.put(R.layout.item_novel_detail_menu_bar, ++index);
        layoutIndexById.put(R.layout.item_novel_sheet_dialog, ++index);
        layoutIndexById.put(R.layout.layout_scrollview_detail, ++index);
        layoutIndexById.put(R.layout.view_author_comment_banner, ++index);
        layoutIndexById.put(R.layout.view_chapter_unlocked, ++index);
        layoutIndexById.put(R.layout.view_charge_help, ++index);
        layoutIndexById.put(R.layout.view_comment_report, ++index);
        layoutIndexById.put(R.layout.view_content_info, ++index);
        layoutIndexById.put(R.layout.view_novel_setting, ++index);
        // The final put leaves index at 72, matching LAYOUT_VIEWPROFILE. Anything appended after
        // it would get 73, which no case in getDataBinder handles, so such a layout would pass the
        // positive check and then leave the switch to return null.
        layoutIndexById.put(R.layout.view_profile, ++index);
    }

    /**
     * Builds a new list on each call holding exactly one mapper, the base adapters mapper from the
     * androidx data binding library. The framework can then consult that mapper alongside this
     * one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new mapper instance is created on every call rather than kept in a field.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single inflated root view. It first looks up the local index for
     * layoutId and returns null if the layout is not in the table. Otherwise it reads the view's
     * tag, requires it to equal the one string recorded for that layout, and then constructs the
     * binding from component and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id that was never put, so any layout outside the 72
        // listed gives 0 here.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        // The table produces only positive values, 1 to 72. The 0 of an unknown id skips straight
        // to the final return of null without reading the view's tag.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be in the table. Each case
            // compares it with String.equals against a literal, so a tag that is not a String
            // never matches and leads to that case's IllegalArgumentException.
            final Object tag = view.getTag();
            // A null tag fails here, before the switch, with a plain RuntimeException. A non-null
            // but wrong tag instead raises IllegalArgumentException inside the switch, so the two
            // failures can be told apart by exception type.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. Every index the table can produce, 1 to 72, has a case,
            // and each case either returns a binding or throws, so no case falls through into the
            // next.
            switch (localizedLayoutId) {
                // Every case follows the same pattern. equals is called on the literal rather than
                // on tag, so the comparison itself raises no NullPointerException. On a match, a
                // new binding object is created for this view on each call. On a mismatch, the
                // exception message includes the received tag for diagnosis.
                case LAYOUT_CELLCHAPTERHEADER:
                    if ("layout/cell_chapter_header_0".equals(tag)) {
                        return new CellChapterHeaderBindingImpl(component, view);
                    }
                    // Example: a view tagged "layout/cell_chapter_list_0" but passed with layoutId
                    // R.layout.cell_chapter_header reaches index 1, fails this equals, and throws
                    // here with that tag in the message. It is not redirected to case 2, because
                    // the layout id picks the case and the tag only confirms it.
                    throw new IllegalArgumentException("The tag for cell_chapter_header is invalid. Received: " + tag);
                case LAYOUT_CELLCHAPTERLIST:
                    if ("layout/cell_chapter_list_0".equals(tag)) {
                        return new CellChapterListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_chapter_list is invalid. Received: " + tag);
                case LAYOUT_CELLCOINHISTORYITEM:
                    if ("layout/cell_coin_history_item_0".equals(tag)) {
                        return new CellCoinHistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_coin_history_item is invalid. Received: " + tag);
                case LAYOUT_CELLCOMMENTSLIST:
                    if ("layout/cell_comments_list_0".equals(tag)) {
                        return new CellCommentsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_comments_list is invalid. Received: " + tag);
                case LAYOUT_CELLEXPIRECOIN:
                    if ("layout/cell_expire_coin_0".equals(tag)) {
                        return new CellExpireCoinBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_expire_coin is invalid. Received: " + tag);
                case LAYOUT_CELLHOMEBANNERLIST:
                    if ("layout/cell_home_banner_list_0".equals(tag)) {
                        return new CellHomeBannerListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_banner_list is invalid. Received: " + tag);
                case LAYOUT_CELLHOMEBANNERSWIPE:
                    if ("layout/cell_home_banner_swipe_0".equals(tag)) {
                        return new CellHomeBannerSwipeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_banner_swipe is invalid. Received: " + tag);
                case LAYOUT_CELLHOMEBANNERTOP:
                    if ("layout/cell_home_banner_top_0".equals(tag)) {
                        return new CellHomeBannerTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_banner_top is invalid. Received: " + tag);
                // cell_home_content (9) and cell_home_content_big (10) are separate cases. The tag
                // test is whole-string equality, so "layout/cell_home_content_big_0" never
                // satisfies this case even though it starts with the same text.
                case LAYOUT_CELLHOMECONTENT:
                    if ("layout/cell_home_content_0".equals(tag)) {
                        return new CellHomeContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_content is invalid. Received: " + tag);
                case LAYOUT_CELLHOMECONTENTBIG:
                    if ("layout/cell_home_content_big_0".equals(tag)) {
                        return new CellHomeContentBigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_content_big is invalid. Received: " + tag);
                case LAYOUT_CELLHOMEGENREBASIC:
                    if ("layout/cell_home_genre_basic_0".equals(tag)) {
                        return new CellHomeGenreBasicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_genre_basic is invalid. Received: " + tag);
                case LAYOUT_CELLIDPLIST:
                    if ("layout/cell_idp_list_0".equals(tag)) {
                        return new CellIdpListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_idp_list is invalid. Received: " + tag);
                case LAYOUT_CELLINBOXGIFT:
                    if ("layout/cell_inbox_gift_0".equals(tag)) {
                        return new CellInboxGiftBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_inbox_gift is invalid. Received: " + tag);
                case LAYOUT_CELLINBOXMESSAGE:
                    if ("layout/cell_inbox_message_0".equals(tag)) {
                        return new CellInboxMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_inbox_message is invalid. Received: " + tag);
                // cell_library_grid (15) and cell_library_list (16) each accept only their own
                // tag. The grid case rejects a list-tagged view and throws instead of building the
                // other binding.
                case LAYOUT_CELLLIBRARYGRID:
                    if ("layout/cell_library_grid_0".equals(tag)) {
                        return new CellLibraryGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_library_grid is invalid. Received: " + tag);
                case LAYOUT_CELLLIBRARYLIST:
                    if ("layout/cell_library_list_0".equals(tag)) {
                        return new CellLibraryListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_library_list is invalid. Received: " + tag);
                case LAYOUT_CELLMENUEVENT:
                    if ("layout/cell_menu_event_0".equals(tag)) {
                        return new CellMenuEventBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_menu_event is invalid. Received: " + tag);
                case LAYOUT_CELLMENUGRID:
                    if ("layout/cell_menu_grid_0".equals(tag)) {
                        return new CellMenuGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_menu_grid is invalid. Received: " + tag);
                case LAYOUT_CELLMENULIST:
                    if ("layout/cell_menu_list_0".equals(tag)) {
                        return new CellMenuListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_menu_list is invalid. Received: " + tag);
                case LAYOUT_CELLMISSIONCONTENTBIG:
                    if ("layout/cell_mission_content_big_0".equals(tag)) {
                        return new CellMissionContentBigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_mission_content_big is invalid. Received: " + tag);
                case LAYOUT_CELLPUCHASELIST:
                    if ("layout/cell_puchase_list_0".equals(tag)) {
                        return new CellPuchaseListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_puchase_list is invalid. Received: " + tag);
                case LAYOUT_CELLREPORTCATEGORY:
                    if ("layout/cell_report_category_0".equals(tag)) {
                        return new CellReportCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_report_category is invalid. Received: " + tag);
                case LAYOUT_CELLSEARCHHISTORY:
                    if ("layout/cell_search_history_0".equals(tag)) {
                        return new CellSearchHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_search_history is invalid. Received: " + tag);
                case LAYOUT_CELLSEARCHLIST:
                    if ("layout/cell_search_list_0".equals(tag)) {
                        return new CellSearchListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_search_list is invalid. Received: " + tag);
                case LAYOUT_CELLUNLOCKEDLIST:
                    if ("layout/cell_unlocked_list_0".equals(tag)) {
                        return new CellUnlockedListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_unlocked_list is invalid. Received: " + tag);
                case LAYOUT_CELLVIEWERCONTENTRECOMMEND:
                    if ("layout/cell_viewer_content_recommend_0".equals(tag)) {
                        return new CellViewerContentRecommendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_viewer_content_recommend is invalid. Received: " + tag);
                case LAYOUT_COMPONENTIDPICONLIST:
                    if ("layout/component_idp_icon_list_0".equals(tag)) {
                        return new ComponentIdpIconListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_idp_icon_list is invalid. Received: " + tag);
                case LAYOUT_COMPONENTTERMSAGREE:
                    if ("layout/component_terms_agree_0".equals(tag)) {
                        return new ComponentTermsAgreeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_terms_agree is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTACCEPTTERMS:
                    if ("layout/fragment_accept_terms_0".equals(tag)) {
                        return new FragmentAcceptTermsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_accept_terms is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTAUTHORCOMMENTBANNER:
                    if ("layout/fragment_author_comment_banner_0".equals(tag)) {
                        return new FragmentAuthorCommentBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_author_comment_banner is invalid. Received: " + tag);
                // fragment_bottom_sheet_dialog (31) and item_bottom_sheet_dialog (53) differ in
                // both resource id and tag. Each case accepts only its own tag.
                case LAYOUT_FRAGMENTBOTTOMSHEETDIALOG:
                    if ("layout/fragment_bottom_sheet_dialog_0".equals(tag)) {
                        return new FragmentBottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCOMICSVIEWERLAYOUT:
                    if ("layout/fragment_comics_viewer_layout_0".equals(tag)) {
                        return new FragmentComicsViewerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comics_viewer_layout is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCOMMENTRECYCLERVIEW:
                    if ("layout/fragment_comment_recyclerview_0".equals(tag)) {
                        return new FragmentCommentRecyclerviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comment_recyclerview is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDARKMODESELECT:
                    if ("layout/fragment_darkmode_select_0".equals(tag)) {
                        return new FragmentDarkmodeSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_darkmode_select is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDETAIL:
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new FragmentDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMAGAZINELASTLAYOUT:
                    if ("layout/fragment_magazine_last_layout_0".equals(tag)) {
                        return new FragmentMagazineLastLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_magazine_last_layout is invalid. Received: " + tag);
                // fragment_member_legacy_guest_signin (37) and its _error variant (38) are matched
                // separately. Because the check is whole-string equality, the error layout's tag
                // is rejected here and accepted only in the next case.
                case LAYOUT_FRAGMENTMEMBERLEGACYGUESTSIGNIN:
                    if ("layout/fragment_member_legacy_guest_signin_0".equals(tag)) {
                        return new FragmentMemberLegacyGuestSigninBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_legacy_guest_signin is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMEMBERLEGACYGUESTSIGNINERROR:
                    if ("layout/fragment_member_legacy_guest_signin_error_0".equals(tag)) {
                        return new FragmentMemberLegacyGuestSigninErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_legacy_guest_signin_error is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMEMBERMYACCOUNT:
                    if ("layout/fragment_member_my_account_0".equals(tag)) {
                        return new FragmentMemberMyAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_my_account is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMEMBERSIGNIN:
                    if ("layout/fragment_member_signin_0".equals(tag)) {
                        return new FragmentMemberSigninBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_signin is invalid. Received: " + tag);
                // Index 41. A view tagged for fragment_member_signin but passed with the _kr
                // layout id lands here and throws, because the layout id selects the case and the
                // tag only confirms it.
                case LAYOUT_FRAGMENTMEMBERSIGNINKR:
                    if ("layout/fragment_member_signin_kr_0".equals(tag)) {
                        return new FragmentMemberSigninKrBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_signin_kr is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMEMBERSIGNUP:
                    if ("layout/fragment_member_signup_0".equals(tag)) {
                        return new FragmentMemberSignupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member_signup is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMENULAYOUT:
                    if ("layout/fragment_menu_layout_0".equals(tag)) {
                        return new FragmentMenuLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_layout is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMYACCOUNTEDIT:
                    if ("layout/fragment_my_account_edit_0".equals(tag)) {
                        return new FragmentMyAccountEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_account_edit is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTNOTIFICATIONSETTINGSLAYOUT:
                    if ("layout/fragment_notification_settings_layout_0".equals(tag)) {
                        return new FragmentNotificationSettingsLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_settings_layout is invalid. Received: " + tag);
                // fragment_novel_sheet_dialog (46) and item_novel_sheet_dialog (64) are distinct
                // layouts with distinct tags and binding classes. Neither case accepts the other's
                // tag.
                case LAYOUT_FRAGMENTNOVELSHEETDIALOG:
                    if ("layout/fragment_novel_sheet_dialog_0".equals(tag)) {
                        return new FragmentNovelSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_novel_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTPURCHASEFAILSHEETDIALOG:
                    if ("layout/fragment_purchase_fail_sheet_dialog_0".equals(tag)) {
                        return new FragmentPurchaseFailSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_fail_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTPURCHASERESULTSHEETDIALOG:
                    if ("layout/fragment_purchase_result_sheet_dialog_0".equals(tag)) {
                        return new FragmentPurchaseResultSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_result_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTPURCHASESELECTSHEETDIALOG:
                    if ("layout/fragment_purchase_select_sheet_dialog_0".equals(tag)) {
                        return new FragmentPurchaseSelectSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_select_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTREGISTEREMAIL:
                    if ("layout/fragment_register_email_0".equals(tag)) {
                        return new FragmentRegisterEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_email is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTREGISTERMOBILE:
                    if ("layout/fragment_register_mobile_0".equals(tag)) {
                        return new FragmentRegisterMobileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_mobile is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTVERIFYEMAIL:
                    if ("layout/fragment_verify_email_0".equals(tag)) {
                        return new FragmentVerifyEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_verify_email is invalid. Received: " + tag);
                // From here the item_ layouts run from 53 to 64, continuing the numbering of the
                // static block without gaps.
                case LAYOUT_ITEMBOTTOMSHEETDIALOG:
                    if ("layout/item_bottom_sheet_dialog_0".equals(tag)) {
                        return new ItemBottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bottom_sheet_dialog is invalid. Received: " + tag);
                case LAYOUT_ITEMCOMICVIEWERTAIL:
                    if ("layout/item_comic_viewer_tail_0".equals(tag)) {
                        return new ItemComicViewerTailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comic_viewer_tail is invalid. Received: " + tag);
                case LAYOUT_ITEMCOMMENTLISTAPPBAR:
                    if ("layout/item_comment_list_appbar_0".equals(tag)) {
                        return new ItemCommentListAppbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comment_list_appbar is invalid. Received: " + tag);
                case LAYOUT_ITEMDETAILMENUBAR:
                    if ("layout/item_detail_menu_bar_0".equals(tag)) {
                        return new ItemDetailMenuBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_menu_bar is invalid. Received: " + tag);
                case LAYOUT_ITEMDETAILMENUBOTTOMBAR:
                    if ("layout/item_detail_menu_bottom_bar_0".equals(tag)) {
                        return new ItemDetailMenuBottomBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_menu_bottom_bar is invalid. Received: " + tag);
                case LAYOUT_ITEMDETAILMENUTOPBAR:
                    if ("layout/item_detail_menu_top_bar_0".equals(tag)) {
                        return new ItemDetailMenuTopBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_detail_menu_top_bar is invalid. Received: " + tag);
                case LAYOUT_ITEMIMAGEVIEW:
                    if ("layout/item_imageview_0".equals(tag)) {
                        return new ItemImageviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_imageview is invalid. Received: " + tag);
                case LAYOUT_ITEMKEYVISUAL:
                    if ("layout/item_keyvisual_0".equals(tag)) {
                        return new ItemKeyvisualBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_keyvisual is invalid. Received: " + tag);
                case LAYOUT_ITEMMAGAZINEDETAILMENUBAR:
                    if ("layout/item_magazine_detail_menu_bar_0".equals(tag)) {
                        return new ItemMagazineDetailMenuBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_magazine_detail_menu_bar is invalid. Received: " + tag);
                case LAYOUT_ITEMMAGAZINEVIEWERTAIL:
                    if ("layout/item_magazine_viewer_tail_0".equals(tag)) {
                        return new ItemMagazineViewerTailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_magazine_viewer_tail is invalid. Received: " + tag);
                case LAYOUT_ITEMNOVELDETAILMENUBAR:
                    if ("layout/item_novel_detail_menu_bar_0".equals(tag)) {
                        return new ItemNovelDetailMenuBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_novel_detail_menu_bar is invalid. Received: " + tag);
                case LAYOUT_ITEMNOVELSHEETDIALOG:
                    if ("layout/item_novel_sheet_dialog_0".equals(tag)) {
                        return new ItemNovelSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_novel_sheet_dialog is invalid. Received: " + tag);
                // layout_scrollview_detail is index 65. Its tag literal starts with
                // "layout/layout_" because every tag literal in this switch is "layout/" followed
                // by the layout name and "_0".
                case LAYOUT_LAYOUTSCROLLVIEWDETAIL:
                    if ("layout/layout_scrollview_detail_0".equals(tag)) {
                        return new LayoutScrollviewDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_scrollview_detail is invalid. Received: " + tag);
                case LAYOUT_VIEWAUTHORCOMMENTBANNER:
                    if ("layout/view_author_comment_banner_0".equals(tag)) {
                        return new ViewAuthorCommentBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_author_comment_banner is invalid. Received: " + tag);
                case LAYOUT_VIEWCHAPTERUNLOCKED:
                    if ("layout/view_chapter_unlocked_0".equals(tag)) {
                        return new ViewChapterUnlockedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_chapter_unlocked is invalid. Received: " + tag);
                case LAYOUT_VIEWCHARGEHELP:
                    if ("layout/view_charge_help_0".equals(tag)) {
                        return new ViewChargeHelpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_charge_help is invalid. Received: " + tag);
                case LAYOUT_VIEWCOMMENTREPORT:
                    if ("layout/view_comment_report_0".equals(tag)) {
                        return new ViewCommentReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_comment_report is invalid. Received: " + tag);
                case LAYOUT_VIEWCONTENTINFO:
                    if ("layout/view_content_info_0".equals(tag)) {
                        return new ViewContentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_content_info is invalid. Received: " + tag);
                case LAYOUT_VIEWNOVELSETTING:
                    if ("layout/view_novel_setting_0".equals(tag)) {
                        return new ViewNovelSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_novel_setting is invalid. Received: " + tag);
                // The last case, index 72. With it, every value from LAYOUT_CELLCHAPTERHEADER to
                // LAYOUT_VIEWPROFILE is covered exactly once.
                case LAYOUT_VIEWPROFILE:
                    if ("layout/view_profile_0".equals(tag)) {
                        return new ViewProfileBindingImpl(component, view);
                    }
                    // Like every other case, this one ends in a throw, so control leaves the
                    // switch only by returning a binding or raising an exception.
                    throw new IllegalArgumentException("The tag for view_profile is invalid. Received: " + tag);
            }
        }
        // Reached only when localizedLayoutId is 0, meaning layoutId was never put into
        // layoutIndexById.
        return null;
    }

    /**
     * Overload for a layout passed as an array of views. A null or empty array returns null at
     * once. For a layout in the table, the first view must carry a tag or a RuntimeException is
     * thrown. No binding is constructed on any path here, so the method returns null whenever it
     * does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked before the table lookup, so the index 0 used below is always within the array.
        // An empty array yields null even for a layout that is in the table.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: 0 for unknown ids, 1 to 72 otherwise.
        int localizedLayoutId = layoutIndexById.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first element's tag is inspected, and later elements are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Also the result for a known layout whose first view carries any tag at all. For unknown
        // layouts no tag is read before reaching this line.
        return null;
    }

    /**
     * Works in the reverse direction: it turns a tag string into a layout resource id through the
     * LayoutIds.layoutIds map, with 0 standing for an unknown tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map, so the lookup below only ever receives
        // non-null keys.
        if (tag == null) {
            return 0;
        }
        // The result is kept boxed so that an absent key, returned as null, can be told apart from
        // a stored id.
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        // Unboxing null would throw NullPointerException, so an absent key maps to 0, the same
        // value used for a null tag. For example, a tag not present in the map returns 0 rather
        // than failing.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a binding variable id to its name through BindingKeys.keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Unlike getLayoutId, no fallback is applied here. Whatever the lookup returns for
        // localId, including its result for an absent key, is passed straight to the caller.
        String tmpVal = BindingKeys.keys.get(localId);
        return tmpVal;
    }
}
