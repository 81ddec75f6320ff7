package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class EditItemDialog extends BasePage2 {

    private final TResult options;
    private final Map<String, TextField> fields = new LinkedHashMap<>();

    EditItemDialog(AppContext2 context) throws ServiceException {
        super(context);
        options = context.getConfig(false);
        setTitleText(context.getTitle());
        setResizable(true);
    }

    @Override
    protected void createControls(Composite parent) {
        ScrolledComposite scroll = new ScrolledComposite(parent, SWT.V_SCROLL);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 400;
        scroll.setLayoutData(data);
        scroll.setExpandHorizontal(true);
        scroll.setExpandVertical(true);
        Composite grid = WidgetFactory.createGrid(scroll, 2);
        scroll.setContent(grid);
        for (TObject option : options) {
            fields.put(option.get("NAME"), new TextField(grid, option.get("NAME"), option.get("VALUE"), 255));
        }
        scroll.setMinSize(grid.computeSize(-1, -1));
    }

    @Override
    protected boolean save() {
        TResult answers = new TResult();
        try {
            for (TObject option : options) {
                String value = fields.get(option.get("NAME")).getValue();
                if (!value.equals(option.get("VALUE"))) {
                    answers.merge(context.runAction("setopt " + option.get("NAME") + " " + value));
                }
            }
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
        context.invalidate(NodeKind.STATUS);
        setResult(answers);
        return true;
    }
}
