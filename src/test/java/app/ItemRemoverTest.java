package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Only the store's writes are called: its reads build TObject rows, whose string table is hidden here.
class ItemRemoverTest {

    @TempDir
    Path folder;

    private String query(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + folder.resolve("store").toAbsolutePath());
                Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            StringBuilder rows = new StringBuilder();
            while (rs.next()) {
                rows.append(rs.getString(1)).append(';');
            }
            return rows.toString();
        }
    }

    @Test
    void writesReachTheTablesTheirReadersUse() throws SQLException {
        ItemRemover store = new ItemRemover(folder.toString());
        store.record(7L, "first");
        store.record(7L, "second");
        assertEquals("7=second;", query("SELECT NAME || '=' || VAL FROM SETTINGS"));

        store.addServerMapping(3, 1);
        store.addServerMapping(3, 2);
        store.addServerMapping(4, 1);
        store.clearGroupMappings(4);
        assertEquals("3:2;", query("SELECT LIST_ID || ':' || COUNT(*) FROM ACCESS_LIST_SERVERS GROUP BY LIST_ID"));

        query("SELECT 1 FROM FINAL TABLE (INSERT INTO SERVERS (NAME) VALUES ('ONE'), ('TWO'))");
        store.send(1);
        assertEquals("TWO;", query("SELECT NAME FROM SERVERS"));
    }

    @Test
    void keepsOneDailyRowOfEachDay() throws SQLException {
        ItemRemover store = new ItemRemover(folder.toString());
        long today = LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // three cycles of today and one of yesterday add the volume's line; another server's rows are left as they are
        store.addLine(1, 1, "VOL1", 1.0, 1.0, 1.0, today);
        store.addLine(1, 1, "VOL1", 2.0, 1.0, 1.0, today + 600000);
        store.addLine(1, 1, "VOL1", 3.0, 1.0, 1.0, today + 1200000);
        store.addLine(1, 1, "VOL1", 4.0, 1.0, 1.0, today - 86400000);
        store.addLine(2, 1, "VOL1", 5.0, 1.0, 1.0, today);
        store.addLine(2, 1, "VOL1", 6.0, 1.0, 1.0, today);
        store.keepLastOfDay(1);
        assertEquals("3.0,4.0,5.0,6.0;", query("SELECT LISTAGG(AMOUNT, ',') WITHIN GROUP (ORDER BY ID) FROM LINES"));
    }

    @Test
    void theDaysExclusionOfAnAlertOutlivesTheCycle() throws SQLException {
        ItemRemover store = new ItemRemover(folder.toString());
        long today = LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        store.addAlert(1, 1, 1.0, 0.0, 0.0, 0.0, today);
        store.addAlert(1, 2, 1.0, 0.0, 0.0, 0.0, today);
        store.addAlert(1, 3, 1.0, 0.0, 0.0, 0.0, today);
        store.update(AppConstants.EXCLUDEALERTS, 1);
        store.addAlert(1, 1, 2.0, 0.0, 0.0, 0.0, today + 600000);
        store.keepLastOfDay(1);
        assertEquals("2:FALSE;3:FALSE;4:TRUE;", query("SELECT ID || ':' || EXCLUDED FROM ALERTS ORDER BY ID"));
    }
}
