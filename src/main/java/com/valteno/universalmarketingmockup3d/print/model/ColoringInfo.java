/*
 * Carries one saved coloring between the database and the screens that reopen it, serialized
 * whole. Its model colours and patterns arrive as "&&"-joined column text split by
 * MockupDesignInfo.toList.
 */
package com.valteno.universalmarketingmockup3d.print.model;

import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.Serializable;
import java.util.ArrayList;

/** A saved coloring (a COLORING_INFO row); coloringName holds the saved image's path or content URI. */
public class ColoringInfo implements Serializable {
    public String coloringId, coloringName, bgColor, bgPath, productId, productImgDetails, landscapeFlag, bgMatrix;
    public int number;
    public ArrayList<StickerPropertyModel> stickerList;
    public ArrayList<StickerTextInfo> stickerTextInfos;
    /**
     * Both start empty, so a row whose columns were never set still gives empty lists; each setter
     * replaces its list rather than adding to it.
     */
    public ArrayList<String> modelColors = new ArrayList<>(), modelPatterns = new ArrayList<>();

    public void setModelColor(String modelColor) { modelColors = MockupDesignInfo.toList(modelColor); }
    public void setModelPattern(String modelPattern) { modelPatterns = MockupDesignInfo.toList(modelPattern); }
}
