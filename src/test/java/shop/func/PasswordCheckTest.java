package shop.func;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordCheckTest {

    @Test
    void aLocalLoginChecksTheStoredHashNotTheText() {
        String stored = PasswordCheck.hash("secret");
        assertFalse(stored.contains("secret"));
        assertTrue(PasswordCheck.matches("secret", stored));
        assertFalse(PasswordCheck.matches("Secret", stored));
        assertFalse(PasswordCheck.matches("secret", "secret"));
    }
}
