package unnamed;

enum Section {
    ADMINS(NodeKind.ADMINS);

    final NodeKind kind;

    Section(NodeKind kind) {
        this.kind = kind;
    }
}
