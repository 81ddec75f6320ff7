package shop.func;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class PasswordCheck {

    public static boolean matches(String password, String stored) {
        return !stored.isEmpty() && MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
                stored.getBytes(StandardCharsets.UTF_8));
    }
}
