/*
 * Holds the fixed data for one navigation drawer row: the constructor sets every value and only
 * getters read it back, so a row with a different title or count has to be built as a new object.
 */
package unnamed;

/** One row of the navigation drawer: its row layout, icon, title and an optional counter. */
public class NavDrawerItem {
    private final String title;
    private final int icon;
    private final int layoutId;
    private final boolean counterVisibility;
    private final String count;

    /**
     * Nothing is checked here, so a null title or count reaches the getters unchanged.
     */
    public NavDrawerItem(String title, int icon, int layoutId, boolean counterVisibility, String count) {
        this.title = title;
        this.icon = icon;
        this.layoutId = layoutId;
        this.counterVisibility = counterVisibility;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean getCounterVisibility() {
        return counterVisibility;
    }

    public String getCount() {
        return count;
    }
}
