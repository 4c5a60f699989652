/*
 * Collects string ids, first as two literal blocks and then as fields copied from R. The copied
 * group also holds R.color entries, so despite its name the class carries colour ids as well as
 * string ids. All fields are mutable statics read through the class.
 */
package app.res;

// string ids
public abstract class StringIds {

   /**
    * There are two literal groups of four, split by a blank line; their numbers resolve to the
    * intended strings only while the built resource table keeps them.
    */
   public static int stringA = 0x7f060019;
   public static int stringB = 0x7f06001f;
   public static int stringC = 0x7f060020;
   public static int stringD = 0x7f060023;

   public static int stringE = 0x7f060335;
   public static int stringF = 0x7f06034b;
   public static int stringG = 0x7f06034c;
   public static int stringH = 0x7f06034d;

   // resources the code uses, as aapt generates them
   public static int ad_99cent_text1 = R.string.ad_99cent_text1;
   public static int ad_99cent_text2 = R.string.ad_99cent_text2;
   public static int ad_99cent_text3 = R.string.ad_99cent_text3;
   public static int ad_australiaday_text1 = R.string.ad_australiaday_text1;
   public static int ad_australiaday_text2 = R.string.ad_australiaday_text2;
   public static int ad_blackfriday_text1 = R.string.ad_blackfriday_text1;
   public static int ad_blackfriday_text2 = R.string.ad_blackfriday_text2;
   public static int ad_christmas_text1 = R.string.ad_christmas_text1;
   public static int ad_christmas_text2 = R.string.ad_christmas_text2;
   public static int ad_default_text1 = R.string.ad_default_text1;
   public static int ad_default_text2 = R.string.ad_default_text2;
   public static int ad_default_text3 = R.string.ad_default_text3;
   public static int ad_default_title = R.string.ad_default_title;
   public static int ad_easter_text1 = R.string.ad_easter_text1;
   public static int ad_easter_text2 = R.string.ad_easter_text2;
   public static int ad_easter_title = R.string.ad_easter_title;
   public static int ad_football_text1 = R.string.ad_football_text1;
   public static int ad_halloween_text1 = R.string.ad_halloween_text1;
   public static int ad_halloween_text2 = R.string.ad_halloween_text2;
   public static int ad_independenceday_text1 = R.string.ad_independenceday_text1;
   public static int ad_independenceday_text2 = R.string.ad_independenceday_text2;
   public static int ad_laborday_text1 = R.string.ad_laborday_text1;
   public static int ad_laborday_text2 = R.string.ad_laborday_text2;
   public static int ad_mothersday_text1 = R.string.ad_mothersday_text1;
   public static int ad_mothersday_text2 = R.string.ad_mothersday_text2;
   public static int ad_newyear_text1 = R.string.ad_newyear_text1;
   public static int ad_newyear_text2 = R.string.ad_newyear_text2;
   public static int ad_pentecost_text1 = R.string.ad_pentecost_text1;
   public static int ad_pentecost_text2 = R.string.ad_pentecost_text2;
   public static int ad_stpatricksday_text1 = R.string.ad_stpatricksday_text1;
   public static int ad_stpatricksday_text2 = R.string.ad_stpatricksday_text2;
   public static int ad_thanksgiving_text1 = R.string.ad_thanksgiving_text1;
   public static int ad_thanksgiving_text2 = R.string.ad_thanksgiving_text2;
   public static int ad_unityday_text1 = R.string.ad_unityday_text1;
   public static int ad_unityday_text2 = R.string.ad_unityday_text2;
   public static int ad_valentines_text1 = R.string.ad_valentines_text1;
   public static int ad_valentines_text2 = R.string.ad_valentines_text2;
   public static int ad_welcome_text1 = R.string.ad_welcome_text1;
   public static int ad_welcome_title = R.string.ad_welcome_title;
   /**
    * defaultText, kiss_color, notification_color, splashBackground, splashTitle and unselectedText
    * are taken from R.color. They therefore hold colour ids and belong with colour lookups, not
    * string lookups.
    */
   public static int defaultText = R.color.defaultText;
   public static int kiss_color = R.color.kiss_color;
   public static int notification_color = R.color.notification_color;
   /**
    * payment is the only R.string entry here outside the ad_ prefix. It sits in alphabetical order
    * among the colour fields.
    */
   public static int payment = R.string.payment;
   public static int splashBackground = R.color.splashBackground;
   public static int splashTitle = R.color.splashTitle;
   public static int unselectedText = R.color.unselectedText;
}
