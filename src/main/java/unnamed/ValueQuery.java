package unnamed;

import tobject.TObject;

class ValueQuery {

    final String name;
    final AppContext2 context;

    ValueQuery(String name, AppContext2 context) {
        this.name = name;
        this.context = context;
    }

    TObject fetch() throws DataException {
        return context.getConfig(name);
    }
}
