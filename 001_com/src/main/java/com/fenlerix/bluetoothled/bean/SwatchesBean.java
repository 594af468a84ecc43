/*
 * Holds one colour swatch: an optional id, name, two colour ints, type, count, and
 * selected/deleted flags. Three constructors fill different subsets of fields, and any field they
 * skip keeps its default of null, 0 or false.
 */
package com.fenlerix.bluetoothled.bean;

public class SwatchesBean {
    /**
     * The id is a boxed Long, so both short constructors leave it null rather than 0.
     */
    private Long _id;
    private String name;
    private int color;
    private int colorInt;
    private int type;
    private int num;
    private boolean isSele;

    /**
     * Sets only name and type, so color, colorInt and num are 0 and both flags are false.
     */
    public SwatchesBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Sets color but not colorInt, so colorInt stays 0 unless setColorInt is called later.
     */
    public SwatchesBean(String name, int color, int num, int type) {
        this.name = name;
        this.color = color;
        this.num = num;
        this.type = type;
    }

    private boolean isDele;


    /**
     * The only constructor that assigns every field, including the id and both flags.
     */
    public SwatchesBean(Long _id, String name, int color, int colorInt, int type, int num, boolean isSele, boolean isDele) {
        this._id = _id;
        this.name = name;
        this.color = color;
        this.colorInt = colorInt;
        this.type = type;
        this.num = num;
        this.isSele = isSele;
        this.isDele = isDele;
    }

    public SwatchesBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColorInt() {
        return colorInt;
    }

    public void setColorInt(int colorInt) {
        this.colorInt = colorInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getIsSele() {
        return this.isSele;
    }

    public void setIsSele(boolean isSele) {
        this.isSele = isSele;
    }

   public boolean getIsDele() {
        return this.isDele;
    }

    public void setIsDele(boolean isDele) {
        this.isDele = isDele;
    }

    @Override
    public String toString() {
        // num is not part of this text, so two swatches that differ only in num print alike.
        return "SwatchesBean{" +
                "_id=" + _id +
                ", name='" + name + '\'' +
                ", color=" + color +
                ", colorInt=" + colorInt +
                ", type=" + type +
                ", isSele=" + isSele +
                ", isDele=" + isDele +
                '}';
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
