/*
 * Builds a lookup from layout tag strings, each shaped "layout/<name>_0", to integer layout
 * resource ids. The map is filled once during class initialization and read through the public
 * static field. HashMap.get returns null for any tag not listed, so a missing tag shows up as null
 * rather than as an exception from the map.
 */
package app.binding;

import java.util.HashMap;

/** Layout tags mapped to their layout resource ids. */
public abstract class LayoutIds {

    /**
     * The initial capacity 72 matches the 72 entries put below: HashMap rounds it up to 128
     * buckets with a resize threshold of 96 at the default load factor 0.75, so filling the table
     * never triggers a resize.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(72);

    static {
        // Entries run in alphabetical order of tag and the ids rise with that order; each tag
        // appears once, so no put overwrites an earlier value.
        layoutIds.put("layout/cell_chapter_header_0", 2131558460);
        layoutIds.put("layout/cell_chapter_list_0", 2131558461);
        layoutIds.put("layout/cell_coin_history_item_0", 2131558462);
        layoutIds.put("layout/cell_comments_list_0", 2131558463);
        layoutIds.put("layout/cell_expire_coin_0", 2131558464);
        layoutIds.put("layout/cell_home_banner_list_0", 2131558465);
        layoutIds.put("layout/cell_home_banner_swipe_0", 2131558466);
        layoutIds.put("layout/cell_home_banner_top_0", 2131558467);
        layoutIds.put("layout/cell_home_content_0", 2131558468);
        layoutIds.put("layout/cell_home_content_big_0", 2131558469);
        layoutIds.put("layout/cell_home_genre_basic_0", 2131558470);
        layoutIds.put("layout/cell_idp_list_0", 2131558471);
        layoutIds.put("layout/cell_inbox_gift_0", 2131558472);
        layoutIds.put("layout/cell_inbox_message_0", 2131558473);
        layoutIds.put("layout/cell_library_grid_0", 2131558474);
        layoutIds.put("layout/cell_library_list_0", 2131558475);
        layoutIds.put("layout/cell_menu_event_0", 2131558476);
        layoutIds.put("layout/cell_menu_grid_0", 2131558477);
        layoutIds.put("layout/cell_menu_list_0", 2131558478);
        layoutIds.put("layout/cell_mission_content_big_0", 2131558479);
        layoutIds.put("layout/cell_puchase_list_0", 2131558480);
        layoutIds.put("layout/cell_report_category_0", 2131558481);
        layoutIds.put("layout/cell_search_history_0", 2131558482);
        layoutIds.put("layout/cell_search_list_0", 2131558483);
        layoutIds.put("layout/cell_unlocked_list_0", 2131558484);
        layoutIds.put("layout/cell_viewer_content_recommend_0", 2131558485);
        // Here the ids jump from 2131558485 to 2131558498, so an id cannot be derived from a tag's
        // position in this list and each pair has to be looked up.
        layoutIds.put("layout/component_idp_icon_list_0", 2131558498);
        layoutIds.put("layout/component_terms_agree_0", 2131558500);
        layoutIds.put("layout/fragment_accept_terms_0", 2131558535);
        layoutIds.put("layout/fragment_author_comment_banner_0", 2131558537);
        layoutIds.put("layout/fragment_bottom_sheet_dialog_0", 2131558538);
        layoutIds.put("layout/fragment_comics_viewer_layout_0", 2131558541);
        layoutIds.put("layout/fragment_comment_recyclerview_0", 2131558542);
        layoutIds.put("layout/fragment_darkmode_select_0", 2131558543);
        layoutIds.put("layout/fragment_detail_0", 2131558546);
        layoutIds.put("layout/fragment_magazine_last_layout_0", 2131558554);
        layoutIds.put("layout/fragment_member_legacy_guest_signin_0", 2131558557);
        layoutIds.put("layout/fragment_member_legacy_guest_signin_error_0", 2131558558);
        layoutIds.put("layout/fragment_member_my_account_0", 2131558559);
        layoutIds.put("layout/fragment_member_signin_0", 2131558560);
        layoutIds.put("layout/fragment_member_signin_kr_0", 2131558561);
        layoutIds.put("layout/fragment_member_signup_0", 2131558562);
        layoutIds.put("layout/fragment_menu_layout_0", 2131558563);
        layoutIds.put("layout/fragment_my_account_edit_0", 2131558564);
        layoutIds.put("layout/fragment_notification_settings_layout_0", 2131558565);
        layoutIds.put("layout/fragment_novel_sheet_dialog_0", 2131558566);
        layoutIds.put("layout/fragment_purchase_fail_sheet_dialog_0", 2131558570);
        layoutIds.put("layout/fragment_purchase_result_sheet_dialog_0", 2131558571);
        layoutIds.put("layout/fragment_purchase_select_sheet_dialog_0", 2131558572);
        layoutIds.put("layout/fragment_register_email_0", 2131558575);
        layoutIds.put("layout/fragment_register_mobile_0", 2131558576);
        layoutIds.put("layout/fragment_verify_email_0", 2131558579);
        layoutIds.put("layout/item_bottom_sheet_dialog_0", 2131558585);
        layoutIds.put("layout/item_comic_viewer_tail_0", 2131558586);
        layoutIds.put("layout/item_comment_list_appbar_0", 2131558587);
        layoutIds.put("layout/item_detail_menu_bar_0", 2131558588);
        layoutIds.put("layout/item_detail_menu_bottom_bar_0", 2131558589);
        layoutIds.put("layout/item_detail_menu_top_bar_0", 2131558590);
        layoutIds.put("layout/item_imageview_0", 2131558595);
        layoutIds.put("layout/item_keyvisual_0", 2131558597);
        layoutIds.put("layout/item_magazine_detail_menu_bar_0", 2131558602);
        layoutIds.put("layout/item_magazine_viewer_tail_0", 2131558603);
        layoutIds.put("layout/item_novel_detail_menu_bar_0", 2131558605);
        layoutIds.put("layout/item_novel_sheet_dialog_0", 2131558606);
        // This is the only layout_ tag, between the item_ and view_ groups, and the step after it,
        // from 2131558618 to 2131558731, is the widest gap in the table.
        layoutIds.put("layout/layout_scrollview_detail_0", 2131558618);
        layoutIds.put("layout/view_author_comment_banner_0", 2131558731);
        layoutIds.put("layout/view_chapter_unlocked_0", 2131558732);
        layoutIds.put("layout/view_charge_help_0", 2131558733);
        layoutIds.put("layout/view_comment_report_0", 2131558735);
        layoutIds.put("layout/view_content_info_0", 2131558736);
        layoutIds.put("layout/view_novel_setting_0", 2131558741);
        // This last entry brings the total to 72; adding more than 96 would cross the resize
        // threshold noted above, which costs a rehash but does not change lookups.
        layoutIds.put("layout/view_profile_0", 2131558744);
    }
}
