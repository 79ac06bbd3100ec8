package com.fennenex.rentencountdown;

public final class R {
    private R() {
    }

    public static final class array {
        public static int language_options = 2130903040;

        public static int language_values = 2130903041;

        public static int reply_entries = 2130903042;

        public static int reply_values = 2130903043;

        public static int settings_theme_entries = 2130903044;

        public static int settings_theme_values = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int buttonColor = 2131099691;

        public static int colorBackground = 2131099700;

        public static int colorBody = 2131099701;

        public static int colorCaptionText = 2131099702;

        public static int colorCardBackground = 2131099703;

        public static int colorDivider = 2131099704;

        public static int colorError = 2131099705;

        public static int colorErrorVariant = 2131099706;

        public static int colorHeading1 = 2131099707;

        public static int colorHeading2 = 2131099708;

        public static int colorOnError = 2131099709;

        public static int colorPrimary = 2131099710;

        public static int colorPrimaryLow = 2131099711;

        public static int ic_launcher_background = 2131099771;

        public static int outlineColor = 2131100428;

        private color() {
        }
    }

    public static final class drawable {
        public static int divider_dots = 2131230877;

        public static int ic_app = 2131230880;

        public static int ic_back = 2131230883;

        public static int ic_beach = 2131230884;

        public static int ic_correct = 2131230893;

        public static int ic_edit = 2131230894;

        public static int ic_free_cancellation = 2131230895;

        public static int ic_help = 2131230896;

        public static int ic_launcher_background = 2131230898;

        public static int ic_launcher_foreground = 2131230899;

        public static int ic_next = 2131230907;

        public static int ic_no_days_off = 2131230908;

        public static int ic_preference_design = 2131230909;

        public static int ic_preference_language = 2131230910;

        public static int ic_preference_license = 2131230911;

        public static int ic_preference_mail = 2131230912;

        public static int ic_preference_privacy = 2131230913;

        public static int ic_preference_terms = 2131230914;

        public static int ic_preference_website = 2131230915;

        public static int ic_settings = 2131230917;

        public static int ic_share = 2131230918;

        private drawable() {
        }
    }

    public static final class font {
        public static int baloo_medium = 2131296256;

        public static int baloo_regular = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static int ad_view_container = 2131361862;

        public static int app_bar_user_input = 2131361876;

        public static int btn_save_user_input = 2131361900;

        public static int btn_share = 2131361901;

        public static int checkbox_friday = 2131361916;

        public static int checkbox_monday = 2131361917;

        public static int checkbox_saturday = 2131361918;

        public static int checkbox_sunday = 2131361919;

        public static int checkbox_thursday = 2131361920;

        public static int checkbox_tuesday = 2131361921;

        public static int checkbox_wednesday = 2131361922;

        public static int container_app_link = 2131361936;

        public static int container_first_start_input = 2131361937;

        public static int container_layout_details = 2131361938;

        public static int date_picker_birthdate = 2131361953;

        public static int divider = 2131361973;

        public static int divider_details = 2131361974;

        public static int et_entry_months = 2131361998;

        public static int et_entry_years = 2131361999;

        public static int et_holiday_days = 2131362000;

        public static int imageView = 2131362044;

        public static int image_indicator = 2131362045;

        public static int input_holiday_days = 2131362050;

        public static int input_months = 2131362051;

        public static int input_years = 2131362052;

        public static int progress_date = 2131362197;

        public static int recycler_view_country_helper = 2131362203;

        public static int root_main = 2131362210;

        public static int root_user_input = 2131362211;

        public static int settings = 2131362240;

        public static int textView = 2131362302;

        public static int textView2 = 2131362303;

        public static int textView3 = 2131362304;

        public static int textView5 = 2131362305;

        public static int toolbar_country_helper = 2131362320;

        public static int toolbar_edit_input = 2131362321;

        public static int toolbar_generate_plan = 2131362322;

        public static int tv_birthdate = 2131362337;

        public static int tv_body_create_holiday = 2131362338;

        public static int tv_days_left = 2131362339;

        public static int tv_days_left_sub_days = 2131362340;

