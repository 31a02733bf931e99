/*
 * Holds parallel icon tables and fills a TabLayout from them, naming tabs from the brush_tabs
 * array. Index i of every table is the same tab, so the arrays must keep one length and order.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

import sweet.snap.art.filters.selfies.R;

/**
 * The brush screen's five tabs: bitmap brush, eraser, colour brush, line brush and glow brush,
 * each with a normal and a selected icon.
 */
public final class BrushColors {
    public static int[] selectedTabs = {R.drawable.ic_tab_brush_sel, R.drawable.ic_tab_eraser_sel,
            R.drawable.ic_tab_color_sel, R.drawable.ic_tab_line_sel, R.drawable.ic_tab_neon_sel};
    public static int[] normalTabs = {R.drawable.ic_tab_brush, R.drawable.ic_tab_eraser,
            R.drawable.ic_tab_color, R.drawable.ic_tab_line, R.drawable.ic_tab_neon};
    /** The same two icon sets, under the names the cut-out screen reads them by. */
    public static int[] PRIMARY = normalTabs;
    public static int[] SECONDARY = selectedTabs;

    private BrushColors() {
    }

    /**
     * Adds one tab per icon, each with a custom view that holds the icon and its name
     * (android.R.id.text1). The first tab shows its selected icon. No tab is selected, so no
     * listener hears of it.
     */
    public static void addTabs(int[] icons, int[] selectedIcons, TabLayout tabLayout) {
        String[] names = tabLayout.getResources().getStringArray(R.array.brush_tabs);
        // One tab per icon; selectedIcons and names need at least as many entries.
        for (int i = 0; i < icons.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_brush_tab);
            // Tab 0 starts with its selected icon, the rest with their normal ones.
            tab.setIcon(i == 0 ? selectedIcons[0] : icons[i]).setText(names[i]);
            // false adds the tab without selecting it.
            tabLayout.addTab(tab, false);
        }
    }
}
