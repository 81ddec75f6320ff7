package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemRemoverTest {

    @Test
    void keepsOneDailyRowOfEachDay(@TempDir Path dir) throws Exception {
        ItemRemover store = new ItemRemover(dir.toString());
        long today = LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // three cycles of today and one of yesterday add the volume's line; another server's rows are left as they are
        store.addLine(1, 1, "VOL1", 1.0, 1.0, 1.0, today);
        store.addLine(1, 1, "VOL1", 2.0, 1.0, 1.0, today + 600000);
        store.addLine(1, 1, "VOL1", 3.0, 1.0, 1.0, today + 1200000);
        store.addLine(1, 1, "VOL1", 4.0, 1.0, 1.0, today - 86400000);
        store.addLine(2, 1, "VOL1", 5.0, 1.0, 1.0, today);
        store.addLine(2, 1, "VOL1", 6.0, 1.0, 1.0, today);
        store.keepLastOfDay(1);
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + dir.resolve("store").toAbsolutePath());
                ResultSet rs = c.createStatement().executeQuery("SELECT LISTAGG(AMOUNT, ',') WITHIN GROUP (ORDER BY ID) FROM LINES")) {
            rs.next();
            assertEquals("3.0,4.0,5.0,6.0", rs.getString(1));
        }
    }
}
