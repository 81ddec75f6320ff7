package unnamed;

import org.eclipse.rap.rwt.service.ServerPushSession;

class ColumnOwnerB {
    ServerPushSession poller;
}
