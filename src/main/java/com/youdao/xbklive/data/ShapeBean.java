/*
 * Plain getter/setter model for one whiteboard shape, with nested classes for the shape's box, its
 * text or picture, and its stroke points. Which parts matter depends on type: strokes use points,
 * while text and pictures use position and alt. The parts a shape does not use stay at their
 * defaults. Each field has a matching bean-style getter and setter, so a JSON mapper can fill the
 * fields by name.
 */
package com.youdao.xbklive.data;

import java.util.List;

/**
 * One shape of the teacher's whiteboard, as sent in the whiteboard signals (JSON).
 * type: 0 and 1 are strokes (points), 2 is text (alt.text), other values are a picture (alt.url).
 * Coordinates are in board units, multiplied by the view density when drawn.
 */
public class ShapeBean {
    /**
     * Primitive fields default to 0 or false when they are not set, so a shape with no type field
     * reads as a stroke.
     */
    private int id;
    private int type;
    private boolean erased;
    /** Palette index of the colour. */
    private int color;
    /**
     * Object fields stay null until set, so code reading position, alt or points must check for
     * null on shapes that lack them.
     */
    private PositionBean position;
    private AltBean alt;
    private List<PointsBean> points;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean getErased() { return erased; }
    public void setErased(boolean erased) { this.erased = erased; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public PositionBean getPosition() { return position; }
    public void setPosition(PositionBean position) { this.position = position; }
    public AltBean getAlt() { return alt; }
    public void setAlt(AltBean alt) { this.alt = alt; }
    /**
     * The list is stored and returned as given, not copied, so changes made through it alter this
     * shape.
     */
    public List<PointsBean> getPoints() { return points; }
    public void setPoints(List<PointsBean> points) { this.points = points; }

    /** Where a text or picture sits. */
    public static class PositionBean {
        /**
         * Board units, like all coordinates in this model; drawing multiplies them by the view
         * density.
         */
        private float x;
        private float y;
        private float w;
        private float h;

        public float getX() { return x; }
        public void setX(float x) { this.x = x; }
        public float getY() { return y; }
        public void setY(float y) { this.y = y; }
        public float getW() { return w; }
        public void setW(float w) { this.w = w; }
        public float getH() { return h; }
        public void setH(float h) { this.h = h; }
    }

    /** The text or picture of a shape. */
    public static class AltBean {
        private String text;
        private String url;
        private float fontSize;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public float getFontSize() { return fontSize; }
        public void setFontSize(float fontSize) { this.fontSize = fontSize; }
    }

    /** One point of a stroke: position, pen width (f) and action (s: down, move, up). */
    public static class PointsBean {
        private float x;
        private float y;
        private float f;
        private int s;

        public float getX() { return x; }
        public void setX(float x) { this.x = x; }
        public float getY() { return y; }
        public void setY(float y) { this.y = y; }
        public float getF() { return f; }
        public void setF(float f) { this.f = f; }
        public int getS() { return s; }
        public void setS(int s) { this.s = s; }
    }
}
