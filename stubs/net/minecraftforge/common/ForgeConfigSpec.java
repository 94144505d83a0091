// Stand-in for Forge's ForgeConfigSpec: a TOML config file's values, with comments, defaults and validators.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    // Writes each value the file lacks with its default and comment, then reads it, dropping list elements that fail validation
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                if (!config.contains(value.path)) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                    config.save();
                }
                // Filtered-out elements stay in the file here, and a value that is not a list
                // fails the cast. Forge instead corrects the file, writing back the filtered list
                // or the default.
                value.value = config.<List<?>>get(value.path).stream().filter(value.elementValidator).toList();
            }
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = new ConfigValue<>();
            value.path = path;
            value.comment = comment;
            value.defaultValue = defaultValue;
            value.elementValidator = elementValidator;
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private String path;
        private String comment;
        private Object defaultValue;
        private Object value;
        private Predicate<Object> elementValidator;

        public T get() {
            return (T) value;
        }
    }
}
