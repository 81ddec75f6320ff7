package shop;

import tobject.TObject;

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
