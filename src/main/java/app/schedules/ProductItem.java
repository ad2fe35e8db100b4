package app.schedules;

/**
 * One schedules menu entry from the "scheduleoptions" list of appconfigsetting.json: its id, its
 * title and the name of its icon drawable.
 */
public class ProductItem {
    public final String id;
    public final String title;
    public final String icon;

    public ProductItem(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
