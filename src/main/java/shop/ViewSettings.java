package shop;

import tobject.TObject;

/** The view flags a request row carries (enabled, visible, primary, quiet). */
public class ViewSettings {

    public final boolean enabled;
    public final boolean visible;
    public final boolean primary;
    public final boolean quiet;

    public ViewSettings(TObject row) {
        enabled = row.getBool("enabled");
        visible = row.getBool("visible");
        primary = row.getBool("primary");
        quiet = row.getBool("quiet");
    }
}
