/*
 * ValueSerializer that writes through the given context: as a string when kind is 0, as a boolean
 * otherwise.
 */
package app.json;

import java.io.IOException;

import encoding.ValueSerializer;
import encoding.ValueSerializerContext;

public final class TypedValueWriter implements ValueSerializer {
    public final int kind;

    public TypedValueWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object value, Object obj) throws IOException {
        // The value must match the kind, or the cast fails.
        switch (this.kind) {
            case 0:
                ((ValueSerializerContext) obj).writeString((String) value);
                return;
            default:
                ((ValueSerializerContext) obj).writeBoolean((Boolean) value);
                return;
        }
    }
}
