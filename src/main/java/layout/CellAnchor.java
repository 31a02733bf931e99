/*
 * An immutable pair of indices tying one template cell to one mask shape; both are fixed in the
 * constructor.
 */
package layout;

/**
 * Masks cell {@link #cellIndex} with the shape app.icons.PathIcon.shapes[{@link #shapeIndex}],
 * fitted to the cell's bounds.
 */
public class CellAnchor {

    public final int cellIndex;
    public final int shapeIndex;

    public CellAnchor(int cellIndex, int shapeIndex) {
        this.cellIndex = cellIndex;
        this.shapeIndex = shapeIndex;
    }
}
