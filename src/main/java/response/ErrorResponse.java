package response;

/**
 * A text answer's description (written from its one implementer, LoginStatusBinding, which R8 merged with a view
 * binding and a list): its content type, limit, prefix, value and text, and whether it is read-only or multi-line.
 */
public interface ErrorResponse {
    String getContentType();

    int getLimit();

    String getPrefix();

    String getValue();

    boolean isReadOnly();

    String getText();

    boolean isMultiline();
}
