/*
 * Holds an application context per instance and a class-wide array of four result-dialog slots,
 * which every caller of the static getter and setter shares.
 */
package shop;

import unnamed.AppContext2;

public class ContextHolder {

    public final AppContext2 context;

    protected ContextHolder(final AppContext2 context) {
        this.context = context;
    }

    private static AbstractResultDialog[] slots;

    static {
        // This runs during class initialization, so the array exists before any getSlots call;
        // setSlots can replace it later with any array or null.
        if (getSlots() == null) {
            setSlots(new AbstractResultDialog[4]);
        }
    }

    public static void setSlots(AbstractResultDialog[] v) {
        ContextHolder.slots = v;
    }

    public static AbstractResultDialog[] getSlots() {
        return slots;
    }
}
