package com.fr.sfcardio.extra_modules.video_detail;

/**
 * This class represents an item of the video list. Its attributes hold the values
 * read for one video entry.
 *
 */
public class VideoListItem {

    /**
     * this holds the id of the item
     */
    private int id;

    /**
     *  this value holds the name of the item. This value represents the title over the list.
     */
    private String name;

    /**
     * this holds the arrays of colors which is derived from the JSON. This value are used as reference
     * for applying gradient shades over the list-item.
     */
    private int[] backgroundColor;

    /**
     * this holds the arrays of colors which is derived from the JSON. This value are used as reference
     * for applying color shades over the list-item.
     */
    private int[] textColor;
    /**
     * this holds the font family name.
     */
    private String fontFamily;

    /**
     * Creates the item from the given values; empty strings for the optional names
     * leave the corresponding attribute unset.
     *
     * @param id             unique identifier for object.
     * @param name             title which should be displayed over the list
     * @param videoFileName file name of the video which should be displayed on the card view.
     * @param leftImageName name of the image displayed on left of the centered title of cardView.
     * @param rightImageName name of the image displayed on right of the centered title of cardView.
     * @param extra extra string value
     */
    public VideoListItem(int id, String name, String videoFileName, String leftImageName, String rightImageName, String extra, int[] bgColor, int[] textColor, int fontSize, String fontfamily, boolean isBold) {
        // A null or empty video, left-image, right-image or extra name leaves that field null
        // rather than empty.
        this.id = id;
        this.name = name;
        if (videoFileName != null && !videoFileName.equals("")) {
            this.videoFileName = videoFileName;
        }

        // The arrays are stored as passed, not copied, so later changes by the caller show up in
        // this item.
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.fontSize = fontSize;
        fontFamily = fontfamily;
        // fontWeightBold is final and is set only here.
        fontWeightBold = isBold;
        if (leftImageName != null && !leftImageName.equals("")) {
            this.leftImageName = leftImageName;
        }
        if (rightImageName != null && !rightImageName.equals("")) {
            this.rightImageName = rightImageName;
        }
        if (extra != null && !extra.equals("")) {
            this.extra = extra;
        }
    }

    /**
     * Name of the image displayed on left of the centered title of cardView.
     *
     * @return the left Image Name
     */
    public String getLeftImageName() {
        // Null when the constructor received null or "".
        return leftImageName;
    }

    /**
     * this holds the arrays of colors which is derived from the JSON. This value are used as reference
     * for applying gradient shades over the list-item.
     *
     * @return background color values.
     */
    public int[] getBackgroundColor() {
        // Returns the stored array itself, so changing it changes the item.
        return backgroundColor;
    }

    /**
     * this holds the arrays of colors which is derived from the JSON. This value are used as reference
     * for applying color shades over the list-item.
     *
     * @return text color values
     */
    public int[] getTextColor() {
        // Returns the stored array itself, so changing it changes the item.
        return textColor;
    }

    /**
     * size of the text displayed over the list item.
     *
     * @return the font size
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * this holds the name of the item. This value represents the title over the list.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * this holds the name of the video file set in json for the listitem.
     *
     * @return the video file name
     */
    public String getVideoFileName() {
        // Null when the constructor received null or "".
        return videoFileName;
    }

    /**
     * getter to return name of fontFamily
     *
     * @return fontFamily name.
     */
    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * this holds the id of the item.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Name of the image displayed on right of the centered title of cardView.
     *
     * @return the right Image Name
     */
    public String getRightImageName() {
        // Null when the constructor received null or "".
        return rightImageName;
    }

    /**
     * this holds the isBold attribute. If value is true the font is bold.
     *
     * @return boolean value.
     */
    public boolean isFontWeightBold() {
        return fontWeightBold;
    }

    private String leftImageName;

    /**
     * Name of the image displayed on right of the centered title of cardView.
     */
    private String rightImageName;
    /**
     * this holds the isBold attribute. If value is true the font is bold.
     *
     */
    private final boolean fontWeightBold;

    /**
     * this attribute holds the size of the text to be displayed over the list item
     * for the title.
     */
    private int fontSize;
    /**
     * this attribute contains the extra value
     */

    private String extra;
    /**
     * this attribute contains video file name
     */
    private String videoFileName;
}
