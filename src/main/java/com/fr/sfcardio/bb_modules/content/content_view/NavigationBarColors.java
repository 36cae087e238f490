package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * The look of one level bar of a {@link NavigationBar} (and of the matching table-of-contents
 * rows): background, text and divider.
 */
public class NavigationBarColors {

    private int dividerColor;
    private int leftPadding;
    private int textColor;
    private int textGravity;
    private int textSize;
    private int[] listItemBgColor;
    private String colorCode;
    private int fontWeight;
    private String textFontFamily;
    /**
     * Background and text colour of the bar itself. Until they are set the first list item
     * background colour and the text colour are used.
     */
    private Integer navigationBarBgColor;
    private Integer navigationBarTextColor;

    /**
     * @param dividerColor    colour of the line under the bar or row
     * @param leftPadding     left padding of the text, in dp
     * @param textColor       text colour
     * @param textGravity     gravity of the text, e.g. Gravity.CENTER
     * @param textSize        text size, in sp
     * @param listItemBgColor background colours (one colour, or the stops of a gradient)
     * @param colorCode       the name of the colour scheme, used to pick images, or null
     * @param fontWeight      a Typeface style, e.g. Typeface.BOLD
     */
    public NavigationBarColors(int dividerColor, int leftPadding, int textColor, int textGravity, int textSize,
                               int[] listItemBgColor, String colorCode, int fontWeight) {
        this.dividerColor = dividerColor;
        this.leftPadding = leftPadding;
        this.textColor = textColor;
        this.textGravity = textGravity;
        this.textSize = textSize;
        this.listItemBgColor = listItemBgColor;
        this.colorCode = colorCode;
        this.fontWeight = fontWeight;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public int getTextSize() {
        return textSize;
    }

    public int[] getListItemBgColor() {
        return listItemBgColor;
    }

    public void setListItemBgColor(int[] listItemBgColor) {
        this.listItemBgColor = listItemBgColor;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public String getTextFontFamily() {
        return textFontFamily;
    }

    public void setTextFontFamily(String textFontFamily) {
        this.textFontFamily = textFontFamily;
    }

    /**
     * The bar's own background colour; the first list item background colour when none is set.
     */
    public int getNavigationBarBgColor() {
        if (navigationBarBgColor != null) {
            return navigationBarBgColor;
        }
        return listItemBgColor != null && listItemBgColor.length > 0 ? listItemBgColor[0] : 0;
    }

    public void setNavigationBarBgColor(int navigationBarBgColor) {
        this.navigationBarBgColor = navigationBarBgColor;
    }

    /**
     * The bar's own text colour; the text colour when none is set.
     */
    public int getNavigationBarTextColor() {
        return navigationBarTextColor != null ? navigationBarTextColor : textColor;
    }

    public void setNavigationBarTextColor(int navigationBarTextColor) {
        this.navigationBarTextColor = navigationBarTextColor;
    }
}
