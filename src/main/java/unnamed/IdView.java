package unnamed;

import java.time.LocalDateTime;

import org.eclipse.swt.widgets.Composite;

import app.Startup;

import shop.BasePage;
import shop.func.MyShop;

import tobject.TResult;

class IdView {

    private final int server;

    IdView(int server) {
        this.server = server;
    }

    void build(Composite parent) {
        new BasePage(parent, new String[] {"CREATED", "TYPE", "TEXT1", "TEXT2", "TEXT3", "TEXT4"}) {
            @Override
            protected TResult getResult() {
                String since = MyShop.format(LocalDateTime.now().minusDays(30));
                TResult notes = new TResult();
                for (int type = 11; type <= 13; type++) {
                    Startup.monitor.findRecords(server, type, since).forEach(notes::add);
                }
                return notes;
            }
        };
    }
}
