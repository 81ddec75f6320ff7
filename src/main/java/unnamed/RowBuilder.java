package unnamed;

import tobject.TResult;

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
