package apka.SMSBillet;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int types=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background_color=0x7f050001;
        public static final int title_text=0x7f050000;
    }
    public static final class dimen {
        /** Height and width of the text views used to display the "From" and "To" travel zones */
        public static final int FromTo_size=0x7f060002;
        public static final int FromTo_width=0x7f060001;
        public static final int Padding_sides=0x7f060004;
        public static final int Padding_top=0x7f060003;
        public static final int divider_height=0x7f060007;
        public static final int menu_item_size=0x7f060006;
        public static final int status_Size=0x7f060005;
        /** The title of the current Activity. */
        public static final int title=0x7f060000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int ntlogopng=0x7f020001;
        public static final int sms_billet=0x7f020002;
    }
    public static final class id {
        public static final int ListView_Menu=0x7f090016;
        public static final int actv_from=0x7f090010;
        public static final int actv_to=0x7f090011;
        public static final int btnFindGps=0x7f090013;
        public static final int btnFindTravel=0x7f090014;
        public static final int btn_buy_travel=0x7f090009;
        public static final int btn_close_display=0x7f09000f;
        public static final int confirm_from=0x7f09000a;
        public static final int confirm_message=0x7f09000b;
        public static final int display_from=0x7f09000d;
        public static final int display_message=0x7f09000e;
        public static final int iVNT=0x7f090000;
        public static final int iVNTMenu=0x7f090015;
        public static final int linearLayout1=0x7f090008;
        public static final int ll_Confirm_btn=0x7f09000c;
        public static final int progress_confirm_waiting_for_sms=0x7f090007;
        public static final int spinnerType=0x7f090012;
        public static final int spinnerTypeBuy=0x7f090003;
        public static final int spinner_from=0x7f090001;
        public static final int spinner_to=0x7f090002;
        public static final int tV_Confirm_Waiting_for_sms=0x7f090006;
        public static final int tV_price=0x7f090005;
        public static final int tV_zones=0x7f090004;
    }
    public static final class integer {
        public static final int adult_zone_price=0x7f070000;
        public static final int child_zone_price=0x7f070001;
        public static final int retired_zone_price=0x7f070002;
    }
    public static final class layout {
        public static final int buy_ticket=0x7f030000;
        public static final int confirm_ticket=0x7f030001;
        public static final int display_ticket=0x7f030002;
        public static final int find_travel=0x7f030003;
        public static final int main_menu=0x7f030004;
        public static final int menu_item=0x7f030005;
    }
    public static final class string {
        public static final int Adult=0x7f080016;
        public static final int Adult_night=0x7f080017;
        public static final int Back=0x7f080015;
        public static final int Buy=0x7f08000b;
        public static final int Child=0x7f080018;
        public static final int Close=0x7f080011;
        public static final int Confirm=0x7f08000c;
        public static final int Confirm_title=0x7f08000d;
        public static final int FindTravel=0x7f080005;
        public static final int From=0x7f080003;
        public static final int FromConfirm=0x7f08000e;
        public static final int Menu1=0x7f08001c;
        public static final int Menu2=0x7f08001d;
        public static final int Menu3=0x7f08001e;
        public static final int MessageConfirm=0x7f08000f;
        public static final int Missing_from_to=0x7f08001b;
        public static final int Overview=0x7f080012;
        public static final int Price=0x7f08000a;
        public static final int Retired=0x7f080019;
        public static final int Retired_night=0x7f08001a;
        public static final int Spacing=0x7f080014;
        public static final int Suggest_from=0x7f080006;
        public static final int Ticket_ID=0x7f080010;
        public static final int Title_buy=0x7f080008;
        public static final int Title_display=0x7f080013;
        public static final int Title_find=0x7f080002;
        public static final int To=0x7f080004;
        public static final int Type=0x7f080007;
        public static final int Zones=0x7f080009;
        public static final int app_name=0x7f080001;
        public static final int intro=0x7f080000;
    }
}
