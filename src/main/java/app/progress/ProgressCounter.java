/*
 * A plain mutable holder; both fields start at 0 and nothing here changes them.
 */
package app.progress;

/**
 * Progress of one zip operation. state is 0 when ready and 1 while an extraction runs; totalWork
 * is the byte count the extraction goes through.
 */
public class ProgressCounter {
    public int state;
    public long totalWork;
}
