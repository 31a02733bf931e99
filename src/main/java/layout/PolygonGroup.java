/*
 * Holds one template's cell polygons together with its per-template flags. The layout set builds
 * each group and then adjusts its public fields or calls setMode, and the editor reads them back.
 */
package layout;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage template: a list of cells, each a polygon in canvas pixels, plus how the editor may
 * treat them.
 */
public class PolygonGroup {

    // Cell i is polygons.get(i); its vertices are in canvas pixels.
    public List<PointF[]> polygons;
    // Cells masked with a shape; see CellAnchor.
    public ArrayList<CellAnchor> anchors = new ArrayList<>();
    // Editable: the user may drag the inner dividers to resize the cells.
    public boolean rotatable = true;
    // Some cells are not convex.
    public boolean concave = false;
    // Overlay cell: this cell is drawn on top of the others and hit-tested first; -1 for none.
    public int mode = -1;

    /**
     * Keeps the caller's list itself rather than a copy. The other fields start as no anchors,
     * rotatable true, concave false and mode -1 until the layout set changes them.
     */
    public PolygonGroup(List<PointF[]> polygons) {
        this.polygons = polygons;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
