package model;

/**
 * One brand of the selector: its icons, its title and the name in its site's host.
 */
public class BrandItem {
    public final int noBorderIconResId;
    public final int titleResId;
    public final int borderIconResId;
    public final String brandName;

    public BrandItem(int noBorderIconResId, int titleResId, int borderIconResId, String brandName) {
        this.noBorderIconResId = noBorderIconResId;
        this.titleResId = titleResId;
        this.borderIconResId = borderIconResId;
        this.brandName = brandName;
    }
}
