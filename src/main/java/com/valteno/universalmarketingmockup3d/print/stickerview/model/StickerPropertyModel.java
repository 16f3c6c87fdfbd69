package com.valteno.universalmarketingmockup3d.print.stickerview.model;

import java.io.Serializable;

/**
 * One sticker or text object of a saved poster: StickerView.saveToModel fills it, the database
 * rows ("&&"-joined columns) are read back into it, and StickerView.setBitmap restores from it.
 */
public class StickerPropertyModel implements Serializable {

    /** The nine matrix values in Arrays.toString form, "[v0, v1, ...]". */
    public String stickerMatrix;
    public int objectType;
    public String sourceId;
    public float scaleTy;
    /** Name of the bitmap file under files/<image>/, without ".png". */
    public String stickerUri;
    public String stickerImgPath;
    public float textSize;
    public int textColor;
    public int textColorStroke;
    public String assetsFontPath;
    public int textGravity;
    public Float textLineSpacing;
    public String text;
    /** Rotation in radians. */
    public float angle;
    /** Width and centre as fractions of the screen width. */
    public float widthRatio, centerXRatio, centerYRatio;
    public long createdTime;
    public String extraData;
    /** The layer the sticker belongs to. */
    public int groupId;
    /** Alpha percentage as a decimal string, e.g. "100". */
    public String alfaValue;
    public float translationX, translationY;
    /** 1 mirrored, 2 not. */
    public int mirror;
    public String stickerOrder;
    public String stickerId;

    public String getStickerMatrix() { return stickerMatrix; }
    public void setStickerMatrix(String stickerMatrix) { this.stickerMatrix = stickerMatrix; }
    public void setObjectType(int objectType) { this.objectType = objectType; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public void setScaleTy(float scaleTy) { this.scaleTy = scaleTy; }
    public String getStickerUri() { return stickerUri; }
    public void setStickerUri(String stickerUri) { this.stickerUri = stickerUri; }
    public void setStickerImgPath(String stickerImgPath) { this.stickerImgPath = stickerImgPath; }
    public void setAngle(float angle) { this.angle = angle; }
    public void setWidthRatio(float widthRatio) { this.widthRatio = widthRatio; }
    public void setCenterXRatio(float centerXRatio) { this.centerXRatio = centerXRatio; }
    public void setCenterYRatio(float centerYRatio) { this.centerYRatio = centerYRatio; }
    public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public void setAlfaValue(String alfaValue) { this.alfaValue = alfaValue; }
    public void setTranslationX(float translationX) { this.translationX = translationX; }
    public void setTranslationY(float translationY) { this.translationY = translationY; }
    public void setMirror(int mirror) { this.mirror = mirror; }
    public void setStickerOrder(String stickerOrder) { this.stickerOrder = stickerOrder; }
    public void setStickerId(String stickerId) { this.stickerId = stickerId; }

    public void setTextProperty(int textSize, int textColor, String assetsFontPath, int textGravity, Float textLineSpacing, String text) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.assetsFontPath = assetsFontPath;
        this.textGravity = textGravity;
        this.textLineSpacing = textLineSpacing;
        this.text = text;
    }
}
