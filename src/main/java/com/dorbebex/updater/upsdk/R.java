package com.dorbebex.updater.upsdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int update_sdk_layout_update_remind = 2131559023;

        private layout() {
        }
    }

    public static final class id {
        public static final int tv_dialog_title;
        public static final int tv_app_version;
        public static final int tv_app_info;
        public static final int tv_message;
        public static final int tv_download_tip;
        public static final int tv_content_title;
        public static final int iv_update_app_icon;
        public static final int update_sdk_image_tag;

        static {
            tv_dialog_title = 2131364826;
            tv_app_version = 2131364814;
            tv_app_info = 2131364813;
            tv_message = 2131364831;
            tv_download_tip = 2131364827;
            tv_content_title = 2131364821;
            iv_update_app_icon = 2131363519;
            update_sdk_image_tag = 2131364921;
        }

        private id() {
        }
    }

    public static final class string {
        public static final int update_sdk_text_font_family_regular = 2131952345;
        public static final int update_btn_notify_update = 2131952334;
        public static final int cert_end_tag = 2131951834;
        public static final int update_app_version = 2131952331;
        public static final int update_app_size = 2131952330;
        public static final int update_dialog_download_tip = 2131952336;
        public static final int update_describe = 2131952335;
        public static final int update_new_version_found = 2131952341;
        public static final int update_sdk_text_font_family_medium = 2131952344;
        public static final int update_message_updating = 2131952340;
        public static final int update_message_update_fail = 2131952339;
        public static final int update_btn_cancel = 2131952332;
        public static final int sys_updater_transfer_page_uri_string = 2131952281;
        public static final int mobile_network_remind_title = 2131952022;
        public static final int sys_updater_agreement_sign_uri_string = 2131952277;
        public static final int sys_updater_remind_uri_string = 2131952280;
        public static final int sys_updater_provider_uri_string = 2131952279;
        public static final int app_package_dialog_tip = 2131951766;
        public static final int app_download_continue = 2131951760;
        public static final int update_sdk_text_font_family_light = 2131952343;
        public static final int update_no_new_version = 2131952342;
        public static final int update_btn_go_to_update = 2131952333;
        public static final int cert_begin_tag = 2131951833;
        public static final int app_download_cancel = 2131951759;
        public static final int app_list_net_not_connect_des = 2131951762;
        public static final int app_market_provider_uri_string = 2131951763;
        public static final int app_list_item_update_version_name = 2131951761;
        public static final int update_get_info_fail = 2131952338;
        public static final int update_dialog_tip = 2131952337;
        public static final int sys_updater_deeplink = 2131952278;

        private string() {
        }
    }


    public static final class dimen {
        public static final int update_sdk_text_size_body1 = 2131166110;
        public static final int update_sdk_text_size_body3 = 2131166112;
        public static final int update_sdk_text_size_body2 = 2131166111;

        private dimen() {
        }
    }

    public static final class color {
        public static final int update_sdk_color_primary = 2131100644;
        public static final int update_sdk_color_secondary = 2131100645;

        private color() {
        }
    }

    public static final class style {
        public static final int DialogText = 2132017456;

        private style() {
        }
    }

}
