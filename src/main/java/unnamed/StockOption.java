/*
 * Holds one product option as plain mutable fields. The short constructor covers ordinary options
 * and leaves the bulk, size-tag and shipping fields at zero or false; the long one chains to it
 * and then fills those fields. Sorting through compareTo puts the lower minimum order first and
 * breaks ties by numeric price.
 */
package unnamed;

import java.io.Serializable;

/**
 * One purchasable option of a product (a size or variant), or a bulk-order tier with its quantity
 * range, size tags and shipping costs. Options sort by minimum order, then by price.
 */
public class StockOption implements Serializable, Comparable<StockOption> {
    public String optionName;
    public String price;
    public String optionId;
    /**
     * Stock and price are kept as text. Because compareTo parses price, it has to be numeric text
     * such as "12.50", or sorting throws NumberFormatException.
     */
    public String stock;
    public boolean selected;
    public int minOrderValue, maxOrderValue;
    public int smallSizeTag, mediumSizeTag, largeSizeTag, xlSizeTag;
    public boolean bulkOrder;
    public double courierShipping, transportShipping, postalShipping;

    public StockOption(String optionName, String price, String optionId, String stock, boolean selected) {
        this.optionName = optionName;
        this.price = price;
        this.optionId = optionId;
        this.stock = stock;
        this.selected = selected;
    }

    public StockOption(String optionName, String price, String optionId, String stock, boolean selected,
                       int minOrderValue, int maxOrderValue, int smallSizeTag, int mediumSizeTag, int largeSizeTag,
                       int xlSizeTag, boolean bulkOrder, double courierShipping, double transportShipping, double postalShipping) {
        this(optionName, price, optionId, stock, selected);
        this.minOrderValue = minOrderValue;
        this.maxOrderValue = maxOrderValue;
        this.smallSizeTag = smallSizeTag;
        this.mediumSizeTag = mediumSizeTag;
        this.largeSizeTag = largeSizeTag;
        this.xlSizeTag = xlSizeTag;
        this.bulkOrder = bulkOrder;
        this.courierShipping = courierShipping;
        this.transportShipping = transportShipping;
        this.postalShipping = postalShipping;
    }

    @Override
    public int compareTo(StockOption other) {
        if (minOrderValue != other.minOrderValue) {
            return Integer.compare(minOrderValue, other.minOrderValue);
        }
        // Prices compare as numbers, not as strings. For example, two options with minimum 0
        // priced "5" and "90" sort as 5 then 90, whereas string order would put "90" first.
        return Double.compare(Double.parseDouble(price), Double.parseDouble(other.price));
    }
}
