package shop;

public class FlowState {

    private static int counter;
    private static boolean flag;
    private static boolean altFlag;
    private static String text = "";

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean getAltFlag() {
        return altFlag;
    }

    public static String getText() {
        return text;
    }
}
