// Stand-in for the Paper server API (not the real server): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        // Nothing is checked here, whereas Bukkit rejects a plugin.yml lacking name, version or
        // main.
        this.yaml = new Yaml().load(stream);
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.yaml = Map.of("name", name, "version", version, "main", main);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public Set<String> getCommands() {
        return ((Map<String, ?>) yaml.getOrDefault("commands", Map.of())).keySet();
    }
}
