/*
 * Fixed int identifiers for the card view styles, including dark and light variants.
 */
package cardview;

public final class CardViewStyle {
  public static final int Base_CardView = 2131755023;
  
  public static final int CardView = 2131755207;
  
  public static final int CardView_Dark = 2131755208;
  
  public static final int CardView_Light = 2131755209;
}
