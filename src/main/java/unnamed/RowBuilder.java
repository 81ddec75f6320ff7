package unnamed;

import tobject.TResult;

/**
 * Takes an update of TabbedResultPanel: the path it names becomes the panel's current path ({@code currentPath}), the
 * separator chosen its separator, and the panel gets its list of rows when it has none yet.
 */
class RowBuilder {

    final TabbedResultPanel panel;
    final StringBuilder path;
    final String separator;

    RowBuilder(TabbedResultPanel panel, StringBuilder path, String separator) {
        this.panel = panel;
        this.path = path;
        this.separator = separator;
    }

    void execute() {
        panel.separator = separator;
        panel.currentPath = path.toString();
        if (panel.rows == null) {
            panel.rows = new TResult();
        }
    }
}
