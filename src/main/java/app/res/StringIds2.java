/*
 * Copies R.string values into public static int fields set when the class loads; they are not
 * final, so a reassignment reaches every reader. Field names keep the resource names' mixed
 * camelCase and underscore styles unchanged, in alphabetical order.
 */
package app.res;

// string ids, as aapt generates them
public abstract class StringIds2 {

   public static int activate = R.string.activate;
   public static int app_name = R.string.app_name;
   public static int bonus99CentText1 = R.string.bonus99CentText1;
   public static int bonus99CentText3 = R.string.bonus99CentText3;
   public static int bonusTitle = R.string.bonusTitle;
   public static int bonus_ends_in = R.string.bonus_ends_in;
   public static int bonus_include = R.string.bonus_include;
   public static int boost_your_visibility = R.string.boost_your_visibility;
   /**
    * Each field holds only an id; the text is looked up from it at runtime, for example through
    * getString.
    */
   public static int can_send_message_to_anyone = R.string.can_send_message_to_anyone;
   public static int coins = R.string.coins;
   /**
    * empty_chat_message and its _matched variant are two separate resources, and the caller
    * chooses between them.
    */
   public static int empty_chat_message = R.string.empty_chat_message;
   public static int empty_chat_message_matched = R.string.empty_chat_message_matched;
   /**
    * errorPassword and error_password_invalid are separate strings; the error_ fields cover the
    * birthday, e-mail, password and username checks.
    */
   public static int errorPassword = R.string.errorPassword;
   public static int error_birthday_invalid = R.string.error_birthday_invalid;
   public static int error_birthday_too_young = R.string.error_birthday_too_young;
   public static int error_email_change_too_often = R.string.error_email_change_too_often;
   public static int error_email_in_use = R.string.error_email_in_use;
   public static int error_email_invalid = R.string.error_email_invalid;
   public static int error_password_invalid = R.string.error_password_invalid;
   public static int error_password_too_long = R.string.error_password_too_long;
   public static int error_password_too_short = R.string.error_password_too_short;
   public static int error_username_in_use = R.string.error_username_in_use;
   public static int error_username_invalid = R.string.error_username_invalid;
   public static int error_username_too_long = R.string.error_username_too_long;
   public static int error_username_too_short = R.string.error_username_too_short;
   public static int facebookAppId = R.string.facebookAppId;
   public static int fieldRequired = R.string.fieldRequired;
   public static int get_xp_doubled = R.string.get_xp_doubled;
   public static int icebreaker_chat_header = R.string.icebreaker_chat_header;
   public static int likes_you = R.string.likes_you;
   public static int loginInvalid = R.string.loginInvalid;
   /**
    * match_text is a different resource from the match_dialog_text that MatchDialog formats.
    */
   public static int match_text = R.string.match_text;
   public static int no_like_blocked = R.string.no_like_blocked;
   public static int no_one_can_like_you = R.string.no_one_can_like_you;
   public static int no_revenge_sent = R.string.no_revenge_sent;
   public static int not_specified = R.string.not_specified;
   public static int offline = R.string.offline;
   public static int online = R.string.online;
   public static int pay_pal_merchant_name = R.string.pay_pal_merchant_name;
   /**
    * placeholder_app_name is its own string, distinct from app_name.
    */
   public static int placeholder_app_name = R.string.placeholder_app_name;
   public static int placeholder_coins = R.string.placeholder_coins;
   public static int placeholder_username = R.string.placeholder_username;
   public static int shopItemSent = R.string.shopItemSent;
   public static int visited_you = R.string.visited_you;
}
