// Stand-in for NeoForge's ModConfigSpec, with its TOML file read and written by night-config.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    public final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Reads the file, puts each missing or invalid value back to its default, and writes every key with its comment.
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            config.load();
            values.forEach(value -> value.load(config));
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Comment and translation stay set for every later define until replaced, whereas
         * NeoForge's builder clears them after each define.
         */
        private String comment, translation;

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), new ModConfigSpec(values));
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translation) {
            this.translation = translation;
            return this;
        }

        private <T, V extends ConfigValue<T>> V define(V value, String path, T defaultValue, Function<Object, T> read) {
            value.path = path;
            value.comment = comment;
            value.translation = translation;
            value.defaultValue = value.value = defaultValue;
            value.read = read;
            values.add(value);
            return value;
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return define(new EnumValue<>(), path, defaultValue, raw -> {
                // Names must match exactly here, while NeoForge's default enum reading ignores
                // case.
                for (V constant : defaultValue.getDeclaringClass().getEnumConstants())
                    if (constant.name().equals(raw)) return constant;
                return null;
            });
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return define(new DoubleValue(), path, defaultValue, raw ->
                raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(new BooleanValue(), path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        /**
         * newElementSupplier is unused in this stub.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return define(new ConfigValue<>(), path, defaultValue, raw ->
                raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null);
        }
    }

    public static class ConfigValue<T> {
        public String translation;
        String path, comment;
        T defaultValue, value;
        // Turns what the file holds into a value, or null when the define call does not accept it.
        Function<Object, T> read;

        /**
         * Returns the default before any load, whereas NeoForge throws when a config value is read
         * before its config is loaded.
         */
        public T get() {
            return value;
        }

        /**
         * Changes only this field, whereas the real set also writes the value into the loaded
         * config.
         */
        public void set(T value) {
            this.value = value;
        }

        void load(CommentedConfig config) {
            T loaded = read.apply(config.get(path));
            value = loaded != null ? loaded : defaultValue;
            config.set(path, value instanceof Enum<?> constant ? constant.name() : value);
            config.setComment(path, " " + comment);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
