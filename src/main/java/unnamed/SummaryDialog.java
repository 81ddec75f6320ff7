package unnamed;

import tobject.TResult;

class SummaryDialog extends shop.PreviewDialog {

    SummaryDialog(DetailPage page, String prefix, String title, TResult rows) {
        super((prefix + " " + title).trim(), rows);
    }
}
