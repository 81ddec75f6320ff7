package unnamed;

import app.Startup;

import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class ExportJob {

    private final AppContext2 context;
    private final String select;

    ExportJob(AppContext2 context, String select) {
        this.context = context;
        this.select = select;
    }

    void execute() throws ServiceException {
        TResult rows = context.query(select);
        StringBuilder csv = new StringBuilder();
        for (TObject row : rows) {
            if (csv.isEmpty()) {
                row.forEach(cell -> csv.append(cell.getKey()).append(';'));
                csv.append('\n');
            }
            row.forEach(cell -> csv.append(row.get(cell.getKey()).replace(";", ",")).append(';'));
            csv.append('\n');
        }
        String file = Startup.exportsDir + context.getCode() + "-" + System.currentTimeMillis() + ".csv";
        MyShop.writeFile(file, csv.toString());
        WidgetFactory.showMessage(file);
    }
}
