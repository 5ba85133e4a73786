package chat.model;

/**
 * Marks a span that stands as one piece in an edit field (a mention): the cursor is kept out of
 * it and a delete takes it whole.
 */
public interface SpanType {
}
