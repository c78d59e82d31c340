/*
 * Plain holder of one listed app's name and link; with no setters, only reflective mapping fills
 * the fields.
 */
package app_Start.Utility;

/**
 * One app of the more-apps list, mapped by Gson from {"name": ..., "link": ...}.
 */
public class AppInfo {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
