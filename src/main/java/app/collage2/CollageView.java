/*
 * Holds the photos as bitmaps and, per cell of the current template, which photo it shows and that
 * photo's zoom and offset. drawCollage paints the background and then the cells, and onDraw adds
 * the dashed outline of the cell under the finger. Templates come from createLayouts in pixels for
 * the current size, so setPhotos and onSizeChanged rebuild them, and resetCells reallocates the
 * per-cell arrays, which must stay as long as the template's polygon list. onTouchEvent reads the
 * template through cellAt and findDivider and changes the per-cell arrays or, through moveDivider,
 * the template's vertex objects in place.
 */
package app.collage2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

import app.collage.CollageLayout;
import app.collage.CollageLayout2;
import app.collage.CollageTemplate;
import app.collage.CollageTemplate2;
import app.collage.PieceSet;
import app.collage.PieceShapes;
import app.collage.ShapeLayout;
import app.collage.ShapeLayout2;
import app.collage.SplitTilePattern;
import app.collage.SymbolShapes;
import app.collage.TileLayout;
import app.collage.TilePattern;
import app.icons.PathIcon;
import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;
import model.ImageItem2;
import style.StrokeStyle;
import sweet.snap.art.filters.selfies.R;

/**
 * The collage canvas: one photo per cell of the chosen template, cells inset by half the spacing
 * and rounded at the corners, shape-anchored cells masked with PathIcon.shapes, the template's
 * overlay cell drawn last and hit first, over a background of none, a colour, a tiled pattern or
 * a photo. Touch: drag an inner divider of an editable template, drag a photo within its cell,
 * pinch to zoom it, or drop it on another cell to swap the two.
 */
public class CollageView extends View {

    /** Built-in background patterns: one tab per row, each drawable tiled over the canvas. */
    public static int[][] PATTERNS = {
            {R.drawable.collage_pattern_1, R.drawable.collage_pattern_2},
            {R.drawable.collage_pattern_3, R.drawable.collage_pattern_4}
    };

    /** What a touch is doing. */
    public static final int TOUCH_NONE = 0, TOUCH_DIVIDER = 1, TOUCH_PAN = 2, TOUCH_ZOOM = 3;

    // Points closer than this (px) count as the same point or line.
    private static final float EPSILON = 0.5f;

    /**
     * Indexed by the values in cellPhotos; setPhotos replaces it with a new list holding the same
     * bitmaps.
     */
    public ArrayList<Bitmap> photos = new ArrayList<>();
    /**
     * Null until both a size and photos are known; onDraw and onTouchEvent do nothing while it is
     * null.
     */
    public BaseLayout layouts;
    /**
     * Index into layouts.groups.
     */
    public int templateIndex;
    // Per cell: the photo it shows, and the user's zoom and offset of that photo.
    public int[] cellPhotos = new int[0];
    /**
     * Multiplier on the cover scale; 1 fills the cell exactly.
     */
    public float[] zooms = new float[0];
    /**
     * Pixels added to the photo's position after the cover fit and the zoom.
     */
    public float[] offsetsX = new float[0];
    public float[] offsetsY = new float[0];
    /**
     * Full gap between neighbouring cells; each cell is inset by half, so two neighbours add up to
     * spacing.
     */
    public float spacing;
    /**
     * Upper bound on the rounding; cellPath caps it at half the shorter edge at each corner.
     */
    public float cornerRadius;
    /**
     * Painted first in every draw, also under a background bitmap.
     */
    public int backgroundColor = Color.WHITE;
    public Bitmap backgroundBitmap;
    // true: backgroundBitmap is a pattern tile; false: a photo covering the canvas.
    public boolean backgroundTiled;

