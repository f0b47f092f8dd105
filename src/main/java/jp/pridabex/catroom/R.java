package jp.pridabex.catroom;

public final class R {
    public static final class drawable { 
        public static final int talterel_arrow_down=0x7f020000;
        public static final int talterel_arrow_up=0x7f020001;
        public static final int talterel_background=0x7f020002;
        public static final int talterel_blank_icon=0x7f020003;
        public static final int talterel_forward=0x7f020004;
        public static final int talterel_forward_tapped=0x7f020005;
        public static final int talterel_install_button=0x7f020006;
        public static final int talterel_install_button_tapped=0x7f020007;
        public static final int talterel_list_item=0x7f020008;
        public static final int talterel_money=0x7f020009;
        public static final int talterel_point=0x7f02000a;
        public static final int talterel_reload=0x7f02000b;
        public static final int talterel_reload_tapped=0x7f02000c;
        public static final int talterel_selected_background=0x7f02000d;
        public static final int app_banner=0x7f02000e;
        public static final int app_icon=0x7f02000f;
        public static final int btn_forward=0x7f020011;
        public static final int btn_statefu=0x7f020012;
    	public static final int line = 0x7f020013;
    	public static final int title = 0x7f020014;
    	public static final int bg_2 = 0x7f020010;
        public static final int trigger_fail_image = 0x7f020015;
    }
    public static final class layout { 
        public static final int talterel_view_footer=0x7f030000;
        public static final int talterel_view_header=0x7f030001;
        public static final int talterel_view_list=0x7f030002;
    	public static final int main = 0x7f03000a;
    	public static final int amoadsdk_framelayout_webview = 0x7f030003;
    	public static final int amoadsdk_framelayout_webview_badge_22x22 = 0x7f030004;
    	public static final int amoadsdk_framelayout_webview_badge_44x44 = 0x7f030005;
    	public static final int amoadsdk_framelayout_webview_badge_88x44 = 0x7f030006;
    	public static final int amoadsdk_framelayout_webview_badge_inactive = 0x7f030007;
    	public static final int amoadsdk_framelayout_webview_badge_none = 0x7f030008;
    	public static final int amoadsdk_popup_unity = 0x7f030009;
    }
    public static final class id {
        public static final int talterel_list_view_footer=0x7f080000;
        public static final int talterel_list_view=0x7f080007;
        public static final int talterel_list_view_FooterTextView=0x7f080001;
        public static final int talterel_list_view_footer_progressbar=0x7f080002;
        public static final int talterel_list_view_header=0x7f080003;
        public static final int RelativeLayout1=0x7f080004;
        public static final int backBtn=0x7f080005;
        public static final int reloadBtn=0x7f080006;
        public static final int talterel_list_view_appIcon=0x7f080008;
        public static final int talterel_list_view_description=0x7f080009;
        public static final int talterel_list_view_appName=0x7f08000a;
        public static final int imageView1=0x7f08000b;
        public static final int ap_adview = 0x7f08000c;
        public static final int pop_txtview = 0x7f08000d;
        public static final int pop_btn1 = 0x7f08000e;
        public static final int pop_btn2 = 0x7f08000f;
        public static final int demo_reward_button = 0x7f080010;
    }
    public static final class string {
        public static final int talterel_appname=0x7f050000;
        public static final int talterel_list_view_header_text_view=0x7f050001;
        public static final int talterel_list_view_footer_text_view=0x7f050002;
        public static final int talterel_list_view_footer_text_view_no_data=0x7f050003;
        public static final int talterel_list_view_price_text_view=0x7f050004;
        public static final int talterel_list_view_price_text_view_free=0x7f050005;
        public static final int talterel_list_view_point_text_view=0x7f050006;
        public static final int talterel_list_view_install_button=0x7f050007;
        public static final int talterel_list_view_installed_button=0x7f050008;
        public static final int talterel_list_view_error_dialog_title=0x7f050009;
        public static final int talterel_list_view_error_dialog_msg_init_network=0x7f05000a;
        public static final int talterel_list_view_error_dialog_msg_network=0x7f05000b;
        public static final int talterel_list_view_error_dialog_msg_security=0x7f05000c;
        public static final int talterel_detail_view_conversion_title_label=0x7f05000d;
        public static final int talterel_detail_view_description_title_label=0x7f05000e;
        public static final int talterel_detail_view_detail_title_label=0x7f05000f;
        public static final int talterel_detail_view_close_button=0x7f050010;
        public static final int talterel_activity_animation_duration=0x7f050011;
        public static final int app_name = 0x7f050012;
    }
    public static final class color {
        public static final int talterel_background_color=0x7f040000;
        public static final int talterel_selected_color=0x7f040001;
        public static final int talterel_text_color=0x7f040002;
        public static final int talterel_button_text_color=0x7f040003;
        public static final int talterel_header_footer_text_color=0x7f040004;
        public static final int talterel_appName_color=0x7f040005;
    }
    public static final class attr {
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f070000;
      }
    public static final class	integer {
    	public static final int google_play_services_version = 0x7f060000;
  }
}
