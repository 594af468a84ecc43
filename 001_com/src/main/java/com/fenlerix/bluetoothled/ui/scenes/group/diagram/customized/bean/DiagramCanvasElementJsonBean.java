/*
 * Holds a canvas description as plain mutable data. The top level has a background image
 * reference, a unit string, the canvas size and alpha, and three element lists: lines, text labels
 * and items. Each nested class is a flat holder for one element kind. An ItemsChild may carry one
 * BeamChild, and a DrawLinesChild carries a list of LocalPointsChild coordinates. Every field is a
 * wrapper or reference type, so any value never set reads back as null. No method validates,
 * converts or computes anything, so callers do their own null checks before unboxing.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

import java.util.List;

/**
 * The three list fields hold element kinds that share no base type, so code that walks the canvas
 * has to handle drawLines, textLabels and items as separate lists.
 */
public class DiagramCanvasElementJsonBean {
    /**
     * bgImage and localBgImageName are independent strings. Nothing here links them or decides
     * which one applies when both are set.
     */
    private String bgImage;
    private String localBgImageName;
    /**
     * unit is a free string, and no set of allowed values is enforced.
     */
    private String unit;
    /**
     * canvasAlpha and the element alpha fields below are Double fractions. No range is checked
     * on either.
     */
    private Double canvasAlpha;
    /**
     * Width and height are Integer, so unboxing an unset value throws NullPointerException. For
     * example, int w = bean.getCanvasWidth() fails when canvasWidth was never set.
     */
    private Integer canvasWidth;
    private Integer canvasHeight;
    /**
     * Each list is null until its setter is called. The setter stores the reference it receives,
     * so a later change made through the caller's list also shows up in this bean.
     */
    private List<DrawLinesChild> drawLines;
    private List<TextLabelsChild> textLabels;
    private List<ItemsChild> items;

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getLocalBgImageName() {
        return localBgImageName;
    }

