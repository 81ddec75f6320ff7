package shop.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class MyShopTest {

    @Test
    void aReportDateThatDoesNotParseIsNotTakenForToday() {
        assertEquals(LocalDate.of(2026, 3, 1), MyShop.toDate("2026-03-01 10:00:00"));
        assertNull(MyShop.parseDate("01.03.2026", "yyyy-MM-dd"));
    }
}
