// Stands in for the mention library's data-carrying span interface (shipped under the short
// package oi): a span that stands as one piece in the edit field.
package oi;

import chat.model.SpanType;

public interface BindingSpan extends SpanType {
}
