package unnamed;

/** Defines the object of that name on the server, in a form with the columns of the server's objects. */
class ItemCreator {

    private final AppContext2 context;
    private final String name;

    ItemCreator(AppContext2 context, String name) {
        this.context = context;
        this.name = name;
    }

    /** True when the object was defined. */
    boolean show() {
        return new EditorPage(context, "object", context.createObject("OBJECTS").put("NAME", name)).show();
    }
}
