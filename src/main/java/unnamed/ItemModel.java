/*
 * A Serializable bag of public fields, so a product can be handed whole between screens. Most
 * values, price and stock among them, are kept as strings, and the yes/no switches as ints. Being
 * Serializable, every non-null field must itself be serializable, PersonalizedButtonModel,
 * DynamicButton and StockOption included, or writing the object throws NotSerializableException.
 * ImageDetailsLoader fills imageUrls and sideImages after a details request.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** A catalog product as ProductListFetcher builds it; also handed to the mockup screens. */
public class ItemModel implements Serializable {
    /**
     * Prices, stock and counts are plain strings; nothing here parses or checks them.
     */
    public String name, price, description, imageUrl, largeImage, mediumImage, smallImage, productId, discountedPrice,
            storeId, stock, shipping, shippingType, country, category, validTill, tnc, codOption, storePickup,
            totalPerson, optionId, optionName, dealsDone, dealsMissed;
    /**
     * Set only by the long constructor; zero otherwise.
     */
    public int quantity;
    public boolean selected;
    public float rating;
    public String date, recommended, prebooking, subcat, posterId, sourceName, imageCoordinates;
    /**
     * Null until set; ImageDetailsLoader replaces imageUrls with a new list on each successful
     * answer.
     */
    public ArrayList<String> tags, imageUrls;
    /** 1 is landscape (AppUtils.selectLayoutMode); the catalog's landscape_flag. */
    public int layoutMode;
    /**
     * Flags held as ints; nothing here limits them to 0 or 1.
     */
    public int freeCoupon, coupleFlag, digitalDownloadFlag, bulkInquiry, isFree, isUnlocked;
    public int skipVideoAd, nonRewardAd, rewardVideoAd, fullPageAd, bannerAd;
    /**
     * These button, image and stock collections are null until something fills them.
     */
    public PersonalizedButtonModel personalizedBtnModel;
    public ArrayList<DynamicButton> allButtons, posterButtons;
    public LinkedHashMap<String, DynamicButton> materialButtons;
    /**
     * Keyed by side name, in the order the sides first arrived.
     */
    public LinkedHashMap<String, ImageDetails> sideImages;
    public ArrayList<StockOption> stockOptions;

    /**
     * Leaves every field null, zero or false, for filling through the setters one value at a time.
     */
    public ItemModel() {
    }

    /**
     * Positional, with long runs of adjacent String parameters, so arguments given in the wrong
     * order still compile; keep callers in this exact order.
     */
    public ItemModel(String name, String price, String description, String imageUrl, String largeImage, String mediumImage,
                     String smallImage, String productId, String discountedPrice, String storeId, String stock, String shipping,
                     String shippingType, String country, String category, int quantity, String validTill, boolean selected,
                     String tnc, String codOption, String storePickup, float rating, String totalPerson, String optionId,
                     String optionName, String dealsDone, String dealsMissed) {
        this.name = name; this.price = price; this.description = description; this.imageUrl = imageUrl;
        this.largeImage = largeImage; this.mediumImage = mediumImage; this.smallImage = smallImage;
        this.productId = productId; this.discountedPrice = discountedPrice; this.storeId = storeId; this.stock = stock;
        this.shipping = shipping; this.shippingType = shippingType; this.country = country; this.category = category;
        this.quantity = quantity; this.validTill = validTill; this.selected = selected; this.tnc = tnc;
        this.codOption = codOption; this.storePickup = storePickup; this.rating = rating; this.totalPerson = totalPerson;
        this.optionId = optionId; this.optionName = optionName; this.dealsDone = dealsDone; this.dealsMissed = dealsMissed;
    }

    public String getProductId() { return productId; }
    public String getImageUrl() { return imageUrl; }
    public String getPrice() { return price; }
    public String getName() { return name; }
    /**
     * Writes the same name field that getName reads.
     */
    public void setItemName(String name) { this.name = name; }
    public void setPosterId(String posterId) { this.posterId = posterId; }
    public void setDate(String date) { this.date = date; }
    public void setRecommended(String recommended) { this.recommended = recommended; }
    public void setPrebooking(String prebooking) { this.prebooking = prebooking; }
    public void setTags(ArrayList<String> tags) { this.tags = tags; }
    public void setSubcat(String subcat) { this.subcat = subcat; }
    public void setFreeCoupon(int freeCoupon) { this.freeCoupon = freeCoupon; }
    /**
     * The catalog's landscape flag is stored in layoutMode; there is no separate field for it.
     */
    public void setLandscapeFlag(int landscapeFlag) { this.layoutMode = landscapeFlag; }
}
