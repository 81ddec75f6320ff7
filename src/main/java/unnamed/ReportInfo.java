package unnamed;

import tobject.TObject;
import tobject.TResult;

class ReportInfo {

    private final AppContext2 context;

    ReportInfo(TObject server) throws ServiceException {
        context = new AppContext2(server);
    }

    int getId() {
        return context.getId();
    }

    TObject loadDetails() throws ServiceException {
        return context.loadCounter(true);
    }

    TObject getStats() throws ServiceException {
        return context.loadTransfer(true);
    }

    TObject getStorage() throws ServiceException {
        return context.loadStorage(true);
    }

    TResult getOutcomes(boolean cached) throws ServiceException {
        return context.loadEvents(cached);
    }

    TResult getReasons(boolean cached) throws ServiceException {
        return context.loadRecent(cached);
    }

    TResult getTags() throws ServiceException {
        return context.loadOccupancy(true);
    }

    int computeDuration() throws ServiceException {
        return context.getStartNumber();
    }

    int computeWait() throws ServiceException {
        return context.getEndNumber();
    }

    double getMainVolume() throws ServiceException {
        return context.getBalanceA();
    }

    double getExtraVolume() throws ServiceException {
        return context.getBalanceB();
    }

    double getOtherVolume() throws ServiceException {
        return context.getBalanceC();
    }

    int countRetries(boolean cached) throws ServiceException {
        return Math.toIntExact(context.loadCount(cached, true));
    }

    int getHits() throws ServiceException {
        return Math.toIntExact(context.loadCount(true, false));
    }

    int getMisses() throws ServiceException {
        return countRetries(true) - getHits();
    }
}
