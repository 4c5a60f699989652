/*
 * Copies R.styleable values into public static, non-final fields. Each int[] is a custom view's
 * attribute set, and each int named after it with an underscore is the index of one attribute in
 * that array, as used with a TypedArray.
 */
package app.res;

// styleable ids, as aapt generates them
public abstract class StyleableIds {

   /**
    * The array fields hold the same array object, not a copy, so writing into one changes it for
    * every reader.
    */
   public static int[] NetworkImage = R.styleable.NetworkImage;
   public static int NetworkImage_bottomRadius = R.styleable.NetworkImage_bottomRadius;
   public static int NetworkImage_placeholder = R.styleable.NetworkImage_placeholder;
   public static int NetworkImage_round = R.styleable.NetworkImage_round;
   public static int NetworkImage_square = R.styleable.NetworkImage_square;
   public static int NetworkImage_straightTrans = R.styleable.NetworkImage_straightTrans;
   public static int NetworkImage_topRadius = R.styleable.NetworkImage_topRadius;
   public static int[] RoundActionButton = R.styleable.RoundActionButton;
   public static int RoundActionButton_border = R.styleable.RoundActionButton_border;
   public static int RoundActionButton_color = R.styleable.RoundActionButton_color;
   /**
    * Group names keep their case as they stand, so circleCountdown and range_seek_bar differ in
    * style from NetworkImage.
    */
   public static int[] circleCountdown = R.styleable.circleCountdown;
   public static int circleCountdown_backgroundColor = R.styleable.circleCountdown_backgroundColor;
   public static int circleCountdown_fillColor = R.styleable.circleCountdown_fillColor;
   public static int circleCountdown_progressColor = R.styleable.circleCountdown_progressColor;
   public static int circleCountdown_strokeWidth = R.styleable.circleCountdown_strokeWidth;
   public static int circleCountdown_textColor = R.styleable.circleCountdown_textColor;
   public static int circleCountdown_textOffset = R.styleable.circleCountdown_textOffset;
   public static int[] range_seek_bar = R.styleable.range_seek_bar;
   public static int range_seek_bar_max_value = R.styleable.range_seek_bar_max_value;
   public static int range_seek_bar_min_value = R.styleable.range_seek_bar_min_value;
}
