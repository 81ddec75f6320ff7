package unnamed;

import java.time.LocalDateTime;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import app.Startup;
import app.report.Session;

import shop.ComboField2;
import shop.ContextHolder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class ViewContext3 extends ContextHolder {
    final Model model = new Model();
    ComboField2 filterField;

    ViewContext3(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        new RefreshPanel(this, WidgetFactory.createPanel(parent, 1),
                new String[] {"VOLUME_NAME", "STGPOOL_NAME", "DEVCLASS_NAME", "ACCESS", "PCT_UTILIZED", "LAST_WRITE_DATE"},
                EnumSet.noneOf(TableOption.class));
    }

    final class Model {
        final TResult source = pools();
        LocalDateTime state = LocalDateTime.now();

        private TResult pools() {
            try {
                return context.getLocalResults().getValues("STGPOOL_NAME", "STGPOOL_NAME");
            } catch (ServiceException e) {
                return new TResult();
            }
        }

        TResult query() {
            try {
                state = LocalDateTime.now();
                return context.loadVolumes(true);
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
                return new TResult();
            }
        }

        String format(LocalDateTime time) {
            return time.format(Startup.timestampFormatter);
        }

        void put(String key, String value) {
            Session.getInstance().settings.put(context.prefix + key, value);
        }
    }
}
