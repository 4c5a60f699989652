/*
 * Copies R.layout values into public static int fields assigned when the class loads; they are not
 * final, so a reassignment is seen by every reader. Each field name is either a camelCase form of
 * the layout name, like drawerScreen for drawer_screen, or the layout name itself.
 */
package app.res;

// layout ids, as aapt generates them
public abstract class LayoutIds2 {

   /**
    * Fields are sorted alphabetically by name.
    */
   public static int actionCard = R.layout.action_card;
   public static int drawerScreen = R.layout.drawer_screen;
   public static int embeddedFragmentDialog = R.layout.embedded_fragment_dialog;
   public static int fabCard = R.layout.fab_card;
   public static int fabList = R.layout.fab_list;
   public static int filterForm = R.layout.filter_form;
   public static int imageItem = R.layout.image_item;
   /**
    * The itm_ fields keep their layout names as they stand, so a search for a layout name finds
    * them here.
    */
   public static int itm_chat_date = R.layout.itm_chat_date;
   public static int itm_chat_icebreaker = R.layout.itm_chat_icebreaker;
   public static int itm_chat_receive = R.layout.itm_chat_receive;
   public static int itm_chat_send = R.layout.itm_chat_send;
   public static int itm_grd_prchs = R.layout.itm_grd_prchs;
   public static int itm_lst_chat_actv = R.layout.itm_lst_chat_actv;
   public static int itm_lst_ntfct = R.layout.itm_lst_ntfct;
   public static int itm_lst_prchse = R.layout.itm_lst_prchse;
   public static int itm_lst_pymnt_meth = R.layout.itm_lst_pymnt_meth;
   public static int itm_lst_slct_about = R.layout.itm_lst_slct_about;
   /**
    * listScreen and listScreen2 point at two different layouts, list_screen and list_screen2.
    */
   public static int listScreen = R.layout.list_screen;
   public static int listScreen2 = R.layout.list_screen2;
   public static int marker = R.layout.marker;
   public static int messageList = R.layout.message_list;
   public static int networkImageCard = R.layout.network_image_card;
   public static int onboarding = R.layout.onboarding;
   public static int photoCarousel = R.layout.photo_carousel;
   /**
    * profile, profile2 and the profileCard and profileDetail pairs are distinct layouts; each
    * field names exactly one.
    */
   public static int profile = R.layout.profile;
   public static int profile2 = R.layout.profile2;
   public static int profileCard = R.layout.profile_card;
   public static int profileCardLayout = R.layout.profile_card_layout;
   public static int profileDetail = R.layout.profile_detail;
   public static int profileDetailLayout = R.layout.profile_detail_layout;
   public static int profileDetails = R.layout.profile_details;
   public static int profileEditForm = R.layout.profile_edit_form;
   public static int profileFrameLayout = R.layout.profile_frame_layout;
   public static int settingsForm = R.layout.settings_form;
   public static int slotMachineScreen = R.layout.slot_machine_screen;
   public static int toolbarLayout = R.layout.toolbar_layout;
   public static int webViewScreen = R.layout.web_view_screen;
}