        public static int tv_days_left_sub_holiday = 2131362341;

        public static int tv_header_holiday_result = 2131362342;

        public static int tv_header_input = 2131362343;

        public static int tv_input_description = 2131362344;

        public static int tv_item_country_entry_year = 2131362345;

        public static int tv_item_country_name = 2131362346;

        public static int tv_progress_percent = 2131362347;

        public static int tv_retirement = 2131362348;

        public static int tv_status = 2131362349;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_country_helper = 2131558428;

        public static int activity_main = 2131558429;

        public static int activity_user_input = 2131558430;

        public static int item_country_helper = 2131558454;

        public static int layout_details = 2131558455;

        public static int layout_progress_bar = 2131558456;

        public static int preference_bottom = 2131558522;

        public static int preference_title = 2131558533;

        public static int settings_activity = 2131558542;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int privacy_police = 2131820545;

        public static int terms_of_use = 2131820546;

        public static int third_party_license_metadata = 2131820547;

        public static int third_party_licenses = 2131820548;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;

        public static int austria = 2131886110;

        public static int belgium = 2131886111;

        public static int body_edit_input = 2131886112;

        public static int body_help_retirement_age = 2131886113;

        public static int body_help_select_days = 2131886114;

        public static int body_input_third = 2131886115;

        public static int body_legal_retirement_age = 2131886116;

        public static int born_on = 2131886117;

        public static int calculated_by_retirement_countdown = 2131886124;

        public static int close = 2131886136;

        public static int country_details_years = 2131886157;

        public static int country_details_years_months = 2131886158;

        public static int czech_republic = 2131886159;

        public static int days = 2131886160;

        public static int de_before_1947 = 2131886161;

        public static int de_since_1964 = 2131886162;

        public static int denmark = 2131886163;

        public static int download_for_free_on_google_play = 2131886164;

        public static int edit_input = 2131886165;

        public static int edit_input_first = 2131886166;

        public static int edit_input_fourth = 2131886167;

        public static int edit_input_second = 2131886168;

        public static int enter_data_for_calculation = 2131886169;

        public static int estonia = 2131886172;

        public static int excluding_free_days_holidays = 2131886173;

        public static int excluding_free_weekdays = 2131886174;

        public static int finland = 2131886182;

        public static int france = 2131886183;

        public static int friday = 2131886184;

        public static int germany_birth_year = 2131886185;

        public static int greece = 2131886186;

        public static int help_me_to_decide = 2131886187;

        public static int hint_et_holiday = 2131886189;

        public static int holiday_days = 2131886190;

        public static int hungary = 2131886191;

        public static int iceland = 2131886192;

        public static int invalid_month = 2131886194;

        public static int ireland = 2131886195;

        public static int italy = 2131886196;

        public static int latvia = 2131886198;

        public static int legal_retirement_age = 2131886199;

        public static int lithuania = 2131886203;

        public static int luxembourg = 2131886204;

        public static int made_with_heart = 2131886221;

        public static int monday = 2131886244;

        public static int months = 2131886245;

        public static int netherlands = 2131886311;

        public static int norway = 2131886313;

        public static int number_must_be_between_0_and_365 = 2131886318;

        public static int number_must_be_between_18_and_100 = 2131886319;

        public static int percentage_german_version = 2131886334;

        public static int poland = 2131886335;

        public static int portugal = 2131886336;

        public static int preference_design_dialog = 2131886338;

        public static int preference_design_title = 2131886339;

        public static int preference_group_contact = 2131886340;

        public static int preference_group_general = 2131886341;

        public static int preference_group_legal = 2131886342;

        public static int preference_language_dialog = 2131886343;

        public static int preference_language_title = 2131886344;

        public static int preference_licenses_summary = 2131886345;

        public static int preference_licenses_title = 2131886346;

        public static int preference_mail_summary = 2131886347;

        public static int preference_mail_title = 2131886348;

        public static int preference_policy_summary = 2131886349;

        public static int preference_privacy_title = 2131886350;

        public static int preference_terms_summary = 2131886351;

