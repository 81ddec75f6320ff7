package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

class GroupContext extends ContextHolder {

    GroupContext(AppContext2 context) {
        super(context);
    }

    void createContents(Composite parent) {
        new ServerGroupListPanel(this, parent, new String[] {"GROUP_NAME", "DESCRIPTION", "CHG_TIME", "CHG_ADMIN"});
    }
}
