// Stand-in for DataFixerUpper's JsonOps: names JSON as what a codec writes.
package com.mojang.serialization;

public class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
