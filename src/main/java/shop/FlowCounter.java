package shop;

/** Shared counter of the option pages. */
public class FlowCounter {

    private static int count;

    public static int getCount() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }
}
