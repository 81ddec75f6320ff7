package unnamed;

import tobject.TResult;

/** The rows of an events page in a preview, titled with the page's caption. */
class SummaryDialog extends shop.PreviewDialog {

    SummaryDialog(DetailPage page, String prefix, String title, TResult rows) {
        super((prefix + " " + title).trim(), rows);
    }
}
