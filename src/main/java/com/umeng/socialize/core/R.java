package com.umeng.socialize.core;

public final class R {

    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int umeng_socialize_back_icon = 2131232579;

        public static final int umeng_socialize_btn_bg = 2131232580;

        public static final int umeng_socialize_copy = 2131232581;

        public static final int umeng_socialize_copyurl = 2131232582;

        public static final int umeng_socialize_delete = 2131232583;

        public static final int umeng_socialize_edit_bg = 2131232584;

        public static final int umeng_socialize_menu_default = 2131232586;

        public static final int umeng_socialize_more = 2131232587;

        public static final int umeng_socialize_share_music = 2131232590;

        public static final int umeng_socialize_share_video = 2131232591;

        public static final int umeng_socialize_share_web = 2131232592;
    }

    public static final class id {

        private id() {}

        public static final int progress_bar_parent = 2131364233;

        public static final int root = 2131364324;

        public static final int socialize_image_view = 2131364484;

        public static final int socialize_text_view = 2131364485;

        public static final int umeng_back = 2131364885;

        public static final int umeng_del = 2131364886;

        public static final int umeng_image_edge = 2131364892;

        public static final int umeng_share_btn = 2131364893;

        public static final int umeng_share_icon = 2131364894;

        public static final int umeng_socialize_follow = 2131364895;

        public static final int umeng_socialize_follow_check = 2131364896;

        public static final int umeng_socialize_share_bottom_area = 2131364897;

        public static final int umeng_socialize_share_edittext = 2131364898;

        public static final int umeng_socialize_share_titlebar = 2131364899;

        public static final int umeng_socialize_share_word_num = 2131364900;

        public static final int umeng_socialize_titlebar = 2131364901;

        public static final int umeng_title = 2131364908;

        public static final int umeng_web_title = 2131364909;

        public static final int webView = 2131365379;
    }

    public static final class layout {

        private layout() {}

        public static final int socialize_share_menu_item = 2131558979;

        public static final int umeng_socialize_oauth_dialog = 2131559018;

        public static final int umeng_socialize_share = 2131559019;
    }

    public static final class string {

        private string() {}

        public static final int umeng_socialize_sharetodouban = 2131952323;

        public static final int umeng_socialize_sharetolinkin = 2131952324;

        public static final int umeng_socialize_sharetorenren = 2131952325;

        public static final int umeng_socialize_sharetosina = 2131952326;

        public static final int umeng_socialize_sharetotencent = 2131952327;

        public static final int umeng_socialize_sharetotwitter = 2131952328;
    }

    public static final class style {

        private style() {}

        public static final int Theme_UMDefault = 2132017872;

        public static final int umeng_socialize_popup_dialog = 2132018420;
    }
}
