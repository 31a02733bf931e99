/*
 * Builds a fixed catalogue of collage layouts in pixel space. The constructor scales fractional
 * corner positions by the given width and height, then appends one PolygonGroup per layout to the
 * inherited groups list in a fixed order. Each group holds one polygon per photo cell. Split
 * layouts tile the frame edge to edge, while overlay layouts pair a full-frame rectangle with a
 * smaller inner shape. Several blocks reuse local variables left set by an earlier block, so the
 * blocks' order and values depend on one another.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Declares no fields of its own; all layout data is written into the inherited groups list while
 * the constructor runs.
 */
public class CollageTemplate extends BaseLayout{

    /**
     * Vertices are fractions of width and height, so a 1000 by 800 call puts the first column
     * split at x = 500. Zero dimensions collapse every polygon onto the origin, and nothing here
     * rejects them. The list is created after the implicit super() call, so any groups value set
     * there is replaced.
     */
    public CollageTemplate(int width, int height) {
        groups = new ArrayList<PolygonGroup>();

        PolygonGroup polygonGroup;
        ArrayList<PointF[]> _points;

        // Because _minX and _minY are zero, every later _minX + _maxX * f is simply f times width.
        // The int product is widened to float on assignment.
        float _maxX=1*width;
        float _maxY=1*height;
        float _minX=0*width;
        float _minY=0*height;

        //two column
        _points = new ArrayList<PointF[]>();
        // The left half spans x 0 to 0.5 width over the full height. The right half on the next
        // line starts at the same x, so the two cells share one edge with no gap or overlap.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_maxX*0.5f,_maxY),new PointF(_maxX*0.5f,_minY),new PointF(_minX,_minY)});
        _points.add(new PointF[]{new PointF(_maxX*0.5f,_minY),new PointF(_maxX*1f,_minY),new PointF(_maxX*1f,_maxY),new PointF(_maxX*0.5f,_maxY)});
        // Plain split groups keep PolygonGroup's defaults, while the fixed groups below set
        // rotatable false and mode 1 explicitly.
        groups.add(new PolygonGroup(_points));

        //two rows
        _points = new ArrayList<PointF[]>();
        // Splits at half height: the first polygon covers y from h/2 to h, the second from 0 to
        // h/2.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_maxY*0.5f),new PointF(_maxX*1f,_maxY*0.5f),new PointF(_maxX*1f,_maxY)});
        _points.add(new PointF[]{new PointF(_minX,_maxY*0.5f),new PointF(_minX,_minY),new PointF(_maxX*1f,_minY),new PointF(_maxX*1f,_maxY*0.5f)});
        groups.add(new PolygonGroup(_points));

        //two overlapping blocks
        _points = new ArrayList<PointF[]>();
        // The two blocks deliberately overlap. With 1000 by 800, the first covers x 0 to 800 and y
        // 0 to 576, and the second covers x 500 to 1000 and y 440 to 800. They share the region x
        // 500 to 800, y 440 to 576.
        _points.add(new PointF[]{new PointF(_minX,_maxY*0.72f),new PointF(_minX,_minY),new PointF(_maxX*0.8f,_minY),new PointF(_maxX*0.8f,_maxY*0.72f)});
        _points.add(new PointF[]{new PointF(_maxX*1f,_maxY*0.55f),new PointF(_maxX*1f,_maxY),new PointF(_maxX*0.5f,_maxY),new PointF(_maxX*0.5f,_maxY*0.55f)});
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        // One anchor is added per polygon, with first arguments 0 and 1. The later copies of the
        // banded layout differ from their neighbours only in the second argument.
        polygonGroup.anchors.add(new CellAnchor(0,0));
        polygonGroup.anchors.add(new CellAnchor(1,0));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //two overlapping blocks, mirrored

        _points = new ArrayList<PointF[]>();
        // Mirror image of the previous pair. With 1000 by 800, the first block covers x 0 to 700
        // and y 240 to 800, the second covers x 550 to 1000 and y 0 to 360, and they overlap in x
        // 550 to 700, y 240 to 360.
        _points.add(new PointF[]{new PointF(_minX,_maxY*1f),new PointF(_minX,_maxY*0.3f),new PointF(_maxX*0.7f,_maxY*0.3f),new PointF(_maxX*0.7f,_maxY*1f)});
        _points.add(new PointF[]{new PointF(_maxX*1f,_maxY*0f),new PointF(_maxX*1f,_maxY*0.45f),new PointF(_maxX*0.55f,_maxY*0.45f),new PointF(_maxX*0.55f,_maxY*0f)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(0,1));
        polygonGroup.anchors.add(new CellAnchor(1,1));
        polygonGroup.setMode(1);
         groups.add(polygonGroup);

        //-------------------------------------------------
        _points = new ArrayList<PointF[]>();
        // Two full-height bands that overlap by a fifth of the width. With width 1000, the first
        // runs from x 0 to 600 and the second from 400 to 1000.
        float _endPointX = _maxX*0.6f;
        float  _startPointX = _maxX*0.4f;
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_endPointX,_maxY),new PointF(_endPointX,_minY),new PointF(_minX,_minY)});
        _points.add(new PointF[]{new PointF(_startPointX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_startPointX,_maxY)});
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(0,0));
        polygonGroup.anchors.add(new CellAnchor(1,0));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //--------------------
        _points = new ArrayList<PointF[]>();
        // Same geometry as the previous group, reusing _endPointX and _startPointX as already set.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_endPointX,_maxY),new PointF(_endPointX,_minY),new PointF(_minX,_minY)});
        _points.add(new PointF[]{new PointF(_startPointX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_startPointX,_maxY)});
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        // Only the anchor second argument distinguishes this group: 9 here, 0 in the group before
        // and 1 in the group after.
        polygonGroup.anchors.add(new CellAnchor(0,9));
        polygonGroup.anchors.add(new CellAnchor(1,9));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //--------------------
        _points = new ArrayList<PointF[]>();
        _endPointX = _maxX*0.6f;
         _startPointX = _maxX*0.4f;
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_endPointX,_maxY),new PointF(_endPointX,_minY),new PointF(_minX,_minY)});
        _points.add(new PointF[]{new PointF(_startPointX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_startPointX,_maxY)});
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(0,1));
        polygonGroup.anchors.add(new CellAnchor(1,1));
        polygonGroup.setMode(1);
         groups.add(polygonGroup);

        //---------------------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        // A full-frame rectangle comes first, then an inset rectangle. Despite the names, _poqY is
        // the start fraction and _poqX the end fraction on both axes.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        float _poqY = 0.13f;
        float _poqX = 0.87f;
        // Margins scale separately on each axis. With 1000 by 800, the inset runs from (130, 104)
        // to (870, 696), so the pixel margins match only on a square frame.
        float startX =_maxX*_poqY;
        float startY =_maxY*_poqY;
        float endX =_maxX*_poqX;
        float endY =_maxY*_poqX;
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,0));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //-----------------------

        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // A margin of 0.23 on each side leaves an inner rectangle covering 54 percent of each
        // dimension.
        _poqY = 0.23f;
        _poqX = 0.77f;
        startX =_maxX*_poqY;
        startY =_maxY*_poqY;
        endX =_maxX*_poqX;
        endY =_maxY*_poqX;

        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,1));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //-----------------------

        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // A margin of 0.17 on each side leaves an inner rectangle covering 66 percent of each
        // dimension, anchored with second argument 35.
        _poqY = 0.17f;
        _poqX = 0.83f;
        startX =_maxX*_poqY;
        startY =_maxY*_poqY;
        endX =_maxX*_poqX;
        endY =_maxY*_poqX;

        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,35));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);
        //---------------------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        // Same 0.23 inset as two groups earlier, but no anchors are added.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        _poqY = 0.23f;
        _poqX = 0.77f;
        startX =_maxX*_poqY;
        startY =_maxY*_poqY;
        endX =_maxX*_poqX;
        endY =_maxY*_poqX;
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //---------------------------------------------------------------------------
        //triangle
        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // Triangle over a full-frame rectangle. With 1000 by 800, the apex is at (500, 160) and
        // the base runs from (154, 640) to (846, 640), so the base is 692 wide and the triangle
        // 480 tall.
        startX =_maxX*0.5f;
        startY =_maxY*0.2f;
        endX =_maxX*0.846f;
        endY =_maxY*0.8f;
        float endX1 =_maxX*0.154f;

        _points.add(new PointF[]{new PointF(startX,startY),new PointF(endX,endY),new PointF(endX1,endY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);




        //two rows
        _points = new ArrayList<PointF[]>();
         // Horizontal split at one third of the height. With height 900, the first polygon covers
         // y 300 to 900 and the second covers y 0 to 300.
         _poqY = 0.33333334f;
         endX =_maxX*1f;
        endY =_minY+(_maxY*_poqY);
        startX =_minX;
        startY =_minY+(_maxY*_poqY);
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(startX,startY),new PointF(endX,endY),new PointF(endX,_maxY)});
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(_minX,_minY),new PointF(_minX+_maxX*1f,_minY),new PointF(endX,endY)});
        groups.add(new PolygonGroup(_points));

        //---------------------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // Repeats the 0.13 inset of the earlier group using literal fractions, here with anchor
        // second argument 7.
        startX =_maxX*0.13f;
        startY =_maxY*0.13f;
        endX =_maxX*0.87f;
        endY =_maxY*0.87f;
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,7));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //honeycomb
        _points = new ArrayList<PointF[]>();

        // The zigzag alternates between the heights _poqY1 and _poqY2. Its x fractions step by
        // roughly a sixth of the width.
        float _poqY1 = 0.41667f;
        float _poqY2 = 0.5833f;
        float _poqX1 = 0.333f;
        float _poqX2 = 0.1667f;


        float startX21,startX22,startX23,endX24;
        float startY21,endY24;

        startX =_minX;
        startY =_minY;
        endX =_maxX*1;
        endY =_maxY*1;
        //main part

        startX21 =_maxX*_poqX2;
        endX24 =_maxX*0.8333f;
        startX22 =_maxX*_poqX1;
        startX23 =_maxX*0.6667f;
        startY21 =_maxY*_poqY1;
        endY24 =_maxY*_poqY2;

        // Upper cell: it runs from (0, h) down to the zigzag, then along the zigzag to (w,
        // 0.5833h) and back up to (w, h). On a 1200 square, the zigzag alternates between y of
        // about 500 and about 700 at x of about 0, 200, 400, 600, 800, 1000 and 1200.
        _points.add(new PointF[]{
                new PointF(_minX,_maxY),
                new PointF(startX, endY24),
                new PointF(startX21,startY21),
                new PointF(startX22, endY24),
                new PointF(_minX+_maxX*0.5f,startY21),
                new PointF(startX23, endY24),
                new PointF(endX24,startY21),
                new PointF(endX,endY24),
                new PointF(endX,endY)
        });

        // Resets the same bounds as above. The lower cell walks the bottom of the frame, then
        // retraces the zigzag vertices in reverse order, so both cells share exactly the same
        // edge.
        startX =_minX+_maxX*0;
        startY =_minY;
        endX =_maxX*1;
        endY =_maxY*1;
        _points.add(new PointF[]{
                new PointF(startX, endY24),
                new PointF(startX, startY),
                new PointF(endX,startY),
                new PointF(endX,endY24),
                new PointF(endX24,startY21),
                new PointF(startX23, endY24),
                new PointF(_minX+_maxX*0.5f, startY21),
                new PointF(startX22, endY24),
                new PointF(startX21, startY21)
        });

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable = false;
        // Zigzag groups set concave and leave the mode unset.
        polygonGroup.concave = true;
        groups.add(polygonGroup);


        //---------------------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        // Third copy of the 0.13 inset, here with anchor second argument 9.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        startX =_maxX*0.13f;
        startY =_maxY*0.13f;
        endX =_maxX*0.87f;
        endY =_maxY*0.87f;

        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,9));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);
        //two rows
        _points = new ArrayList<PointF[]>();

        // The boundary slants from half height on the left edge to one third height on the right.
        // With height 900, it runs from y 450 at x 0 to y 300 at x = width.
        _poqY = 0.5f;
        _poqY1 = 0.33333334f;
        startX =_minX;
        startY =_minY+(_maxY*_poqY);
        endX =_maxX*1f;
        endY =_minY+(_maxY*_poqY1);

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(startX,startY),new PointF(endX,endY),new PointF(endX,_maxY)});
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(_minX,_minY),new PointF(_minX+_maxX*1f,_minY),new PointF(endX,endY)});

        groups.add(new PolygonGroup(_points));

        // two rows

        _points = new ArrayList<PointF[]>();

        // Horizontal split at two thirds of the height. With height 900, the cells cover y 600 to
        // 900 and y 0 to 600.
        _poqY = 0.6666667f;
        startX =_minX;
        startY =_minY+(_maxY*_poqY);
        endX =_maxX*1f;
        endY =_minY+(_maxY*_poqY);

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(startX,startY),new PointF(endX,endY),new PointF(endX,_maxY)});
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(_minX,_minY),new PointF(_minX+_maxX*1f,_minY),new PointF(endX,endY)});

        groups.add(new PolygonGroup(_points));
        // two rows, slanted

        _points = new ArrayList<PointF[]>();

        // The boundary slants the other way, from one third of the height on the left to two
        // thirds on the right. With height 900, that is y 300 to y 600.
        _poqY = 0.33333334f;
        _poqY1 = 0.6666667f;
        startX =_minX;
        startY =_minY+(_maxY*_poqY);
        endX =_maxX*1f;
        endY =_minY+(_maxY*_poqY1);

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(startX,startY),new PointF(endX,endY),new PointF(endX,_maxY)});
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(_minX,_minY),new PointF(_minX+_maxX*1f,_minY),new PointF(endX,endY)});

        groups.add(new PolygonGroup(_points));


        //-------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        // Off-centre inset toward the far corner. With 1000 by 800, the inner rectangle runs from
        // (550, 440) to (880, 704). No anchors are added.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        startX =_maxX*0.55f;
        startY =_maxY*0.55f;
        endX =_maxX*0.88f;
        endY =_maxY*0.88f;
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //-------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // With 1000 by 800, this inner rectangle spans x 400 to 880 and y 360 to 744.
        startX =_maxX*0.4f;
        startY =_maxY*0.45f;
        endX =_maxX*0.88f;
        endY =_maxY*0.93f;
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,1));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //-------------------------------------------------------------

        _points = new ArrayList<PointF[]>();
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // Reuses startX, startY, endX and endY from the previous block, so this is the same 0.4 to
        // 0.88 by 0.45 to 0.93 box. Editing or moving that block changes this one too; the anchor
        // second argument is 0 here instead of 1.
        _points.add(new PointF[]{new PointF(startX,startY),new PointF(startX,endY),new PointF(endX,endY),new PointF(endX,startY)});

        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.anchors.add(new CellAnchor(1,0));
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        //-------------------------------------------------------------
        // two columns

        _points = new ArrayList<PointF[]>();
        // Column boundaries at one and two thirds of the width. _twoThirdX is also used by the
        // three groups that follow.
        float _thirdX =_maxX*0.33333334f;
        float _twoThirdX =_maxX*0.6666667f;

        // The narrow left column spans x 0 to w/3, and the wide right column spans w/3 to w.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_thirdX,_minY),new PointF(_thirdX,_maxY)});
        _points.add(new PointF[]{new PointF(_thirdX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_thirdX,_maxY)});
        groups.add(new PolygonGroup(_points));

        // two columns, slanted

        _points = new ArrayList<PointF[]>();
        // The shared edge runs from (w/3, 0) to (2w/3, h). The left cell is therefore a trapezoid
        // that is narrow at y 0 and wide at y h, and the right cell is the complement.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_thirdX,_minY),new PointF(_twoThirdX,_maxY)});
        _points.add(new PointF[]{new PointF(_thirdX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_twoThirdX,_maxY)});
        groups.add(new PolygonGroup(_points));

        // two columns

        _points = new ArrayList<PointF[]>();
        // The wide left column spans x 0 to 2w/3, and the narrow right column spans 2w/3 to w.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_twoThirdX,_minY),new PointF(_twoThirdX,_maxY)});
        _points.add(new PointF[]{new PointF(_twoThirdX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_twoThirdX,_maxY)});
        groups.add(new PolygonGroup(_points));

        // two columns, slanted

        _points = new ArrayList<PointF[]>();
        // The shared edge runs from (2w/3, 0) to (w/3, h), mirroring the earlier slanted pair.
        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_twoThirdX,_minY),new PointF(_thirdX,_maxY)});
        _points.add(new PointF[]{new PointF(_twoThirdX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY),new PointF(_thirdX,_maxY)});
        groups.add(new PolygonGroup(_points));

        // vertical honeycomb

        _points = new ArrayList<PointF[]>();
        // A vertical zigzag alternating between x of about 0.5833w and 0.41667w, with steps of
        // about h/6 down the height.
        float _zigX1 =_maxX*0.5833f;
        float _zigX2 =_maxX*0.41667f;

        // Right cell: from (w, 0) along the top to the zigzag, down the zigzag to (0.5833w, h),
        // then to (w, h).
        _points.add(new PointF[]{
                new PointF(_maxX,_minY),
                new PointF(_zigX1,_minY),
                new PointF(_zigX2,_maxY*0.1667f),
                new PointF(_zigX1,_maxY*0.333f),
                new PointF(_zigX2,_maxY*0.5f),
                new PointF(_zigX1,_maxY*0.6667f),
                new PointF(_zigX2,_maxY*0.8333f),
                new PointF(_zigX1,_maxY),
                new PointF(_maxX,_maxY)
        });
        // Left cell: the frame's left side, then the same zigzag vertices in reverse, so both
        // cells share one edge.
        _points.add(new PointF[]{
                new PointF(_zigX1,_minY),
                new PointF(_minX,_minY),
                new PointF(_minX,_maxY),
                new PointF(_zigX1,_maxY),
                new PointF(_zigX2,_maxY*0.8333f),
                new PointF(_zigX1,_maxY*0.6667f),
                new PointF(_zigX2,_maxY*0.5f),
                new PointF(_zigX1,_maxY*0.333f),
                new PointF(_zigX2,_maxY*0.1667f)
        });
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable = false;
        polygonGroup.concave = true;
        groups.add(polygonGroup);


        //-------------------------------------------------------------
        // hexagon

        _points = new ArrayList<PointF[]>();
        // The hexagon vertices are (0.25w, 0.35h), (0.5w, 0.2h), (0.75w, 0.35h), (0.75w, 0.65h),
        // (0.5w, 0.8h) and (0.25w, 0.65h). On a 1000 square, that puts the points at y 200 and 800
        // and the sides at x 250 and 750.
        _poqX = 0.25f;
        _poqY = 0.35f;
        _poqX1 = 0.75f;
        _poqY1 = 0.65f;
        float _poqX2_1 = 0.5f;
        float _poqY2_1 = 0.2f;
        float _poqY2_2 = 0.8f;

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        _points.add(new PointF[]{
                new PointF(_minX+_maxX*_poqX,_minY+_maxY*_poqY),
                new PointF(_minX+_maxX*_poqX2_1,_minY+_maxY*_poqY2_1),
                new PointF(_minX+_maxX*_poqX1,_minY+_maxY*_poqY),
                new PointF(_minX+_maxX*_poqX1,_minY+_maxY*_poqY1),
                new PointF(_minX+_maxX*_poqX2_1,_minY+_maxY*_poqY2_2),
                new PointF(_minX+_maxX*_poqX,_minY+_maxY*_poqY1)
        });
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        // diamond
        _points = new ArrayList<PointF[]>();
        // _poqX is not reset here, so the left vertex uses the 0.25 left by the hexagon block.
        // _poqX2_1 doubles as the y fraction of the side vertices, giving (0.5w, 0.25h), (0.75w,
        // 0.5h), (0.5w, 0.75h) and (0.25w, 0.5h).
        _poqY2_1 = 0.25f;
        _poqX1 = 0.75f;
        _poqX2_1 = 0.5f;

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        _points.add(new PointF[]{
                new PointF(_minX+_maxX*_poqX2_1,_minY+_maxY*_poqY2_1),
                new PointF(_minX+_maxX*_poqX1,_minY+_maxY*_poqX2_1),
                new PointF(_minX+_maxX*_poqX2_1,_minY+_maxY*_poqX1),
                new PointF(_minX+_maxX*_poqX,_minY+_maxY*_poqX2_1)
        });
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);

        // pentagon
        _points = new ArrayList<PointF[]>();

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        // Paired x fractions sum to one, so the pentagon is symmetric about x = w/2. Its flat edge
        // lies at 0.2619h and its lowest vertex is at (0.5w, 0.794h).
        _points.add(new PointF[]{
                new PointF(_maxX*0.32738096f,_maxY*0.26190478f),
                new PointF(_maxX*0.67261904f,_maxY*0.26190478f),
                new PointF(_maxX*0.7797619f,_maxY*0.5909864f),
                new PointF(_maxX*0.5f,_maxY*0.7942177f),
                new PointF(_maxX*0.22023809f,_maxY*0.5909864f)
        });
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);


        // rotate 180
        _points = new ArrayList<PointF[]>();
        // Reflects the earlier triangle across y = h/2. The apex moves to (0.5w, 0.8h), and the
        // base lies at 0.2h from 0.154w to 0.846w.
        _poqX2_1 = 0.5f;
        _poqY2_1 = 0.2f;
        _poqY2_2 = 0.8f;
        float _poqX3 = 0.846f;
        float _poqX4 = 0.154f;

        _points.add(new PointF[]{new PointF(_minX,_maxY),new PointF(_minX,_minY),new PointF(_maxX,_minY),new PointF(_maxX,_maxY)});
        _points.add(new PointF[]{
                new PointF(_minX+_maxX*_poqX2_1,_minY+_maxY*_poqY2_2),
                new PointF(_minX+_maxX*_poqX3,_minY+_maxY*_poqY2_1),
                new PointF(_minX+_maxX*_poqX4,_minY+_maxY*_poqY2_1)
        });
        polygonGroup = new PolygonGroup(_points);
        polygonGroup.rotatable =false;
        polygonGroup.setMode(1);
        groups.add(polygonGroup);






    }


}
