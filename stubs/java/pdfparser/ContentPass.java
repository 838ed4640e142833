/*
 * Part of the stand-in for the native PDFParser library (see PDFParser.java): one PDFBox
 * stream-engine pass over a page, making its ordered content objects (eSave, eRestore, eText,
 * eImage, ePath), each with a copy of the graphics state at that point.
 */
package pdfparser;

import com.obbetra.expa.ExpaInitialize.CONTENTOBJECT;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.Vector;

final class ContentPass extends PDFGraphicsStreamEngine {
    /** One content object. */
    static final class Item {
        int type;
        final PDGraphicsState state;
        TextRun text;
        PDFParser.ImageState image;
        String path;
        GeneralPath shape;
        boolean fill;
        boolean stroke;

        Item(int type, PDGraphicsState state) {
            this.type = type;
            this.state = state;
        }
    }

    /** The glyphs one text-showing operator shows. */
    static final class TextRun {
        int codes;
        final StringBuilder unicode = new StringBuilder();
        final List<Float> xs = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();
        float fontSize;
        float width;
        float rotation;
        final float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
        Matrix textMatrix;
    }

    private final float spaceFactor;
    private final List<Item> items = new ArrayList<>();
    private TextRun run;
    private GeneralPath shape = new GeneralPath();
    private StringBuilder path = new StringBuilder();

    private ContentPass(PDPage page, float spaceFactor) {
        super(page);
        this.spaceFactor = spaceFactor;
    }

    /** The objects of the page's content, in order. */
    static List<Item> items(PDPage page, float spaceFactor) throws IOException {
        ContentPass pass = new ContentPass(page, spaceFactor);
        pass.processPage(page);
        return pass.items;
    }

