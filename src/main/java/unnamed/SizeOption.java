package unnamed;

import java.io.Serializable;

/** A size a product comes in, with its stock and the quantity chosen of it. */
public class SizeOption implements Serializable {
    public int sizeId;
    public int productId;
    public String name;
    public int stock;
    public int quantity;

    public SizeOption(int sizeId, int productId, String name, int stock, int quantity) {
        this.sizeId = sizeId;
        this.productId = productId;
        this.name = name;
        this.stock = stock;
        this.quantity = quantity;
    }
}
