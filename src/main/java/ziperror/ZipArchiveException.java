/*
 * Unchecked wrapper for zip read and extract failures.
 */
package ziperror;

/**
 * A zip archive that cannot be read or extracted. Unchecked: ZipExtractor.unzipFile declares
 * nothing, and FileDownloadTask catches it around that call.
 */
public class ZipArchiveException extends RuntimeException {
    public ZipArchiveException(String message) {
        super(message);
    }

    /**
     * Keeps the IOException as its cause, so its message and trace stay available.
     */
    public ZipArchiveException(Throwable cause) {
        super(cause);
    }
}
