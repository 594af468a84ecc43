package com.fenlerix.bluetoothled.view.customdialog;

/**
 * One row of the add-script sheet: icon, row background, name and hint.
 */
public class AddWordBottomListItemModel {
    public int imageRes;
    public int bgRes;
    public String text;
    public String hint;

    public AddWordBottomListItemModel(int imageRes, int bgRes, String text, String hint) {
        this.imageRes = imageRes;
        this.bgRes = bgRes;
        this.text = text;
        this.hint = hint;
    }
}
