/*
 * Serializes a Java value graph to JSON through an android.util.JsonWriter, acting as the context
 * that registered object and value serializers call back into. writeObject picks an encoding by
 * testing, in order, null, Number, arrays, Collection, Map, a registered ObjectSerializer, a
 * registered ValueSerializer, Enum, and finally the fallback serializer. Earlier branches win, so
 * a serializer registered for a Map or Collection class is never reached. Field and map-entry
 * writes go through add and addValue, which write the name first and then recurse into
 * writeObject.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import encoding.FieldInfo;
import encoding.ObjectSerializer;
import encoding.ObjectSerializerContext;
import encoding.SerializationException;
import encoding.Serializer;
import encoding.ValueSerializer;
import encoding.ValueSerializerContext;

public final class JsonValueWriter implements ObjectSerializerContext, ValueSerializerContext {
    /**
     * Starts true; ensureActive throws once it is false.
     */
    public boolean active = true;
    public final JsonWriter jsonWriter;
    /**
     * Both maps are looked up by the value's exact runtime class, so a subclass does not pick up
     * its parent's serializer.
     */
    public final Map objectSerializers;
    public final Map valueSerializers;
    public final ObjectSerializer fallbackSerializer;
    /**
     * When set, null field and map values are dropped together with their names instead of being
     * written as JSON null.
     */
    public final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, HashMap hashMap, HashMap hashMap2, DefaultObjectSerializer fallback, boolean z) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectSerializers = hashMap;
        this.valueSerializers = hashMap2;
        this.fallbackSerializer = fallback;
        this.ignoreNullValues = z;
    }

    @Override
    public final ObjectSerializerContext add(FieldInfo field, Object obj) throws IOException {
        String str = field.name;
        if (this.ignoreNullValues && obj == null) {
            return this;
        }
        ensureActive();
        this.jsonWriter.name(str);
        if (obj == null) {
            this.jsonWriter.nullValue();
            return this;
        }
        writeObject(obj);
        return this;
    }

    @Override
    public final ObjectSerializerContext addBoolean(FieldInfo field, boolean z) throws IOException {
        String str = field.name;
        ensureActive();
        this.jsonWriter.name(str);
        ensureActive();
        this.jsonWriter.value(z);
        return this;
    }

    @Override
    public final ObjectSerializerContext addInt(FieldInfo field, int i) throws IOException {
        String str = field.name;
        ensureActive();
        this.jsonWriter.name(str);
        ensureActive();
        this.jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectSerializerContext addLong(FieldInfo field, long j) throws IOException {
        String str = field.name;
        ensureActive();
        this.jsonWriter.name(str);
        ensureActive();
        this.jsonWriter.value(j);
        return this;
    }

    public final void ensureActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonValueWriter writeObject(Object obj) throws IOException {
        JsonWriter writer = this.jsonWriter;
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        // Numbers go straight to JsonWriter, which rejects NaN and infinities unless it is
        // lenient.
        if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string without line breaks rather than an array of
            // numbers; bytes {1, 2, 3} are written as "AQID".
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                ensureActive();
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Other arrays open a JSON array; primitive elements are written directly, while
            // Number[] and Object[] elements go back through writeObject, so null elements become
            // null.
            writer.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    writer.value(value);
                }
            } else if (obj instanceof long[]) {
                for (long value : (long[]) obj) {
                    ensureActive();
                    writer.value(value);
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    writer.value(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    writer.value(value);
                }
            } else if (obj instanceof Number[]) {
                for (Number value : (Number[]) obj) {
                    writeObject(value);
                }
            } else {
                for (Object value : (Object[]) obj) {
                    writeObject(value);
                }
            }
            writer.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) obj) {
                writeObject(item);
            }
            writer.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            writer.beginObject();
            // Map keys must be Strings; any other key type raises SerializationException naming
            // the key and its class, after the entries before it have already been written.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    addValue(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new SerializationException(e,
                            String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()));
                }
            }
            writer.endObject();
            return this;
        }
        // Values in objectSerializers must be ObjectSerializer instances or this cast fails; the
        // serializer fills an object that this method opens and closes.
        Serializer objectSerializer = (ObjectSerializer) this.objectSerializers.get(obj.getClass());
        if (objectSerializer != null) {
            writer.beginObject();
            objectSerializer.write(obj, this);
            writer.endObject();
            return this;
        }
        // A value serializer writes a bare value through writeString or writeBoolean, with no
        // surrounding object.
        Serializer valueSerializer = (ValueSerializer) this.valueSerializers.get(obj.getClass());
        if (valueSerializer != null) {
            valueSerializer.write(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            // Enums are written by constant name, so renaming a constant changes the JSON.
            String name = ((Enum) obj).name();
            ensureActive();
            writer.value(name);
            return this;
        }
        // The fallback receives this context inside a fresh object, just like a registered object
        // serializer.
        writer.beginObject();
        this.fallbackSerializer.write(obj, this);
        writer.endObject();
        return this;
    }

    /**
     * Same null rule as add, keyed by a plain string name; writeObject uses it for map entries.
     */
    public final JsonValueWriter addValue(Object obj, String name) throws IOException {
        JsonWriter writer = this.jsonWriter;
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            ensureActive();
            writer.name(name);
            return writeObject(obj);
        }
        ensureActive();
        writer.name(name);
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        return writeObject(obj);
    }

    @Override
    public final ValueSerializerContext writeBoolean(boolean z) throws IOException {
        ensureActive();
        this.jsonWriter.value(z);
        return this;
    }

    @Override
    public final ValueSerializerContext writeString(String str) throws IOException {
        ensureActive();
        this.jsonWriter.value(str);
        return this;
    }
}
