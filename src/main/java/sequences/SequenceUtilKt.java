/*
 * Wraps a Kotlin Sequence as a Java Iterable so it can drive a for-each loop, and each iterator()
 * call asks the sequence for a new iterator.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public class SequenceUtilKt extends CollectionsBase {
    public static final <T> Iterable<T> asIterable(final Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "$this$asIterable");
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) sequence.iterator();
            }
        };
    }
}
