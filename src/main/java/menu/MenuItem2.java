/*
 * A plain holder of two drawable resource ids and a title, all public and changeable after
 * construction.
 */
package menu;

/** One entry of the editor's bottom menu: its icon, its icon when active, and its title. */
public class MenuItem2 {
    public int iconRes;
    public int selectedIconRes;
    public String title;

    public MenuItem2(int iconRes, int selectedIconRes, String title) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.title = title;
    }
}
