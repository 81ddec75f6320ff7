package unnamed;

import org.eclipse.rap.rwt.service.ServerPushSession;

/** Owner of a ResourcePanel: the server push its polling keeps open, stopped when the panel goes. */
class ColumnOwnerB {
    ServerPushSession poller;
}
