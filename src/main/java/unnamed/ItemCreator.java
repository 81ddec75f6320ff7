package unnamed;

class ItemCreator {

    private final AppContext2 context;
    private final String name;

    ItemCreator(AppContext2 context, String name) {
        this.context = context;
        this.name = name;
    }

    boolean show() {
        return new EditorPage(context, "object", context.createObject("OBJECTS").put("NAME", name)).show();
    }
}
