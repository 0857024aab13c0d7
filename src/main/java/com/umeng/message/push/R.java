package com.umeng.message.push;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static final int upush_notification_content_color = 2131100650;

        public static final int upush_notification_title_color = 2131100651;
    }

    public static final class drawable {

        private drawable() {}

        public static final int umeng_p_btn_blue = 2131232570;

        public static final int umeng_p_fb_close = 2131232571;

        public static final int umeng_p_fb_mark = 2131232572;

        public static final int umeng_p_fi_close = 2131232573;

        public static final int umeng_p_fi_mark = 2131232574;

        public static final int umeng_p_interstitial_mark = 2131232575;

        public static final int umeng_p_sound_off = 2131232576;

        public static final int umeng_p_sound_on = 2131232577;
    }

    public static final class id {

        private id() {}

        public static final int um_interstitial_bottom = 2131364872;

        public static final int um_interstitial_btn_detail = 2131364873;

        public static final int um_interstitial_content = 2131364874;

        public static final int um_interstitial_frame = 2131364875;

        public static final int um_interstitial_iv_close = 2131364876;

        public static final int um_interstitial_iv_logo = 2131364877;

        public static final int um_interstitial_mark = 2131364878;

        public static final int um_interstitial_tv_content = 2131364879;

        public static final int um_interstitial_tv_title = 2131364880;

        public static final int umeng_fi_close = 2131364887;

        public static final int umeng_fi_img = 2131364888;

        public static final int umeng_fi_mark = 2131364889;

        public static final int upush_notification_app_name = 2131364922;

        public static final int upush_notification_banner = 2131364923;

        public static final int upush_notification_content = 2131364924;

        public static final int upush_notification_content_layout = 2131364925;

        public static final int upush_notification_date = 2131364926;

        public static final int upush_notification_large_iv = 2131364927;

        public static final int upush_notification_shade_iv = 2131364928;

        public static final int upush_notification_small_icon = 2131364929;

        public static final int upush_notification_title = 2131364930;

        public static final int upush_notification_top_layout = 2131364931;
    }

    public static final class layout {

        private layout() {}

        public static final int umeng_p_fi_layout = 2131559015;

        public static final int umeng_p_interstitial_btm_layout = 2131559016;

        public static final int umeng_p_interstitial_layout = 2131559017;

        public static final int upush_notification_banner_layout = 2131559026;

        public static final int upush_notification_shade_layout = 2131559027;
    }

    public static final class string {

        private string() {}

        public static final int umeng_p_btn_detail = 2131952322;
    }
}