    public void setLocalBgImageName(String localBgImageName) {
        this.localBgImageName = localBgImageName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getCanvasAlpha() {
        return canvasAlpha;
    }

    public void setCanvasAlpha(Double canvasAlpha) {
        this.canvasAlpha = canvasAlpha;
    }

    public Integer getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(Integer canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set. Adding to or removing
     * from the result changes this bean's content.
     */
    public List<DrawLinesChild> getDrawLines() {
        return drawLines;
    }

    public void setDrawLines(List<DrawLinesChild> drawLines) {
        this.drawLines = drawLines;
    }

    public Integer getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(Integer canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public List<TextLabelsChild> getTextLabels() {
        return textLabels;
    }

    public void setTextLabels(List<TextLabelsChild> textLabels) {
        this.textLabels = textLabels;
    }

    public List<ItemsChild> getItems() {
        return items;
    }

    public void setItems(List<ItemsChild> items) {
        this.items = items;
    }

    /**
     * One placed item. Its size appears in two forms: baseWidthPx and baseHeightPx as Integer, and
     * widthPx and heightPx as Double. Nothing here relates the two forms. Both fontColor and
     * textColor exist, and no precedence between them is defined.
     */
    public static class ItemsChild {
        private Double centerY;
        private String fontColor;
        private BeamChild beam;
        private String textColor;
        private String localImageName;
        private Integer baseWidthPx;
        private String name;
        private String propName;
        private Double widthPx;
        private Double heightPx;
        private String imageUrl;
        /**
         * Double with no range check here. Any value the input holds is kept as is.
         */
        private Double alpha;
        private Integer fontSize;
        /**
         * scale and rotation are stored as given, with no unit or range checked, and are not
         * applied to the width or height fields by this class.
         */
        private Double scale;
        /**
         * Boolean with three states: true, false and null. Writing if (item.getVisible()) throws
         * NullPointerException when the value is unset, while
         * Boolean.TRUE.equals(item.getVisible()) treats null as false.
         */
        private Boolean visible;
        private Double centerX;
        /**
         * No uniqueness check is made, so two items in the same list may carry the same itemId.
         */
        private String itemId;
        private Double rotation;
        private Integer baseHeightPx;
        private String itemType;
        /**
         * Nothing here sorts the items list by zIndex. List order stays as it was set, and equal
         * or null zIndex values are allowed.
         */
        private Integer zIndex;

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public Integer getBaseHeightPx() {
            return baseHeightPx;
        }

        public void setBaseHeightPx(Integer baseHeightPx) {
            this.baseHeightPx = baseHeightPx;
        }

        public Double getRotation() {
            return rotation;
        }

        public void setRotation(Double rotation) {
            this.rotation = rotation;
        }

        public Double getCenterY() {
            return centerY;
        }

        public void setCenterY(Double centerY) {
            this.centerY = centerY;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        /**
         * Returns null when the item has no beam. Check it before reading any BeamChild field.
         */
        public BeamChild getBeam() {
            return beam;
        }

        public void setBeam(BeamChild beam) {
            this.beam = beam;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getLocalImageName() {
            return localImageName;
        }

        public void setLocalImageName(String localImageName) {
            this.localImageName = localImageName;
        }

        public Integer getBaseWidthPx() {
            return baseWidthPx;
        }

        public void setBaseWidthPx(Integer baseWidthPx) {
            this.baseWidthPx = baseWidthPx;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public Double getWidthPx() {
            return widthPx;
        }

        public void setWidthPx(Double widthPx) {
            this.widthPx = widthPx;
        }

        public Double getHeightPx() {
            return heightPx;
        }

        public void setHeightPx(Double heightPx) {
            this.heightPx = heightPx;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Double getAlpha() {
            return alpha;
        }

        public void setAlpha(Double alpha) {
            this.alpha = alpha;
        }

        public Integer getFontSize() {
            return fontSize;
        }

        public void setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
        }

        public Double getScale() {
            return scale;
        }

        public void setScale(Double scale) {
            this.scale = scale;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

        public Double getCenterX() {
            return centerX;
        }

        public void setCenterX(Double centerX) {
            this.centerX = centerX;
        }

        public Integer getZIndex() {
            return zIndex;
        }

        public void setZIndex(Integer zIndex) {
            this.zIndex = zIndex;
        }

        /**
         * A beam attached to one item. It has its own centerX, centerY, alpha and zIndex, separate
         * from the owning item's fields, and nothing here derives one set from the other.
         */
        public static class BeamChild {
            private Double alpha;
            private Double centerY;
            private Double centerX;
            private Double beamLength;
            /**
             * spreadAngle, directionRotation and beamLength are stored exactly as given, with no
             * unit or range enforced.
             */
            private Double spreadAngle;
            private Double directionRotation;
            private String beamId;
            /**
             * Nullable Boolean. Unboxing it while it is unset throws NullPointerException, so
             * compare it against Boolean.TRUE when null should count as disabled.
             */
            private Boolean beamEnabled;
            private Integer zIndex;
            private String beamColor;

            public String getBeamId() {
                return beamId;
            }

            public void setBeamId(String beamId) {
                this.beamId = beamId;
            }

            public Double getAlpha() {
                return alpha;
            }

            public void setAlpha(Double alpha) {
                this.alpha = alpha;
            }

            public Double getCenterY() {
                return centerY;
            }

            public void setCenterY(Double centerY) {
                this.centerY = centerY;
            }

            public Double getCenterX() {
                return centerX;
            }

            public void setCenterX(Double centerX) {
                this.centerX = centerX;
            }

            public Double getBeamLength() {
                return beamLength;
            }

            public void setBeamLength(Double beamLength) {
                this.beamLength = beamLength;
            }

            public Double getSpreadAngle() {
                return spreadAngle;
            }

            public void setSpreadAngle(Double spreadAngle) {
                this.spreadAngle = spreadAngle;
            }

            public Boolean getBeamEnabled() {
                return beamEnabled;
            }

            public void setBeamEnabled(Boolean beamEnabled) {
                this.beamEnabled = beamEnabled;
            }

            public Integer getZIndex() {
                return zIndex;
            }

            public void setZIndex(Integer zIndex) {
                this.zIndex = zIndex;
            }

            public String getBeamColor() {
                return beamColor;
            }

            public void setBeamColor(String beamColor) {
                this.beamColor = beamColor;
            }

            public Double getDirectionRotation() {
                return directionRotation;
            }

            public void setDirectionRotation(Double directionRotation) {
                this.directionRotation = directionRotation;
            }
        }
    }

    /**
     * A text element whose numeric types differ from ItemsChild. Here centerX is Double but
     * centerY, widthPx, heightPx and rotation are Integer. Shared positioning code must convert: a
     * centerY of 120 is the Integer 120 here, while an item holds the Double 120.0.
     */
    public static class TextLabelsChild {
        private String fontColor;
        private Integer centerY;
        private String textColor;
        private Integer heightPx;
        private Double alpha;
        private Integer fontSize;
        private String type;
        private Double centerX;
        /**
         * The label text may be null or empty, and no length limit is applied.
         */
        private String text;
        private String name;
        private Integer widthPx;
        /**
         * Like itemId, textLabelId is not checked for uniqueness within the list.
         */
        private String textLabelId;
        private Integer rotation;
        private Boolean visible;
        private Integer zIndex;

        public Integer getZIndex() {
            return zIndex;
        }

        public void setZIndex(Integer zIndex) {
            this.zIndex = zIndex;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

        public Integer getRotation() {
            return rotation;
        }

        public void setRotation(Integer rotation) {
            this.rotation = rotation;
        }

        public Integer getCenterY() {
            return centerY;
        }

        public void setCenterY(Integer centerY) {
            this.centerY = centerY;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Double getCenterX() {
            return centerX;
        }

        public void setCenterX(Double centerX) {
            this.centerX = centerX;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public Double getAlpha() {
            return alpha;
        }

        public void setAlpha(Double alpha) {
            this.alpha = alpha;
        }

        public Integer getFontSize() {
            return fontSize;
        }

        public void setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
        }

        public String getTextLabelId() {
            return textLabelId;
        }

        public void setTextLabelId(String textLabelId) {
            this.textLabelId = textLabelId;
        }

        public Integer getWidthPx() {
            return widthPx;
        }

        public void setWidthPx(Integer widthPx) {
            this.widthPx = widthPx;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getHeightPx() {
            return heightPx;
        }

        public void setHeightPx(Integer heightPx) {
            this.heightPx = heightPx;
        }
    }

    /**
     * A line element placed by centerX, centerY, scale and rotation, with its shape given by
     * localPoints. Both strokeColor and lineColor exist, and no precedence between them is defined
     * here.
     */
    public static class DrawLinesChild {
        private Double scale;
        private Double rotation;
        private Double centerY;
        private String strokeColor;
        /**
         * Point order is kept as set. The list is null when unset, and nothing here requires a
         * minimum number of points.
         */
        private List<LocalPointsChild> localPoints;
        private String type;
        private String lineId;
        private Double centerX;
        private Double alpha;
        private Boolean visible;
        private String lineColor;
        private Integer zIndex;
        /**
         * Integer width, so unboxing a null value throws NullPointerException. No lower bound is
         * checked, so zero or negative values are kept.
         */
        private Integer lineWidthPx;

        public Double getScale() {
            return scale;
        }

        public void setScale(Double scale) {
            this.scale = scale;
        }

        public Double getRotation() {
            return rotation;
        }

        public void setRotation(Double rotation) {
            this.rotation = rotation;
        }

        public Double getCenterY() {
            return centerY;
        }

        public void setCenterY(Double centerY) {
            this.centerY = centerY;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public List<LocalPointsChild> getLocalPoints() {
            return localPoints;
        }

        public void setLocalPoints(List<LocalPointsChild> localPoints) {
            this.localPoints = localPoints;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public Double getCenterX() {
            return centerX;
        }

        public void setCenterX(Double centerX) {
            this.centerX = centerX;
        }

        public Double getAlpha() {
            return alpha;
        }

        public void setAlpha(Double alpha) {
            this.alpha = alpha;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

        public String getLineColor() {
            return lineColor;
        }

        public void setLineColor(String lineColor) {
            this.lineColor = lineColor;
        }

        public Integer getZIndex() {
            return zIndex;
        }

        public void setZIndex(Integer zIndex) {
            this.zIndex = zIndex;
        }

        public Integer getLineWidthPx() {
            return lineWidthPx;
        }

        public void setLineWidthPx(Integer lineWidthPx) {
            this.lineWidthPx = lineWidthPx;
        }

        /**
         * One coordinate pair, stored as given. Both values may be null, and nothing here applies
         * the parent line's centerX, centerY, scale or rotation to them.
         */
        public static class LocalPointsChild {
            private Double x;
            private Double y;

            public Double getX() {
                return x;
            }

            public void setX(Double x) {
                this.x = x;
            }

            public Double getY() {
                return y;
            }

            public void setY(Double y) {
                this.y = y;
            }
        }
    }
}
