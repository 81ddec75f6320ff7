package unnamed;

import shop.DetailDialog;

import tobject.TObject;

class MessageDialog extends DetailDialog {

    MessageDialog(ResultsTab2 page, String title, String text) {
        super(title, text.isEmpty() ? answers(page) : text);
    }

    private static String answers(ResultsTab2 page) {
        StringBuilder sb = new StringBuilder();
        page.state.holder.load();
        for (TObject server : page.state.holder.rows) {
            sb.append(server.get("NAME")).append(": ")
                    .append(server.isBlank("MESSAGE") ? server.getResult("RESULT").size() + " rows" : server.get("MESSAGE")).append('\n');
        }
        return sb.toString();
    }
}
