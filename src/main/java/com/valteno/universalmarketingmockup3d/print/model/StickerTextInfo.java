/*
 * Holds the stored properties of one text sticker so a saved design can redraw it: text, font,
 * colours with alpha, shadow, background, position, size, rotation, stacking order, and rotation
 * and curve settings. It is a plain bean with accessors that the database layer fills from a row
 * and the editor reads back, and it serializes whole with the design object that lists it.
 */
package com.valteno.universalmarketingmockup3d.print.model;

import java.io.Serializable;

/** One text sticker of a saved design (a TEXT_INFO row; templateId is the design's ai plus its kind's offset). */
public class StickerTextInfo implements Serializable {
    /**
     * Unset ints stay 0 and unset strings null, so any column a row leaves out keeps these
     * defaults.
     */
    private int textId, templateId, textColor, textAlpha, shadowColor, shadowProg, bgColor, bgAlpha, width, height, order;
    /**
     * fieldOne holds an int and fieldTwo to fieldFour hold text, each kept and returned exactly as
     * set.
     */
    private int xRotateProg, yRotateProg, zRotateProg, curveProg, fieldOne;
    private String text, fontName, bgDrawable, type, fieldTwo, fieldThree, fieldFour;
    /**
     * Position and rotation are floats, stored and returned as given with no rounding.
     */
    private float posX, posY, rotation;

    public void setTextId(int textId) { this.textId = textId; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowProg() { return shadowProg; }
    public void setShadowProg(int shadowProg) { this.shadowProg = shadowProg; }
    public String getBgDrawable() { return bgDrawable; }
    public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public int getBgAlpha() { return bgAlpha; }
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
    public float getPosX() { return posX; }
    public void setPosX(float posX) { this.posX = posX; }
    public float getPosY() { return posY; }
    public void setPosY(float posY) { this.posY = posY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getXRotateProg() { return xRotateProg; }
    public void setXRotateProg(int xRotateProg) { this.xRotateProg = xRotateProg; }
    public int getYRotateProg() { return yRotateProg; }
    public void setYRotateProg(int yRotateProg) { this.yRotateProg = yRotateProg; }
    public int getZRotateProg() { return zRotateProg; }
    public void setZRotateProg(int zRotateProg) { this.zRotateProg = zRotateProg; }
    public int getCurveProg() { return curveProg; }
    public void setCurveProg(int curveProg) { this.curveProg = curveProg; }
    public int getFieldOne() { return fieldOne; }
    public void setFieldOne(int fieldOne) { this.fieldOne = fieldOne; }
    public String getFieldTwo() { return fieldTwo; }
    public void setFieldTwo(String fieldTwo) { this.fieldTwo = fieldTwo; }
    public String getFieldThree() { return fieldThree; }
    public void setFieldThree(String fieldThree) { this.fieldThree = fieldThree; }
    public String getFieldFour() { return fieldFour; }
    public void setFieldFour(String fieldFour) { this.fieldFour = fieldFour; }
}
