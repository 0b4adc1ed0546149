package com.cisco.veop.sf_ui.ui_configuration;

/** Size, spacing, insets, background and border of a box. */
public class BoxStyle {
    public int height;
    public int width;
    public int spacing;
    public int color;
    public String id;
    public BackgroundColor gradient;
    public BackgroundImage image;
    /**
     * Starts empty; addChild adds without checks, so null and repeated children both go in.
     */
    public java.util.List<BoxStyle> children = new java.util.ArrayList<>();
    public Edges margin = new Edges();
    public Edges padding = new Edges();
    public Border border = new Border();
    public TextStyle textStyle = new TextStyle();

    public void setHeight(int value) { this.height = value; }

    public int getHeight() { return height; }

    public void setWidth(int value) { this.width = value; }

    public int getWidth() { return width; }

    public void setSpacing(int value) { this.spacing = value; }

    public void setColor(int value) { this.color = value; }

    public int getColor() { return color; }

    public void setId(String value) { this.id = value; }

    public String getId() { return id; }

    public void setGradient(BackgroundColor value) { this.gradient = value; }

    public void setImage(BackgroundImage value) { this.image = value; }

    public BackgroundImage getImage() { return image; }

    public void addChild(BoxStyle child) { children.add(child); }

    /** Back to an empty box: no sizes, colours, insets, border or children. */
    public void reset() {
        // Chained assignment: all four ints go back to 0, the same as a new box.
        height = width = spacing = color = 0;
        id = null;
        gradient = null;
        image = null;
        // New objects, not zeroed ones: an Edges, Border or TextStyle taken from a getter before
        // reset keeps its old values and no longer belongs to this box.
        margin = new Edges();
        padding = new Edges();
        border = new Border();
        textStyle = new TextStyle();
        // The list is emptied in place, so a reference held to children sees it empty.
        children.clear();
    }

    public Edges getMargin() { return margin; }

    public Edges getPadding() { return padding; }

    public Border getBorder() { return border; }

    public TextStyle getTextStyle() { return textStyle; }

    /** The type of a box (REGULAR, SELECTED, TITLE, ICON) is its id; "" when it has none. */
    public String getType() { return id == null ? "" : id; }

    /** Insets of the four sides. */
    public static class Edges {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** Width, colour and corner radius of a border. */
    public static class Border {
        public int width;
        public int color;
        public int radius;
    }
}
