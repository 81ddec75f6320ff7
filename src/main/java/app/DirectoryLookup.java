package app;

public class DirectoryLookup {

    // one line break form and no trailing blanks, for text shown in a multi-line field
    public static String normalize(String text) {
        return text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n').stripTrailing();
    }
}
