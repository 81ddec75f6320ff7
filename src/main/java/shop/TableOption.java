package shop;

/** Options of a table page, handed on as EnumSet<TableOption>. */
public enum TableOption {
    NO_HEADER, NO_DETAILS, NO_SORT, NO_TOOLBAR, MD5, T_CFG, T_MARKUP_ENABLED, T_NOBTNCHECKALL, T_NOMENU, T_NOREFRESHICON
}
