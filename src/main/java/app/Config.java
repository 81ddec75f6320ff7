package app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

import tobject.TObject;

public class Config {

    public final TObject values = new TObject();

    public Config() {
        File file = new File(Startup.workDir, "config.properties");
        if (!file.exists()) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            AppLogger.LOGGER_MAIN.write(Level.SEVERE, file + ": " + e.getMessage());
        }
        properties.stringPropertyNames().forEach(key -> values.put(key, properties.getProperty(key)));
    }

    public String getProfile() {
        return values.get("PROFILE");
    }

    public TObject getSettings() {
        return values.clone();
    }
}
