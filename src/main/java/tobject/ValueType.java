package tobject;

/** The kind of value a TObject cell holds. */
public enum ValueType {
    STRING, INT, LONG, DOUBLE, BOOL, DATE, OBJECT, TOBJECT, TRESULT
}