        public static int preference_terms_title = 2131886352;

        public static int preference_website_summary = 2131886353;

        public static int preference_website_title = 2131886354;

        public static int remaining_time_until_retirement = 2131886356;

        public static int retirementStatus0 = 2131886357;

        public static int retirementStatus1 = 2131886358;

        public static int retirementStatus2 = 2131886359;

        public static int retirementStatus3 = 2131886360;

        public static int retirementStatus4 = 2131886361;

        public static int retirementStatus5 = 2131886362;

        public static int retirementStatus6 = 2131886363;

        public static int retirementStatus7 = 2131886364;

        public static int retirement_on = 2131886365;

        public static int saturday = 2131886373;

        public static int save = 2131886374;

        public static int select_days_off = 2131886379;

        public static int select_retirement_age = 2131886380;

        public static int settings_theme_key = 2131886381;

        public static int settings_theme_value_dark = 2131886382;

        public static int settings_theme_value_default = 2131886383;

        public static int settings_theme_value_light = 2131886384;

        public static int share_result = 2131886385;

        public static int share_via = 2131886386;

        public static int share_your_retirement_countdown = 2131886387;

        public static int slovakia = 2131886390;

        public static int slovenia = 2131886391;

        public static int spain = 2131886392;

        public static int sunday = 2131886395;

        public static int sweden = 2131886396;

        public static int switzerland = 2131886397;

        public static int this_field_is_required = 2131886398;

        public static int thursday = 2131886399;

        public static int title_activity_settings = 2131886400;

        public static int tuesday = 2131886401;

        public static int understood = 2131886402;

        public static int wednesday = 2131886406;

        public static int welcome_body = 2131886407;

        public static int welcome_header = 2131886408;

        public static int without_deductions = 2131886409;

        public static int years = 2131886410;

        public static int you_ve_already_completed = 2131886411;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_RetirementCountdown = 2131951736;

        public static int ShapeAppearance_App_ExtraLarge = 2131951990;

        public static int TextAppearance_App_BodyLarge = 2131952053;

        public static int TextAppearance_App_BodyMedium = 2131952054;

        public static int TextAppearance_App_BodySmall = 2131952055;

        public static int TextAppearance_App_HeadlineLarge = 2131952056;

        public static int TextAppearance_App_HeadlineMedium = 2131952057;

        public static int TextAppearance_App_HeadlineSmall = 2131952058;

        public static int TextAppearance_App_LabelLarge = 2131952059;

        public static int TextAppearance_App_LabelMedium = 2131952060;

        public static int TextAppearance_App_LabelSmall = 2131952061;

        public static int TextAppearance_App_TitleLarge = 2131952062;

        public static int TextAppearance_App_TitleMedium = 2131952063;

        public static int TextAppearance_App_TitleSmall = 2131952064;

        public static int TextAppearance_App_Toolbar = 2131952065;

        public static int TextAppearance_App_ToolbarCollapsed = 2131952066;

        public static int ThemeOverlay_App_Button = 2131952294;

        public static int ThemeOverlay_App_ButtonV2 = 2131952295;

        public static int ThemeOverlay_App_CheckBox = 2131952296;

        public static int ThemeOverlay_App_MaterialAlertDialog = 2131952297;

        public static int ThemeOverlay_App_TextInputLayout = 2131952298;

        public static int Theme_RetirementCountdown = 2131952293;

        public static int Widget_App_Button = 2131952413;

        public static int Widget_App_ButtonV2 = 2131952416;

        public static int Widget_App_Button_IconButton_Filled_Tonal = 2131952414;

        public static int Widget_App_Button_OutlinedButton = 2131952415;

        public static int Widget_App_CardView = 2131952417;

        public static int Widget_App_CheckBox = 2131952418;

        public static int Widget_App_CollapsingToolbar = 2131952419;

        public static int Widget_App_TextInputLayout_OutlinedBox = 2131952420;

        public static int Widget_App_Toolbar = 2131952421;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;

        public static int data_extraction_rules = 2132082689;

        public static int root_preferences = 2132082692;

        private xml() {
        }
    }
}
