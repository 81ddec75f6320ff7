package app.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.Startup;

import tobject.TObject;
import tobject.TResult;

import unnamed.AppContext2;
import unnamed.ServiceException;

class DataLoader {

    private final StatsPanel owner;
    private final String command;
    private final TResult items;
    private final LinkedHashMap<Integer, List<String>> views;
    private final TResult costs = new TResult();
    private final TResult events = new TResult();
    private volatile boolean done;

    @SuppressWarnings("unchecked")
    DataLoader(StatsPanel owner, String command, String filter, TResult items, LinkedHashMap views) {
        this.owner = owner;
        this.command = command + filter;
        this.items = items;
        this.views = views;
    }

    void execute() {
        Display display = Display.getCurrent();
        Composite holder = new Composite(owner.parentComposite, SWT.NONE);
        holder.setLayout(new GridLayout());
        holder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        DotIndicator dots = new DotIndicator(holder);
        owner.parentComposite.layout(true, true);
        ServerPushSession push = new ServerPushSession();
        push.start();
        new Thread(() -> {
            try {
                for (TObject item : items) {
                    load(item);
                    display.asyncExec(() -> { if (!holder.isDisposed()) dots.advanceDots(); });
                }
            } finally {
                done = true;
                display.asyncExec(() -> { });
            }
        }, "DataLoader").start();
        while (!done) {
            if (!display.readAndDispatch()) display.sleep();
        }
        push.stop();
        holder.dispose();
        owner.parentComposite.layout(true, true);
        owner.costResults.append(costs);
        owner.eventResults.append(events);
    }

    private void load(TObject item) {
        List<String> nodes = views.getOrDefault(item.getInt("ID"), new ArrayList<>());
        int server = item.getInt("SERVER_ID");
        try {
            AppContext2 context = new AppContext2(Startup.monitor.lookup(server));
            TResult rows = context.execute(command);
            TResult found = context.loadEvents(true);
            for (TResult result : List.of(rows, found)) {
                result.filter(row -> nodes.isEmpty() || row.equalsAny("NODE_NAME", nodes));
                result.forEach(row -> row.put("SERVER_ID", server));
            }
            costs.append(rows);
            events.append(found);
        } catch (ServiceException e) {
            // a server that does not answer adds no rows
        }
    }
}
