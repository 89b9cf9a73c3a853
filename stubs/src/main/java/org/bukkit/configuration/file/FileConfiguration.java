// Stand-in for Bukkit's FileConfiguration: YAML sections as nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    /**
     * A dotted path is stored as one flat key that get cannot read back, whereas Bukkit creates
     * nested sections for it.
     */
    public void set(String path, Object value) {
        values.compute(path, (key, old) -> value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
}
