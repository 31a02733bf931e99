/*
 * Base type for icons that each draw one fixed vector shape into a caller-given box, plus a
 * registry of instances and static settings they share. Callers pick an entry from shapes and call
 * draw, and each subclass fits its shape into the box. When outline is set, a subclass switches
 * its paints to the shared CLEAR xfermode so the shape erases instead of painting. The static
 * fields are global, so setting one affects later draws of every icon that reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

abstract public class PathIcon {

    /**
     * Each element is a single instance, so a position in this array identifies a shape; BlobIcon
     * is created twice in a row and so holds two adjacent positions.
     */
    public static PathIcon[] shapes = new PathIcon[]{
        new ScaledDualPaintIcon(), new CircleIcon2(), new StrokeIconRenderer(), new extraicons.SecondExtraIcon(),
        new ArcIcon(), new BirdIcon(), new IconVariantTwo(), new extraicons.FirstExtraIcon(), new Icon390Shapes(),
        new HexagonIcon(), new StarIcon3(), new TouchIcon(), new FaceShapeIcon(), new ScaledTwoPathIcon(),
        new SpiralIcon(), new Icon512Outline(), new SquareIcon(), new DropIcon(), new BrushIcon(), new PhotoIcon(),
        new MagnifierIcon(), new FlameIcon(), new IconVariantOne(), new SpikeIcon(), new AvatarIcon(), new BadgeIcon3(),
        new PinIcon(), new RoundedHeartIcon(), new PinStarIcon(), new ScaledLeafIcon(), new PersonIcon(),
        new SquareGlyph(), new PieIcon(), new OutlineIcon2(), new StarPathIcon(), new StarIcon(),
        new StarIcon2(), new BarsIcon(), new BadgeIcon(), new CrossIcon(), new FlowerIcon(),
        new FillIconRenderer(), new CloudShapeIcon(), new FigureIcon(),
        new moreicons.FirstMoreIcon(), new moreicons.SecondMoreIcon(), new moreicons.ThirdMoreIcon(),
        new moreicons.FourthMoreIcon(), new moreicons.FifthMoreIcon(), new moreicons.SixthMoreIcon(),
        new moreicons.SeventhMoreIcon(), new moreicons.EighthMoreIcon(), new moreicons.NinthMoreIcon(),
        new moreicons.TenthMoreIcon(), new moreicons.EleventhMoreIcon(), new moreicons.TwelfthMoreIcon(),
        new moreicons.ThirteenthMoreIcon(), new moreicons.FourteenthMoreIcon(),
        new moreicons.FifteenthMoreIcon(), new moreicons.SixteenthMoreIcon(), new moreicons.SeventeenthMoreIcon(),
        new moreicons.EighteenthMoreIcon(), new moreicons.NineteenthMoreIcon(), new moreicons.TwentiethMoreIcon(),
        new moreicons.TwentyFirstMoreIcon(), new moreicons.TwentySecondMoreIcon(),
        new moreicons.TwentyThirdMoreIcon(), new moreicons.TwentyFourthMoreIcon(),
        new moreicons.TwentyFifthMoreIcon(), new moreicons.TwentySixthMoreIcon(),
        new HexagonShape(), new BadgeIcon2(), new OutlineIcon(), new ShieldIcon3(), new ScaledPathIconThree(),
        new FlowerIcon2(), new SplatIcon(), new FlagIcon2(), new DiamondIcon(), new DropShapeIcon(),
        new TeardropIcon(), new ScaledFillIcon(), new SunIcon(), new FlagIcon3(), new TallShapeIcon(),
        new ScaledPathIconOne(), new BlobShape(), new BlobIcon(), new BlobIcon(), new ScaledBlobIcon(),
        new LeafIcon(), new ShieldIcon(), new FlagShape(), new FlagIcon(), new ShieldIcon2(),
        new WedgeIcon(), new LeafIcon3(), new ScaledPathIconTwo(), new CircleIcon(), new BookmarkIcon(),
        new RoundedTabIcon(), new TabShape(), new PinIcon2(), new LeafIcon2(), new Icon513Blob(),new WaveIcon(),
        new WideGlyph(), new CurvedBoxIcon()
    };

    /**
     * overrideColor, overrideStrokeWidth and overrideStroke are read by StarPathIcon.draw: while
     * overrideStroke is true, its stroke paint takes this color and width and its fill pass is
     * skipped.
     */
    public static int overrideColor = 0xffffffff;
    public static float overrideStrokeWidth = 9.0f;
    public static boolean overrideStroke = false;

    /**
     * CLEAR makes any paint that uses it erase destination pixels. Shared by all icons.
     */
    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * When non-null, each subclass's configurePaints applies it to both paints right after
     * resetting them, so a new value takes effect at the next reset.
     */
    public static ColorFilter colorFilter;

    /**
     * w and h are the target box and dx, dy an extra shift in canvas units; outline makes the
     * shape erase destination pixels instead of painting.
     */
    abstract public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean outline);

    /**
     * The base version draws nothing; StarPathIcon overrides it to draw a stroke-only form.
     */
    public void drawOutlined(Canvas canvas, float w, float h, float dx, float dy, boolean outline) { }

}
