/*
 * Holds one navigation drawer row: an icon resource id and its title text.
 */
package app.drawer;

public class DrawerItem {
    public int iconRes;
    public String title;

    public DrawerItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
