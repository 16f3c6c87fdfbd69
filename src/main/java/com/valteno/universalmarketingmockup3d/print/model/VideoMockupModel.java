/*
 * Carries one saved video mockup between its database row and the screens, serialized whole. The
 * four material lists are set from "&&"-joined column text through MockupDesignInfo.toList and
 * written back with toDbString, so the two stay inverse: ["a", "b"] becomes "a&&b" and splits back
 * to the same list.
 */
package com.valteno.universalmarketingmockup3d.print.model;

import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A saved video mockup (a VIDEOMOCKUP_INFO row); mockupName holds the saved file's path or content URI. */
public class VideoMockupModel implements Serializable {
    private String mockupId, mockupName, mockupBgColor, mockupBgPath, mockupBgPattern, productId, landscapeFlag, bgMatrix;
    /**
     * All four start empty, so a mockup never loaded from a row still has empty lists instead of
     * null.
     */
    private ArrayList<String> materialPattern = new ArrayList<>(), materialColor = new ArrayList<>(),
            materialPosterPath = new ArrayList<>(), materialPosterId = new ArrayList<>();
    private ArrayList<StickerPropertyModel> stickerList;
    private ArrayList<StickerTextInfo> stickerTextInfos;

    public String getMockupId() { return mockupId; }
    public void setMockupId(String mockupId) { this.mockupId = mockupId; }
    public String getMockupName() { return mockupName; }
    public void setMockupName(String mockupName) { this.mockupName = mockupName; }
    /** A decimal ARGB int as text, e.g. "-16777216". */
    public String getMockupBgColor() { return mockupBgColor; }
    public void setMockupBgColor(String mockupBgColor) { this.mockupBgColor = mockupBgColor; }
    public String getMockupBgPath() { return mockupBgPath; }
    public void setMockupBgPath(String mockupBgPath) { this.mockupBgPath = mockupBgPath; }
    public String getMockupBgPattern() { return mockupBgPattern; }
    public void setMockupBgPattern(String mockupBgPattern) { this.mockupBgPattern = mockupBgPattern; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getLandscapeFlag() { return landscapeFlag; }
    public void setLandscapeFlag(String landscapeFlag) { this.landscapeFlag = landscapeFlag; }
    public String getBgMatrix() { return bgMatrix; }
    public void setBgMatrix(String bgMatrix) { this.bgMatrix = bgMatrix; }
    /**
     * Returns the stored list itself, so changes made through it show in a later toDbString.
     */
    public List<String> getMaterialPattern() { return materialPattern; }
    /**
     * Replaces the whole list; null or "" gives an empty one.
     */
    public void setMaterialPattern(String value) { materialPattern = MockupDesignInfo.toList(value); }
    public List<String> getMaterialColor() { return materialColor; }
    public void setMaterialColor(String value) { materialColor = MockupDesignInfo.toList(value); }
    public List<String> getMaterialPosterPath() { return materialPosterPath; }
    public void setMaterialPosterPath(String value) { materialPosterPath = MockupDesignInfo.toList(value); }
    public List<String> getMaterialPosterId() { return materialPosterId; }
    public void setMaterialPosterId(String value) { materialPosterId = MockupDesignInfo.toList(value); }
    public void setStickerList(ArrayList<StickerPropertyModel> stickerList) { this.stickerList = stickerList; }
    public void setStickerTextInfos(ArrayList<StickerTextInfo> stickerTextInfos) { this.stickerTextInfos = stickerTextInfos; }

    /** Joins a list with "&&" for its column, the inverse of the setters. */
    public String toDbString(List<String> values) {
        // An empty list joins to "", which toList reads back as an empty list. An element that
        // itself contains "&&" splits into two on reading, and trailing empty elements are dropped
        // by String.split.
        return android.text.TextUtils.join("&&", values);
    }
}
