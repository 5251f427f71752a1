// Stand-in for the Paper server API (not the real server): how a YAML file is saved.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private final FileConfiguration config;

    YamlConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        config.header = header;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copy) {
        if (copy) config.copyDefaults();
        return this;
    }
}
