/*
 * Describes one colour swatch with a name, two int colour values, a type, a count, an optional
 * Long key, and selected and deletable flags. Three constructors fill different subsets and leave
 * the rest at Java defaults, and toString prints every field except num.
 */
package com.fenlerix.bluetoothled.common.bean;

public class SwatchesBean {


    private String name;

    private int color;

    /**
     * id主键的值
     */
    private Long _id;

    private int type;

    private  int colorInt;

    private  int num;

    /**
     * 是否选中
     */
    private boolean isSele;

    /**
     * 是否可以删除，默认是false
     */
    private boolean isDele;

    /**
     * Sets only name and type. color, colorInt and num stay 0, _id stays null and both flags stay
     * false.
     */
    public SwatchesBean(String name,  int type) {
        this.name = name;
        this.type = type;
    }


    /**
     * colorInt stays 0 even when color is given, so color 0xFFFF0000 leaves colorInt at 0 until
     * setColorInt runs.
     */
    public SwatchesBean(String name, int color,int num,int type) {
        this.name = name;
        this.color = color;
        this.num = num;
        this.type = type;
    }

    /**
     * Argument order here puts colorInt before type and type before num. The four-argument form
     * instead takes num before type, so two swapped ints would still compile.
     */
    public SwatchesBean(Long _id, String name, int color,int colorInt,  int type,int num, boolean isSele, boolean isDele) {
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
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * These boolean getters use get rather than is, to pair with setIsSele and setIsDele.
     */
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
