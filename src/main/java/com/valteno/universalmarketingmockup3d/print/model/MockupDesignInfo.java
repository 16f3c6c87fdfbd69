package com.valteno.universalmarketingmockup3d.print.model;

import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/** A saved mockup design (a MOCKUP_INFO row); mockupName holds the saved image's path or content URI. */
public class MockupDesignInfo implements Serializable {
    public String mockupId, mockupName, bgColor, bgPath, bgPattern, productId, productImgDetails, landscapeFlag, bgMatrix;
    public int number;
    public ArrayList<StickerPropertyModel> stickerList;
    public ArrayList<StickerTextInfo> stickerTextInfos;
    public ArrayList<String> modelColors = new ArrayList<>(), modelPatterns = new ArrayList<>(), modelOpacities = new ArrayList<>();

    public void setModelColor(String modelColor) { modelColors = toList(modelColor); }
    public void setModelPattern(String modelPattern) { modelPatterns = toList(modelPattern); }
    public void setModelOpacity(String modelOpacity) { modelOpacities = toList(modelOpacity); }

    /** Splits a "&&"-joined column value, as the sticker columns are stored; null or "" gives an empty list. */
    public static ArrayList<String> toList(String value) {
        return value == null || value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("&&")));
    }
}
