package app.report;

import app.Startup;

import shop.DetailDialog;

import tobject.TObject;

import unnamed.AppContext2;
import unnamed.ServiceException;

class SelectedRowDialog extends DetailDialog {

    SelectedRowDialog(TObject row) throws ServiceException {
        this(new AppContext2(Startup.monitor.lookup(row.getInt("SERVER_ID"))), row);
    }

    private SelectedRowDialog(AppContext2 context, TObject row) {
        super(context, context.getObject(row.get("NODE_NAME")));
    }
}
