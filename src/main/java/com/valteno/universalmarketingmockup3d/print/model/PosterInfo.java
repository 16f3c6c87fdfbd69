package com.valteno.universalmarketingmockup3d.print.model;

import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.io.Serializable;
import java.util.ArrayList;

/** A saved poster (a POSTER_INFO or PRINT_POSTER_INFO row); posterName holds the saved image's path or content URI. */
public class PosterInfo implements Serializable {
    public String posterAi, posterId, posterName, posterBgPath, productId, usedArtWork, usedImages;
    public int posterBgColor, posterNumber;
    public CollageInfoModel collageModel;
    public ArrayList<StickerPropertyModel> stickerInfos;
    public ArrayList<StickerTextInfo> stickerTextInfos;

    public void setUsedArtWork(String usedArtWork) { this.usedArtWork = usedArtWork; }
    public void setUsedImages(String usedImages) { this.usedImages = usedImages; }
}
