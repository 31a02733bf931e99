/*
 * Fixed int identifiers for the card background and shadow colours, referenced by name.
 */
package cardview;

public final class CardViewColor {
  public static final int cardview_dark_background = 2131099712;
  
  public static final int cardview_light_background = 2131099713;
  
  public static final int cardview_shadow_end_color = 2131099714;
  
  public static final int cardview_shadow_start_color = 2131099715;
}
