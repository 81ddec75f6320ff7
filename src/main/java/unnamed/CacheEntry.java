package unnamed;

import tobject.TObject;

class CacheEntry {

    Integer generation;
    private TObject row;
    private TObject previous;
    private long time = System.currentTimeMillis();
    private long previousTime;

    CacheEntry(TObject row, Integer generation) {
        this.row = row;
        this.generation = generation;
    }

    void update(TObject row) {
        previous = this.row;
        previousTime = time;
        this.row = row;
        time = System.currentTimeMillis();
    }

    Double firstTotal() {
        return rate("BYTES_SENT");
    }

    Double secondTotal() {
        return rate("BYTES_RECEIVED");
    }

    private Double rate(String key) {
        double seconds = (time - previousTime) / 1000.0;
        if (previous == null || seconds <= 0 || row.isBlank(key) || previous.isBlank(key)) {
            return 0.0;
        }
        return Math.max(0.0, (row.getDouble(key) - previous.getDouble(key)) / seconds);
    }
}
