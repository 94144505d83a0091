// Stand-in for DataFixerUpper's DataResult: the result of encoding, if there is one.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
