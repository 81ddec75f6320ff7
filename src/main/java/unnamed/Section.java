package unnamed;

/** The parts of a server that a page shows (ItemDetailPanel: its administrators), each read from its table. */
enum Section {
    ADMINS(NodeKind.ADMINS);

    final NodeKind kind;

    Section(NodeKind kind) {
        this.kind = kind;
    }
}
