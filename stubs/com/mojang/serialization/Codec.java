// Stand-in for DataFixerUpper's Codec: here a codec only encodes, and only to JSON.
package com.mojang.serialization;

import java.util.Optional;

import com.google.gson.*;

public interface Codec<A> {
    DataResult<JsonElement> encodeStart(JsonOps ops, A input);

    static <A> Codec<A> unit(A value) {
        return (ops, input) -> new DataResult<>(Optional.of(new JsonObject()));
    }
}
