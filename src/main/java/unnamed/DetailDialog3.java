package unnamed;

import shop.DetailDialog;

/** The server's settings, one a line. */
class DetailDialog3 extends DetailDialog {

    DetailDialog3(AppContext2 context) {
        super(context, context.getSettings());
    }
}
