package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/** One personalised product button from the artwork list (PersonalizedIconLoader); stored as Gson JSON. */
public class PersonalizedButtonModel implements Serializable {
    public String productId, link, subcat, title, description;
    public String subTitle, posterRef, frontPosterRef, embroideryView, folderName, iconLink, mockupPath, productType;
    public int position, showWithInternet, categoryId;
    /** The button's sub-category ids by index ("pointers"); selectedIndex picks the current one. */
    public HashMap<Integer, Integer> subCategoryIds;
    public int selectedIndex;

    public PersonalizedButtonModel(String productId, String link, String subcat, String title, String description, int position) {
        this.productId = productId;
        this.link = link;
        this.subcat = subcat;
        this.title = title;
        this.description = description;
        this.position = position;
    }
}
