package com.pridalio.android.soltelor;

/**
 * The web sign-in SDK's resources (joined from its R$attr ... R$xml parts). The SDK's resources
 * are linked into the app, so each id here is the app's own (io.drasavia.R).
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int left_icon = io.drasavia.R.id.left_icon;
        public static final int left_layout = io.drasavia.R.id.left_layout;
        public static final int right_icon = io.drasavia.R.id.right_icon;
        public static final int right_layout = io.drasavia.R.id.right_layout;
        public static final int center_title = io.drasavia.R.id.center_title;
        public static final int pinco_logo_icon = io.drasavia.R.id.pinco_logo_icon;
        public static final int center_layout = io.drasavia.R.id.center_layout;
        public static final int title_bar = io.drasavia.R.id.title_bar;
    }

    public static final class layout {
        public static final int title_menu_view = io.drasavia.R.layout.title_menu_view;
    }

    public static final class string {
        public static final int payco_id_common_ok = io.drasavia.R.string.payco_id_common_ok;
        public static final int payco_id_common_cancel = io.drasavia.R.string.payco_id_common_cancel;
        public static final int payco_id_login_confirm_env_login = io.drasavia.R.string.payco_id_login_confirm_env_login;
        public static final int payco_id_login_confirm_env_join = io.drasavia.R.string.payco_id_login_confirm_env_join;
        public static final int payco_id_client_id = io.drasavia.R.string.payco_id_client_id;
        public static final int payco_id_client_secret = io.drasavia.R.string.payco_id_client_secret;
        public static final int payco_id_service_provider_code = io.drasavia.R.string.payco_id_service_provider_code;
        public static final int payco_id_app_name = io.drasavia.R.string.payco_id_app_name;
        public static final int payco_id_default_title = io.drasavia.R.string.payco_id_default_title;
    }

    public static final class styleable {
        /**
         * Each attribute's index in the array is its index in the obtained TypedArray.
         */
        public static final int[] PaycoRoundedImageView = {2130968790, 2130968791, 2130968792, 2130969277, 2130969278, 2130969485, 2130969486};
        public static final int[] attrIds = io.drasavia.R.styleable.attrIds;
        public static final int attrIds_left_icon = io.drasavia.R.styleable.attrIds_left_icon;
        public static final int attrIds_left_icon_des = io.drasavia.R.styleable.attrIds_left_icon_des;
        public static final int attrIds_right_icon = io.drasavia.R.styleable.attrIds_right_icon;
        public static final int attrIds_right_icon_des = io.drasavia.R.styleable.attrIds_right_icon_des;
        public static final int attrIds_center_title = io.drasavia.R.styleable.attrIds_center_title;
        public static final int attrIds_center_icon = io.drasavia.R.styleable.attrIds_center_icon;
        public static final int attrIds_center_icon_des = io.drasavia.R.styleable.attrIds_center_icon_des;
    }
}
