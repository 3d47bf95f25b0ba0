package com.example;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f030002;
        public static int white = 0x7f030023;
        public static int purple_200 = 0x7f03001b;
        public static int purple_500 = 0x7f03001c;
        public static int purple_700 = 0x7f03001d;
        public static int teal_200  = 0x7f03001f;
        public static int teal_700  = 0x7f030020;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f05006d;
        public static int ic_launcher_fg_1790619051587 = 0x7f05006e;
        public static int ic_launcher_foreground = 0x7f05006f;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0d0001;
        public static int badge_free = 0x7f0d0002;
        public static int badge_premium = 0x7f0d0003;
        public static int delete_account_url = 0x7f0d0021;
        public static int home_continue_watching = 0x7f0d0057;
        public static int home_hero_add_watchlist = 0x7f0d0058;
        public static int home_hero_watch_now = 0x7f0d0059;
        public static int home_new_releases = 0x7f0d005a;
        public static int home_trending = 0x7f0d005b;
        public static int login_get_otp = 0x7f0d005e;
        public static int login_phone_hint = 0x7f0d005f;
        public static int login_skip = 0x7f0d0060;
        public static int login_subtitle = 0x7f0d0061;
        public static int login_terms = 0x7f0d0062;
        public static int login_title = 0x7f0d0063;
        public static int login_verify_otp = 0x7f0d0064;
        public static int nav_discover = 0x7f0d009e;
        public static int nav_home = 0x7f0d009f;
        public static int nav_profile = 0x7f0d00a0;
        public static int nav_search = 0x7f0d00a1;
        public static int nav_watchlist = 0x7f0d00a2;
        public static int player_episodes_sheet = 0x7f0d00a5;
        public static int player_next_episode = 0x7f0d00a6;
        public static int player_skip_intro = 0x7f0d00a7;
        public static int privacy_policy_url = 0x7f0d00a8;
        public static int profile_delete_account = 0x7f0d00a9;
        public static int profile_delete_account_desc = 0x7f0d00aa;
        public static int profile_free_member = 0x7f0d00ab;
        public static int profile_logout = 0x7f0d00ac;
        public static int profile_title = 0x7f0d00ad;
        public static int profile_vip_member = 0x7f0d00ae;
        public static int search_clear = 0x7f0d00b1;
        public static int search_no_results = 0x7f0d00b2;
        public static int search_placeholder = 0x7f0d00b3;
        public static int search_recent = 0x7f0d00b4;
        public static int search_trending = 0x7f0d00b5;
        public static int series_episodes_count = 0x7f0d00b7;
        public static int series_play_ep1 = 0x7f0d00b8;
        public static int series_share = 0x7f0d00b9;
        public static int tagline = 0x7f0d00c0;
        public static int terms_service_url = 0x7f0d00c2;
        public static int watchlist_empty_desc = 0x7f0d00c5;
        public static int watchlist_empty_title = 0x7f0d00c6;
        public static int watchlist_explore = 0x7f0d00c7;
        public static int watchlist_title = 0x7f0d00c8;
    }

    public static final class style {
        private style() {}

        public static int Theme_MyApplication = 0x7f0e002f;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f100000;
        public static int data_extraction_rules = 0x7f100001;
    }
}
