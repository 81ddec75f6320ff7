package app;

import java.nio.file.Files;
import java.util.logging.Level;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.engine.RWTServlet;
import org.eclipse.rap.rwt.engine.RWTServletContextListener;
import org.eclipse.rap.rwt.internal.application.ApplicationContextImpl;

import app.report.RapConfig;
import rest.server.RestServer;
import shop.func.RepeatingTask;
import tobject.TObject;
import unnamed.CollectionJob;
import unnamed.ServiceException;
import unnamed.StatusReporter;

@SuppressWarnings("restriction")
public class App {

    public static void main(String[] args) throws Exception {
        Startup.initialize();

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.setResourceBase(Files.createTempDirectory("rwt").toString());
        context.setInitParameter(ApplicationConfiguration.CONFIGURATION_PARAM, RapConfig.class.getName());
        context.addEventListener(new RWTServletContextListener());
        context.addServlet(DefaultServlet.class, "/");

        Startup.server = new Server(Integer.getInteger("http.port", 8080));
        Startup.server.setHandler(context);
        Startup.server.start();
        // RWT serves each entry point path that RapConfig registered
        for (String path : ApplicationContextImpl.getFrom(context.getServletContext()).getEntryPointManager().getServletPaths()) {
            context.addServlet(RWTServlet.class, path);
        }

        new RestServer().start();
        // every Startup.intervalMinutes minutes (the window StatusReporter reads back): each server's collection, then the status reports
        new RepeatingTask("collection", Startup.intervalMinutes * 60000, 60000) {
            @Override
            protected void doWork() {
                for (TObject server : Startup.servers) {
                    try {
                        CollectionJob job = new CollectionJob(server);
                        job.runCollection();
                        job.runReport();
                        job.runBatch();
                        job.runNotice();
                        job.runTotals();
                        Startup.monitor.keepLastOfDay(server.getInt("ID"));
                    } catch (ServiceException | RuntimeException e) {
                        AppLogger.LOGGER_COLL.write(Level.WARNING, server.get("NAME") + ": " + e);
                    }
                }
                for (TObject report : Startup.monitor.getStatusReports()) {
                    try {
                        StatusReporter reporter = new StatusReporter(report);
                        reporter.execute();
                        reporter.executeAll();
                    } catch (RuntimeException e) {
                        AppLogger.LOGGER_COLL.write(Level.WARNING, report.get("NAME") + ": " + e);
                    }
                }
            }

            @Override
            protected boolean shouldRun() {
                return true;
            }
        }.start();
        Startup.server.join();
    }
}