    private Item add(int type) {
        Item item = new Item(type, getGraphicsState().clone());
        items.add(item);
        return item;
    }

    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
        super.processOperator(operator, operands);
        if ("q".equals(operator.getName())) {
            add(CONTENTOBJECT.eSave);
        } else if ("Q".equals(operator.getName())) {
            add(CONTENTOBJECT.eRestore);
        }
    }

    // ---- text -----------------------------------------------------------------------------------

    @Override
    public void showTextString(byte[] string) throws IOException {
        Item item = new Item(CONTENTOBJECT.eText, getGraphicsState().clone());
        run = new TextRun();
        super.showTextString(string);
        endText(item);
    }

    @Override
    public void showTextStrings(COSArray array) throws IOException {
        Item item = new Item(CONTENTOBJECT.eText, getGraphicsState().clone());
        run = new TextRun();
        super.showTextStrings(array);
        endText(item);
    }

    private void endText(Item item) {
        if (run.codes > 0) {
            item.text = run;
            items.add(item);
        }
        run = null;
    }

    @Override
    protected void applyTextAdjustment(float tx, float ty) {
        float em = getGraphicsState().getTextState().getFontSize() * getGraphicsState().getTextState().getHorizontalScaling() / 100;
        if (run != null && em != 0 && tx / em > spaceFactor) {
            run.unicode.append(' ');
        }
        super.applyTextAdjustment(tx, ty);
    }

    @Override
    protected void showGlyph(Matrix trm, PDFont font, int code, Vector displacement) {
        if (run.codes++ == 0) {
            run.textMatrix = getTextMatrix().clone();
            run.fontSize = (float) Math.hypot(trm.getValue(1, 0), trm.getValue(1, 1));
            run.rotation = (float) Math.toDegrees(Math.atan2(trm.getValue(0, 1), trm.getValue(0, 0)));
        }
        String unicode = font.toUnicode(code);
        run.unicode.append(unicode != null ? unicode : String.valueOf((char) code));
        run.xs.add(trm.getTranslateX());
        run.ys.add(trm.getTranslateY());
        PDFontDescriptor descriptor = font.getFontDescriptor();
        float ascent = descriptor != null && descriptor.getAscent() != 0 ? descriptor.getAscent() / 1000 : 0.8f;
        float descent = descriptor != null && descriptor.getDescent() != 0 ? descriptor.getDescent() / 1000 : -0.2f;
        for (float[] corner : new float[][] { { 0, descent }, { displacement.getX(), descent }, { 0, ascent }, { displacement.getX(), ascent } }) {
            Point2D.Float p = trm.transformPoint(corner[0], corner[1]);
            run.box[0] = Math.min(run.box[0], p.x);
            run.box[1] = Math.min(run.box[1], p.y);
            run.box[2] = Math.max(run.box[2], p.x);
            run.box[3] = Math.max(run.box[3], p.y);
        }
        Point2D.Float end = trm.transformPoint(displacement.getX(), 0);
        run.width = (float) Point2D.distance(run.xs.get(0), run.ys.get(0), end.x, end.y);
    }

    // ---- images ---------------------------------------------------------------------------------

    @Override
    public void drawImage(PDImage image) {
        add(CONTENTOBJECT.eImage).image = new PDFParser.ImageState(image, null);
    }

    @Override
    public void shadingFill(COSName shadingName) {
    }

    // ---- paths ----------------------------------------------------------------------------------

    private static String number(float value) {
        return BigDecimal.valueOf(Math.round(value * 1000) / 1000.0).stripTrailingZeros().toPlainString();
    }

    private void append(String operator, float... xy) {
        for (float value : xy) {
            path.append(number(value)).append(' ');
        }
        path.append(operator).append(' ');
    }

    @Override
    public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) {
        moveTo((float) p0.getX(), (float) p0.getY());
        lineTo((float) p1.getX(), (float) p1.getY());
        lineTo((float) p2.getX(), (float) p2.getY());
        lineTo((float) p3.getX(), (float) p3.getY());
        closePath();
    }

    @Override
    public void moveTo(float x, float y) {
        shape.moveTo(x, y);
        append("m", x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        shape.lineTo(x, y);
        append("l", x, y);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        shape.curveTo(x1, y1, x2, y2, x3, y3);
        append("c", x1, y1, x2, y2, x3, y3);
    }

    @Override
    public Point2D getCurrentPoint() {
        return shape.getCurrentPoint();
    }

    @Override
    public void closePath() {
        shape.closePath();
        append("h");
    }

    @Override
    public void clip(int windingRule) {
    }

    @Override
    public void endPath() {
        shape = new GeneralPath();
        path = new StringBuilder();
    }

    private void paint(String operator, boolean fill, boolean stroke, int windingRule) {
        append(operator);
        shape.setWindingRule(windingRule);
        Item item = add(CONTENTOBJECT.ePath);
        item.path = path.toString().trim();
        item.shape = shape;
        item.fill = fill;
        item.stroke = stroke;
        endPath();
    }

    @Override
    public void strokePath() {
        paint("S", false, true, GeneralPath.WIND_NON_ZERO);
    }

    @Override
    public void fillPath(int windingRule) {
        paint(windingRule == GeneralPath.WIND_EVEN_ODD ? "f*" : "f", true, false, windingRule);
    }

    @Override
    public void fillAndStrokePath(int windingRule) {
        paint(windingRule == GeneralPath.WIND_EVEN_ODD ? "B*" : "B", true, true, windingRule);
    }

    // ---- paths as images ------------------------------------------------------------------------

    /** A colour as 0xRRGGBB; black where it cannot be converted. */
    static int rgb(PDColor color) {
        try {
            return color.toRGB();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Paints a path in its state's colours on the background over its bounding box. */
    static BufferedImage paint(Item item, float resolution, int background, boolean antialias) {
        Rectangle2D bounds = item.shape.getBounds2D();
        double scale = resolution / 72;
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(bounds.getWidth() * scale)),
            Math.max(1, (int) Math.ceil(bounds.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(background));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.transform(new AffineTransform(scale, 0, 0, -scale, -bounds.getMinX() * scale, bounds.getMaxY() * scale));
        if (item.fill) {
            g.setColor(new Color(rgb(item.state.getNonStrokingColor())));
            g.fill(item.shape);
        }
        if (item.stroke) {
            Matrix ctm = item.state.getCurrentTransformationMatrix();
            float scaling = (float) Math.hypot(ctm.getScaleX(), ctm.getShearY());
            float[] dashes = item.state.getLineDashPattern().getDashArray();
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] *= scaling;
            }
            g.setStroke(new BasicStroke(item.state.getLineWidth() * scaling, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
                dashes.length == 0 ? null : dashes, item.state.getLineDashPattern().getPhase() * scaling));
            g.setColor(new Color(rgb(item.state.getStrokingColor())));
            g.draw(item.shape);
        }
        g.dispose();
        return image;
    }
}
