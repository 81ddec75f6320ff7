package tobject;

public enum ValueType {
    STRING, INT, LONG, DOUBLE, BOOL, DATE, OBJECT, TOBJECT, TRESULT
}
