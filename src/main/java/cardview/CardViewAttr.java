/*
 * Holds the card attribute identifiers, covering background, corners, elevation, padding and
 * style, as fixed int literals, so other code can refer to them by name. Nothing here computes the
 * values, so any change must be made by hand.
 */
package cardview;

public final class CardViewAttr {
  public static final int cardBackgroundColor = 2130968673;
  
  public static final int cardCornerRadius = 2130968674;
  
  public static final int cardElevation = 2130968675;
  
  public static final int cardMaxElevation = 2130968676;
  
  public static final int cardPreventCornerOverlap = 2130968677;
  
  public static final int cardUseCompatPadding = 2130968678;
  
  public static final int cardViewStyle = 2130968679;
  
  public static final int contentPadding = 2130968747;
  
  public static final int contentPaddingBottom = 2130968748;
  
  public static final int contentPaddingLeft = 2130968749;
  
  public static final int contentPaddingRight = 2130968750;
  
  public static final int contentPaddingTop = 2130968751;
}
