package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import app.Startup;
import app.report.Session;

import shop.BaseDialog;
import shop.BasePage;
import shop.TableOption;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class Session2 extends BaseDialog {

    private static final int INFO = IDialogConstants.CLIENT_ID + 1;
    private static String status = "";

    final TResult results = new TResult();
    TResult result = new TResult();
    TObject selectedRow = new TObject();
    String selectedValue = "";
    final String charset = "UTF-8";
    final Rights rights = new Rights(Session.getInstance().isSystemAdmin());
    private BasePage page;
    private boolean fresh;
    private com.jcraft.jsch.Session ssh;

    Session2() {
        super(Session.translate("Choose"), 1024, 600);
    }

    static String getStatus() {
        return status;
    }

    static void setStatus(String text) {
        status = text;
    }

    static String guardFlag() {
        return MyShop.getFlag();
    }

    void loadResult() {
        if (!fresh) {
            results.clearRows();
            new ResultLoader(this).run();
        }
        fresh = false;
        result = results.clone();
    }

    void release() {
        results.clearRows();
        result = new TResult();
        if (ssh != null) {
            ssh.disconnect();
        }
    }

    boolean hasSelection() {
        return open() == OK && !selectedValue.isEmpty();
    }

    com.jcraft.jsch.Session sshSession() throws JSchException {
        if (ssh == null || !ssh.isConnected()) {
            JSch jsch = new JSch();
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
            TObject server = Startup.servers.searchObj("NAME", selectedRow.get("SERVER"));
            ssh = jsch.getSession(server.get("ADMIN"), server.get("HOST"), 22);
            ssh.setPassword(server.get("PASSWORD"));
            ssh.connect(10000);
        }
        return ssh;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        ReleasePanel area = new ReleasePanel(this, parent, SWT.NONE);
        area.setLayout(WidgetFactory.createLayout(1, 5, 5));
        area.setLayoutData(new GridData(GridData.FILL_BOTH));
        new Label(area, SWT.NONE).setText(status);
        loadResult();
        fresh = true;
        ArrayList<String> columns = new ArrayList<>();
        results.first().forEach(cell -> columns.add(cell.getKey()));
        page = new ColoredTextColumn(this, area, columns.toArray(new String[0]), EnumSet.of(TableOption.NO_DETAILS));
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, INFO, Session.translate("Info"), false);
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.get().OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.get().CANCEL_LABEL, false);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        selectedRow = page.getSelectedRow();
        selectedValue = selectedRow.get("NAME");
        if (buttonId == INFO && !selectedRow.isEmpty()) {
            try {
                new InfoDialog(this).open();
            } catch (JSchException e) {
                WidgetFactory.showError(e.getMessage());
            }
            return;
        }
        super.buttonPressed(buttonId);
    }

    static final class Rights {

        final boolean systemAdmin;

        Rights(boolean systemAdmin) {
            this.systemAdmin = systemAdmin;
        }
    }
}
