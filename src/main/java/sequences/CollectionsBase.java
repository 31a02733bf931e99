package sequences;

/** Base of the sequence helper classes; SequenceUtilKt adds its functions as statics. */
public class CollectionsBase {
}
