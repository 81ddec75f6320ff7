package unnamed;

import shop.DetailDialog;

class DetailDialog3 extends DetailDialog {

    DetailDialog3(AppContext2 context) {
        super(context, context.getSettings());
    }
}