    /**
     * Set on touch down, cleared to TOUCH_NONE on up, cancel, or when the zoom's second finger
     * lifts.
     */
    public int touchMode = TOUCH_NONE;
    /**
     * Cell where the current pan or zoom began.
     */
    public int touchCell = -1;
    /**
     * Cell outlined while dragging; -1 hides the outline.
     */
    public int targetCell = -1;
    public Divider divider;
    /**
     * lastX and lastY hold the previous event's point so moves apply deltas; startDistance and
     * startZoom are taken when the second finger lands.
     */
    private float lastX, lastY, startDistance, startZoom;

    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps the photo only where the layer already holds the shape's pixels.
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(StrokeStyle.DEFAULT_COLOR);
        // The width is in pixels, not dp.
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setPathEffect(StrokeStyle.createDashEffect());
    }

    /** Tab icons of the background chooser: none, colour, then one per PATTERNS row. */
    public static ArrayList<ImageItem2> getBaseItems(Activity activity) {
        // The order is the chooser's tab order: 0 none, 1 colour, then one tab per pattern row
        // from 2; only the first drawable of a row serves as its icon.
        ArrayList<ImageItem2> items = new ArrayList<>();
        items.add(new ImageItem2(R.drawable.collage_bg_none));
        items.add(new ImageItem2(R.drawable.collage_bg_color));
        for (int[] row : PATTERNS) {
            items.add(new ImageItem2(row[0]));
        }
        return items;
    }

    /** The pattern images of a pack folder, by name; null when the folder can't be listed. */
    public static ArrayList<ImageItem2> getPatternItems(String folderPath, int level) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return null;
        }
        // File ordering compares path names, so the list follows file names and stays the same
        // between runs.
        Arrays.sort(files);
        ArrayList<ImageItem2> items = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && AppUtils.isImageFile(file.getName())) {
                // No resource id: isFile and path say where the image is.
                ImageItem2 item = new ImageItem2(0);
                item.isFile = true;
                item.path = file.getAbsolutePath();
                item.level = level;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The templates for photoCount photos on a width x height canvas. One photo gets a single
     * full cell. There is no set for 11 or 14 photos: they get the 10- and 13-photo sets, and
     * more than 15 the 15-photo set, so the photos past the cell count are left out.
     */
    public static BaseLayout createLayouts(int photoCount, int width, int height) {
        // Counts of 0 and 1 both fall to the single-cell default.
        switch (Math.min(photoCount, 15)) {
            case 2:
                return new CollageTemplate(width, height);
            case 3:
                return new PieceSet(width, height);
            case 4:
                return new CollageTemplate2(width, height);
            case 5:
                return new PieceShapes(width, height);
            case 6:
                return new SymbolShapes(width, height);
            case 7:
                return new ShapeLayout(width, height);
            case 8:
                return new ShapeLayout2(width, height);
            case 9:
                return new TilePattern(width, height);
            case 10:
            case 11:
                return new CollageLayout(width, height);
            case 12:
                return new CollageLayout2(width, height);
            case 13:
            case 14:
                return new SplitTilePattern(width, height);
            case 15:
                return new TileLayout(width, height);
            default:
                // One template with one rectangle covering the canvas, corners clockwise from the
                // top left.
                BaseLayout single = new BaseLayout();
                ArrayList<PointF[]> cells = new ArrayList<>();
                cells.add(new PointF[]{new PointF(0, 0), new PointF(width, 0),
                        new PointF(width, height), new PointF(0, height)});
                single.groups.add(new PolygonGroup(cells));
                return single;
        }
    }

    public void setPhotos(List<Bitmap> photos) {
        // Copied, so later changes to the caller's list do not reach the view.
        this.photos = new ArrayList<>(photos);
        // Before the first layout the size is 0; onSizeChanged builds the templates then.
        if (getWidth() > 0 && getHeight() > 0) {
            buildLayouts(getWidth(), getHeight());
        }
        invalidate();
    }

    public PolygonGroup getTemplate() {
        // Needs layouts to be built; before that it throws NullPointerException.
        return layouts.groups.get(templateIndex);
    }

    /** Shows template index; the photos keep their cells, their zoom and offset start over. */
    public void setTemplate(int index) {
        // index is not range-checked here and must be below layouts.groups.size().
        templateIndex = index;
        // false keeps the cell-to-photo mapping when the new template has the same cell count;
        // otherwise cell i gets photo i again.
        resetCells(false);
        invalidate();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /** A plain colour background. */
    public void setCollageColor(int color) {
        // backgroundTiled is left as it was; it is not read while backgroundBitmap is null.
        backgroundColor = color;
        backgroundBitmap = null;
        invalidate();
    }

    /** A pattern tile repeated over the canvas. */
    public void setPattern(Bitmap tile) {
        backgroundBitmap = tile;
        backgroundTiled = true;
        invalidate();
    }

    /** A photo scaled to cover the canvas. */
    public void setBackgroundPhoto(Bitmap photo) {
        backgroundBitmap = photo;
        backgroundTiled = false;
        invalidate();
    }

    /** No background: the gaps stay clear. */
    public void clearBackground() {
        // A transparent colour leaves the canvas clear and makes isTranslucent true.
        backgroundColor = Color.TRANSPARENT;
        backgroundBitmap = null;
        invalidate();
    }

    /** The background lets the gaps show through (so a saved collage needs PNG). */
    public boolean isTranslucent() {
        // Example: a colour with alpha 128 and no bitmap is translucent; any background bitmap
        // counts as opaque, even a pattern with transparent pixels.
        return backgroundBitmap == null && Color.alpha(backgroundColor) < 255;
    }

    /** The collage as drawn, at the view's size, without the touch outline. */
    public Bitmap exportBitmap() {
        // ARGB_8888 keeps the alpha a translucent background leaves. The view must have been laid
        // out, as a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawCollage(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square canvas, as large as the space allows.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sets are built in pixels, so a new size needs new instances.
        if (w > 0 && h > 0 && !photos.isEmpty()) {
            buildLayouts(w, h);
        }
    }

    private void buildLayouts(int w, int h) {
        layouts = createLayouts(photos.size(), w, h);
        // Keeps the chosen template when the new set is large enough, otherwise takes its last
        // one: template 7 in a set of 5 becomes 4.
        templateIndex = Math.min(templateIndex, layouts.groups.size() - 1);
        // true puts photo i back in cell i, since the photo list or the set has changed.
        resetCells(true);
    }

    private void resetCells(boolean newPhotos) {
        int count = getTemplate().polygons.size();
        if (newPhotos || cellPhotos.length != count) {
            cellPhotos = new int[count];
            for (int i = 0; i < count; i++) {
                // Cells past photos.size() keep an index with no photo and are skipped by
                // drawCell.
                cellPhotos[i] = i;
            }
        }
        // Zoom and offsets always start over, even when the mapping is kept.
        zooms = new float[count];
        Arrays.fill(zooms, 1);
        offsetsX = new float[count];
        offsetsY = new float[count];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layouts == null) {
            return;
        }
        drawCollage(canvas);
        if (targetCell >= 0) {
            // The outline follows what was drawn: the inset rounded path, or the inset box for a
            // shape cell.
            canvas.drawPath(cellOutline(getTemplate(), targetCell), outlinePaint);
        }
    }

    public void drawCollage(Canvas canvas) {
        // The colour goes down first so a background bitmap with transparent areas shows it
        // through.
        canvas.drawColor(backgroundColor);
        // A bitmap that CollageController has since recycled is not drawn.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            if (backgroundTiled) {
                // A new shader per draw picks up a changed tile; REPEAT in both directions tiles
                // from the top-left corner.
                backgroundPaint.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
                // Cleared so the paint holds no reference to the tile between draws.
                backgroundPaint.setShader(null);
            } else {
                // Cover fit with zoom 1 and no offset: the photo fills the canvas, cropped along
                // its longer side.
                canvas.drawBitmap(backgroundBitmap,
                        coverMatrix(backgroundBitmap, new RectF(0, 0, getWidth(), getHeight()), 1, 0, 0), backgroundPaint);
            }
        }
        // With no template yet, only the background is drawn; exportBitmap can reach this point.
        if (layouts == null) {
            return;
        }
        PolygonGroup template = getTemplate();
        for (int cell : drawOrder(template)) {
            drawCell(canvas, template, cell);
        }
    }

    private void drawCell(Canvas canvas, PolygonGroup template, int cell) {
        // A cell whose photo index has no bitmap stays empty and shows the background.
        if (cellPhotos[cell] >= photos.size()) {
            return;
        }
        Bitmap photo = photos.get(cellPhotos[cell]);
        // The cover fit uses the cell's bounding box before the inset, so spacing crops the photo
        // rather than shrinking it.
        Matrix matrix = coverMatrix(photo, bounds(template.polygons.get(cell)), zooms[cell], offsetsX[cell], offsetsY[cell]);
        int shape = shapeOf(template, cell);
        if (shape >= 0) {
            // The shape is drawn into a layer, then the photo only where the shape is.
            RectF box = insetBounds(template, cell);
            // saveLayer gives an offscreen buffer limited to box, so SRC_IN sees only the shape
            // and not the photos already drawn.
            int saved = canvas.saveLayer(box, null);
            PathIcon.shapes[shape].draw(canvas, box.width(), box.height(), box.left, box.top, false);
            canvas.drawBitmap(photo, matrix, maskedPaint);
            // Restoring composites the masked photo onto the canvas.
            canvas.restoreToCount(saved);
        } else {
            // CLAMP repeats the edge pixels where zoom or offsets leave part of the cell
            // uncovered.
            BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            photoPaint.setShader(shader);
            // Rebuilt on every draw from the current spacing and radius, so after a divider move
            // it follows the moved vertices.
            canvas.drawPath(cellPath(template.polygons.get(cell), spacing / 2, cornerRadius), photoPaint);
            photoPaint.setShader(null);
        }
    }

    /** The cells in drawing order: the overlay cell last. */
    private static int[] drawOrder(PolygonGroup template) {
        // Example: 4 cells with mode 1 give 0, 2, 3, 1. With mode -1, or one past the last cell,
        // the loop copies every cell and nothing is appended.
        int count = template.polygons.size();
        int[] order = new int[count];
        int k = 0;
        for (int i = 0; i < count; i++) {
            if (i != template.mode) {
                order[k++] = i;
            }
        }
        if (template.mode >= 0 && template.mode < count) {
            order[k] = template.mode;
        }
        return order;
    }

    /** Index into PathIcon.shapes masking the cell, or -1. */
    private static int shapeOf(PolygonGroup template, int cell) {
        // The first anchor for the cell wins.
        for (CellAnchor anchor : template.anchors) {
            if (anchor.cellIndex == cell) {
                return anchor.shapeIndex;
            }
        }
        return -1;
    }

    private RectF insetBounds(PolygonGroup template, int cell) {
        RectF box = bounds(template.polygons.get(cell));
        // inset works on every side, so the box loses spacing in both width and height.
        box.inset(spacing / 2, spacing / 2);
        return box;
    }

    private Path cellOutline(PolygonGroup template, int cell) {
        // A shape cell's outline is its inset box, because the shape itself is drawn by PathIcon,
        // not as a path here.
        if (shapeOf(template, cell) >= 0) {
            Path path = new Path();
            path.addRect(insetBounds(template, cell), Path.Direction.CW);
            return path;
        }
        return cellPath(template.polygons.get(cell), spacing / 2, cornerRadius);
    }

    /** Scales the bitmap to cover box, then by zoom about the box's centre, then moves it by dx, dy. */
    private static Matrix coverMatrix(Bitmap bitmap, RectF box, float zoom, float dx, float dy) {
        // Example: a 1000x500 photo in a 300x300 box takes max(0.3, 0.6) = 0.6, so 600x300 cropped
        // at the sides; zoom 2 makes it 1200x600, still centred.
        float scale = Math.max(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight()) * zoom;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The centre of the scaled photo goes onto the box centre, then shifts by the user's
        // offset.
        matrix.postTranslate(box.centerX() - bitmap.getWidth() * scale / 2 + dx,
                box.centerY() - bitmap.getHeight() * scale / 2 + dy);
        return matrix;
    }

    public static RectF bounds(PointF[] cell) {
        // Starting from the first point means union needs no empty case; an empty array throws.
        RectF box = new RectF(cell[0].x, cell[0].y, cell[0].x, cell[0].y);
        for (PointF p : cell) {
            box.union(p.x, p.y);
        }
        return box;
    }

    /**
     * Shoelace formula; the sign gives the winding. Example: (0,0), (10,0), (10,10), (0,10) gives
     * 100.
     */
    private static float signedArea(PointF[] cell) {
        float sum = 0;
        for (int i = 0; i < cell.length; i++) {
            PointF a = cell[i], b = cell[(i + 1) % cell.length];
            sum += a.x * b.y - b.x * a.y;
        }
        return sum / 2;
    }

    /**
     * The cell's outline moved inward by inset (each edge along its normal, neighbours meeting at
     * the intersection of the moved edges, which holds for concave cells too), its corners cut
     * round with radius.
     */
    public static Path cellPath(PointF[] cell, float inset, float radius) {
        ArrayList<PointF> points = new ArrayList<>();
        for (PointF p : cell) {
            // Consecutive points within 0.01 px are merged so no zero-length edge divides by zero
            // below.
            if (points.isEmpty() || distance(p, points.get(points.size() - 1)) > 0.01f) {
                points.add(p);
            }
        }
        // A closing point that repeats the first is dropped the same way.
        if (points.size() > 1 && distance(points.get(0), points.get(points.size() - 1)) <= 0.01f) {
            points.remove(points.size() - 1);
        }
        int n = points.size();
        // The winding's sign makes the normals below point inward for either vertex order.
        float sign = signedArea(points.toArray(new PointF[0])) >= 0 ? 1 : -1;
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) {
            PointF prev = points.get((i + n - 1) % n), p = points.get(i), next = points.get((i + 1) % n);
            float d1x = p.x - prev.x, d1y = p.y - prev.y, d2x = next.x - p.x, d2y = next.y - p.y;
            float l1 = (float) Math.hypot(d1x, d1y), l2 = (float) Math.hypot(d2x, d2y);
            // inward normals of the edges prev→p and p→next
            float n1x = -sign * d1y / l1, n1y = sign * d1x / l1, n2x = -sign * d2y / l2, n2y = sign * d2x / l2;
            float cross = d1x * d2y - d1y * d2x;
            // Nearly parallel edges, with the cross product under 1e-4 of their lengths' product,
            // have no stable intersection, so the point is pushed along the first normal only.
            if (Math.abs(cross) < 1e-4f * l1 * l2) {
                xs[i] = p.x + inset * n1x;
                ys[i] = p.y + inset * n1y;
            } else {
                // Solves p + inset·n1 + s·d1 = p + inset·n2 + u·d2 for s, the step along the first
                // moved edge to where it meets the second; at a square corner with inset 5 the
                // point moves 5 along each normal.
                float wx = inset * (n2x - n1x), wy = inset * (n2y - n1y);
                float s = (wx * d2y - wy * d2x) / cross;
                xs[i] = p.x + inset * n1x + s * d1x;
                ys[i] = p.y + inset * n1y + s * d1y;
            }
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // Radius 0 or less gives sharp corners, a plain polygon.
            if (radius <= 0) {
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
                continue;
            }
            int a = (i + n - 1) % n, b = (i + 1) % n;
            float la = (float) Math.hypot(xs[a] - xs[i], ys[a] - ys[i]);
            float lb = (float) Math.hypot(xs[b] - xs[i], ys[b] - ys[i]);
            // Capped at half the shorter neighbouring edge so two roundings on one edge never
            // overlap: radius 30 beside an edge of 40 becomes 20.
            float r = Math.min(radius, Math.min(la, lb) / 2);
            // These points lie r from the corner along each edge; quadTo bends from one to the
            // other with the corner as its control point.
            float ax = xs[i] + (xs[a] - xs[i]) * r / la, ay = ys[i] + (ys[a] - ys[i]) * r / la;
            float bx = xs[i] + (xs[b] - xs[i]) * r / lb, by = ys[i] + (ys[b] - ys[i]) * r / lb;
            if (i == 0) {
                path.moveTo(ax, ay);
            } else {
                path.lineTo(ax, ay);
            }
            path.quadTo(xs[i], ys[i], bx, by);
        }
        path.close();
        return path;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The cell at x, y: the overlay cell first, then the others from the top down; -1 for none. */
    public int cellAt(float x, float y) {
        PolygonGroup template = getTemplate();
        // Cells later in the list draw over earlier ones, so they are hit-tested first.
        if (template.mode >= 0 && contains(template, template.mode, x, y)) {
            return template.mode;
        }
        for (int i = template.polygons.size() - 1; i >= 0; i--) {
            if (i != template.mode && contains(template, i, x, y)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(PolygonGroup template, int cell, float x, float y) {
        PointF[] points = template.polygons.get(cell);
        // A shape cell is its bounds (its corners need not make a simple polygon).
        if (shapeOf(template, cell) >= 0) {
            return bounds(points).contains(x, y);
        }
        // Even-odd ray casting: each edge crossed by a ray to the right of x, y flips inside. The
        // y test skips horizontal edges, so the division never sees a zero denominator.
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            if ((points[i].y > y) != (points[j].y > y)
                    && x < (points[j].x - points[i].x) * (y - points[i].y) / (points[j].y - points[i].y) + points[i].x) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Swaps the photos of two cells; both start again unzoomed and centred. */
    public void swapCells(int a, int b) {
        int photo = cellPhotos[a];
        cellPhotos[a] = cellPhotos[b];
        cellPhotos[b] = photo;
        // Both cells restart at the cover fit.
        zooms[a] = zooms[b] = 1;
        offsetsX[a] = offsetsY[a] = offsetsX[b] = offsetsY[b] = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layouts == null) {
            // Without templates no touch is taken, so the parent receives it.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dividers are only sought on templates marked rotatable and take precedence over
                // the cell under the finger.
                divider = getTemplate().rotatable ? findDivider(x, y) : null;
                if (divider != null) {
                    touchMode = TOUCH_DIVIDER;
                } else {
                    touchCell = cellAt(x, y);
                    if (touchCell < 0) {
                        // Returning false on down means the rest of this gesture does not come
                        // here.
                        return false;
                    }
                    touchMode = TOUCH_PAN;
                    // The dragged cell is outlined from the start.
                    targetCell = touchCell;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only from a pan when the second finger lands; a third finger changes
                // nothing.
                if (touchMode == TOUCH_PAN && event.getPointerCount() == 2) {
                    touchMode = TOUCH_ZOOM;
                    startDistance = pointerDistance(event);
                    // The zoom is relative: fingers 200 px apart at zoom 1.5 that spread to 300
                    // give 2.25.
                    startZoom = zooms[touchCell];
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_DIVIDER) {
                    // Only the part of the move along the divider's normal counts; a refused move
                    // is lost, and lastX and lastY still advance.
                    moveDivider(divider, (x - lastX) * divider.nx + (y - lastY) * divider.ny);
                } else if (touchMode == TOUCH_PAN) {
                    // The offset follows the finger one to one, unscaled by zoom.
                    offsetsX[touchCell] += x - lastX;
                    offsetsY[touchCell] += y - lastY;
                    // Marks the cell a release here would swap with.
                    targetCell = cellAt(x, y);
                } else if (touchMode == TOUCH_ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    zooms[touchCell] = startZoom * pointerDistance(event) / startDistance;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The zoom ends with the second finger; the rest of the touch does nothing.
                if (touchMode == TOUCH_ZOOM) {
                    touchMode = TOUCH_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A photo let go over another cell swaps with that cell's photo.
                if (touchMode == TOUCH_PAN) {
                    // Only a release over a different cell swaps; a release outside every cell
                    // keeps the pan.
                    int target = cellAt(x, y);
                    if (target >= 0 && target != touchCell) {
                        swapCells(touchCell, target);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                targetCell = -1;
                divider = null;
                invalidate();
                break;
        }
        // Set on every event, so each move measures from the previous event's point.
        lastX = x;
        lastY = y;
        return true;
    }

    private static float pointerDistance(MotionEvent event) {
        // Pointers 0 and 1 by index, so after fingers lift and land again the pair measured may
        // change.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * An inner dividing line: the edges that cells share along one straight line. Moving it moves
     * its vertices, each along a rail (an edge at that vertex that leaves the line), so the cells
     * that meet it keep their other edges.
     */
    public static class Divider {
        /**
         * nx, ny is the unit normal and c the offset, so points on the line satisfy x·nx + y·ny =
         * c; tMin and tMax bound the shared stretch along the line and start out empty.
         */
        public float nx, ny, c, tMin = Float.MAX_VALUE, tMax = -Float.MAX_VALUE;
        /**
         * Each segment holds x1, y1, x2, y2; points and rails are parallel lists, one rail per
         * point.
         */
        public ArrayList<float[]> segments = new ArrayList<>();
        public ArrayList<PointF> points = new ArrayList<>();
        public ArrayList<float[]> rails = new ArrayList<>();
    }

    /** The divider of the current template within 16 dp of x, y, or null. */
    public Divider findDivider(float x, float y) {
        // 16 dp in pixels; the nearest segment within it wins across all dividers.
        float best = 16 * getResources().getDisplayMetrics().density;
        Divider found = null;
        // Dividers are found afresh from the current vertices on each touch down.
        for (Divider d : findDividers(getTemplate())) {
            for (float[] s : d.segments) {
                float dist = segmentDistance(x, y, s);
                if (dist < best) {
                    best = dist;
                    found = d;
                }
            }
        }
        return found;
    }

    private static float segmentDistance(float x, float y, float[] s) {
        float dx = s[2] - s[0], dy = s[3] - s[1];
        // t projects the point onto the segment, clamped to 0..1, so past an end the distance is
        // to that end: segment (0,0)-(10,0) and point (15,3) give t = 1 and about 5.83. Segments
        // are always longer than 1 px, so the denominator is never 0.
        float t = Math.max(0, Math.min(1, ((x - s[0]) * dx + (y - s[1]) * dy) / (dx * dx + dy * dy)));
        return (float) Math.hypot(x - s[0] - t * dx, y - s[1] - t * dy);
    }

    /** The dividers of a template: stretches of edge that two cells share, grouped by line. */
    public static List<Divider> findDividers(PolygonGroup template) {
        List<PointF[]> cells = template.polygons;
        List<Divider> dividers = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            PointF[] a = cells.get(i);
            for (int j = i + 1; j < cells.size(); j++) {
                PointF[] b = cells.get(j);
                for (int e = 0; e < a.length; e++) {
                    PointF p = a[e], q = a[(e + 1) % a.length];
                    float length = distance(p, q);
                    // Edges shorter than EPSILON have no direction and are skipped.
                    if (length < EPSILON) {
                        continue;
                    }
                    float ux = (q.x - p.x) / length, uy = (q.y - p.y) / length;
                    for (int f = 0; f < b.length; f++) {
                        PointF r = b[f], s = b[(f + 1) % b.length];
                        // Both ends of b's edge must lie within EPSILON of the line through p and
                        // q, measured along its normal (-uy, ux).
                        if (Math.abs((r.x - p.x) * -uy + (r.y - p.y) * ux) > EPSILON
                                || Math.abs((s.x - p.x) * -uy + (s.y - p.y) * ux) > EPSILON) {
                            continue;
                        }
                        // tr and ts are b's ends measured along a's edge from p; the overlap is
                        // clipped to 0..length.
                        float tr = (r.x - p.x) * ux + (r.y - p.y) * uy, ts = (s.x - p.x) * ux + (s.y - p.y) * uy;
                        float lo = Math.max(0, Math.min(tr, ts)), hi = Math.min(length, Math.max(tr, ts));
                        // Overlaps of 1 px or less, such as cells meeting at a corner, are not
                        // dividers.
                        if (hi - lo > 1) {
                            addSegment(dividers, p.x + ux * lo, p.y + uy * lo, p.x + ux * hi, p.y + uy * hi);
                        }
                    }
                }
            }
        }
        for (Divider d : dividers) {
            // Vertices are gathered only after all segments are in, since each segment can widen a
            // divider's extent.
            collectPoints(d, cells);
        }
        return dividers;
    }

    private static void addSegment(List<Divider> dividers, float x1, float y1, float x2, float y2) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float nx = -(y2 - y1) / length, ny = (x2 - x1) / length;
        // The normal is turned into one half-plane (nx > 0, or ny > 0 when nx is 0), so the same
        // line found in either direction gets the same nx, ny and c.
        if (nx < 0 || (nx == 0 && ny < 0)) {
            nx = -nx;
            ny = -ny;
        }
        float c = x1 * nx + y1 * ny;
        Divider divider = null;
        for (Divider d : dividers) {
            // Same line: normals within about 0.8 degrees and offsets within EPSILON; the last
            // match is kept.
            if (d.nx * nx + d.ny * ny > 0.9999f && Math.abs(d.c - c) < EPSILON) {
                divider = d;
            }
        }
        if (divider == null) {
            divider = new Divider();
            divider.nx = nx;
            divider.ny = ny;
            divider.c = c;
            dividers.add(divider);
        }
        divider.segments.add(new float[]{x1, y1, x2, y2});
        // extent along the line, t = position · (-ny, nx)
        for (float t : new float[]{-x1 * divider.ny + y1 * divider.nx, -x2 * divider.ny + y2 * divider.nx}) {
            divider.tMin = Math.min(divider.tMin, t);
            divider.tMax = Math.max(divider.tMax, t);
        }
    }

    /** The vertices on the divider within its extent, each with the rail it moves along. */
    private static void collectPoints(Divider d, List<PointF[]> cells) {
        // Keyed by identity: each PointF object on the line is moved once, and equal copies held
        // by different cells are each collected, so every cell follows.
        IdentityHashMap<PointF, Boolean> seen = new IdentityHashMap<>();
        for (PointF[] cell : cells) {
            for (PointF p : cell) {
                float t = -p.x * d.ny + p.y * d.nx;
                // Skipped are objects already taken, points farther than EPSILON from the line,
                // and points past the shared stretch, which belong to edges that only continue the
                // line.
                if (seen.containsKey(p) || Math.abs(p.x * d.nx + p.y * d.ny - d.c) > EPSILON
                        || t < d.tMin - EPSILON || t > d.tMax + EPSILON) {
                    continue;
                }
                seen.put(p, true);
                d.points.add(p);
                d.rails.add(rail(d, p, cells));
            }
        }
    }

    /** Unit direction of the edge at p that leaves the divider most steeply; the normal if none. */
    private static float[] rail(Divider d, PointF p, List<PointF[]> cells) {
        // Starts as the normal with a threshold of 0.1, so edges almost along the divider never
        // become rails and the later division in moveDivider stays bounded.
        float[] best = {d.nx, d.ny};
        float bestDot = 0.1f;
        for (PointF[] cell : cells) {
            for (int k = 0; k < cell.length; k++) {
                // Every cell with a vertex at p contributes both of its neighbouring edges.
                if (distance(cell[k], p) > EPSILON) {
                    continue;
                }
                for (PointF other : new PointF[]{cell[(k + cell.length - 1) % cell.length], cell[(k + 1) % cell.length]}) {
                    float length = distance(other, p);
                    if (length < EPSILON) {
                        continue;
                    }
                    float rx = (other.x - p.x) / length, ry = (other.y - p.y) / length;
                    // Compared by absolute cosine with the normal, so the chosen direction may
                    // point to either side of the line.
                    if (Math.abs(rx * d.nx + ry * d.ny) > bestDot) {
                        bestDot = Math.abs(rx * d.nx + ry * d.ny);
                        best = new float[]{rx, ry};
                    }
                }
            }
        }
        return best;
    }

    /**
     * Moves the divider by delta along its normal. A move that would put a vertex off the canvas,
     * turn a cell or one of its edges round, or shrink a cell below a tenth of the canvas side
     * squared is refused.
     * Returns whether it moved.
     */
    public boolean moveDivider(Divider d, float delta) {
        float[] xs = new float[d.points.size()], ys = new float[d.points.size()];
        for (int i = 0; i < xs.length; i++) {
            PointF p = d.points.get(i);
            float[] r = d.rails.get(i);
            // t is how far to slide along the rail for the point to move delta along the normal: a
            // rail at 60 degrees to the normal (cosine 0.5) needs t = 2·delta.
            float t = delta / (r[0] * d.nx + r[1] * d.ny);
            xs[i] = p.x + t * r[0];
            ys[i] = p.y + t * r[1];
            // Any point leaving the canvas by more than EPSILON refuses the whole move before
            // anything changes.
            if (xs[i] < -EPSILON || ys[i] < -EPSILON || xs[i] > getWidth() + EPSILON || ys[i] > getHeight() + EPSILON) {
                return false;
            }
        }
        // Example: on a 1000 px canvas the floor is (1000/10)² = 10,000 px².
        float minArea = (float) Math.pow(Math.min(getWidth(), getHeight()) / 10f, 2);
        for (PointF[] cell : getTemplate().polygons) {
            PointF[] moved = new PointF[cell.length];
            for (int k = 0; k < cell.length; k++) {
                // indexOf compares by value, so a vertex equal to a moved point is tested at its
                // new place.
                int i = d.points.indexOf(cell[k]);
                moved[k] = i < 0 ? cell[k] : new PointF(xs[i], ys[i]);
            }
            float before = signedArea(cell), after = signedArea(moved);
            // A changed area sign means the cell turned inside out; shrinking is refused only once
            // the area would fall below the floor, and growing is always allowed.
            if (Math.signum(before) != Math.signum(after) || (Math.abs(after) < Math.abs(before) && Math.abs(after) < minArea)) {
                return false;
            }
            // no edge may turn round (two vertices passing each other)
            for (int k = 0; k < cell.length; k++) {
                PointF a = cell[k], b = cell[(k + 1) % cell.length], c = moved[k], e = moved[(k + 1) % cell.length];
                // A negative dot product between an edge's direction before and after means its
                // ends have swapped places.
                if ((b.x - a.x) * (e.x - c.x) + (b.y - a.y) * (e.y - c.y) < 0) {
                    return false;
                }
            }
        }
        // The vertices change only after every check has passed, so a refused move leaves the
        // template as it was.
        for (int i = 0; i < xs.length; i++) {
            d.points.get(i).set(xs[i], ys[i]);
        }
        // The offset follows the points so the same Divider stays on its line for the next move of
        // the drag.
        d.c += delta;
        invalidate();
        return true;
    }

    /**
     * A size x size picture of the template (built for that size): its cells in color, outlined
     * in white so that overlapping cells show, on a clear ground.
     */
    public static Bitmap templateThumbnail(PolygonGroup template, int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        PorterDuffXfermode srcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        for (int cell : drawOrder(template)) {
            int shape = shapeOf(template, cell);
            if (shape >= 0) {
                RectF box = bounds(template.polygons.get(cell));
                // A 1 px inset leaves a clear line between a shape cell and its neighbours.
                box.inset(1, 1);
                int saved = canvas.saveLayer(box, null);
                PathIcon.shapes[shape].draw(canvas, box.width(), box.height(), box.left, box.top, false);
                // The colour is painted SRC_IN into the layer so only the shape keeps it; the mode
                // is removed before the paint is used again.
                paint.setXfermode(srcIn);
                canvas.drawRect(box, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(saved);
            } else {
                // Inset by 1 px with no rounding; the stroke has the default width 0, a one-pixel
                // hairline.
                Path path = cellPath(template.polygons.get(cell), 1, 0);
                canvas.drawPath(path, paint);
                canvas.drawPath(path, outline);
            }
        }
        return bitmap;
    }
}
