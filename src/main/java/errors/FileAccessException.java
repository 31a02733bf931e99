/*
 * A checked exception that carries either a message or a wrapped cause, so callers must catch or
 * declare it.
 */
package errors;

/** Thrown by the io.util helpers when a file or stream can't be read or its path is missing. */
public class FileAccessException extends Exception {

    public FileAccessException(String message) {
        super(message);
    }

    public FileAccessException(Throwable cause) {
        super(cause);
    }
}
