package shop;

public class FlowCounter {

    private static int count;

    public static int getCount() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }
}
