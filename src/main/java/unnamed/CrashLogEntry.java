package unnamed;

/** One stored crash log. */
public class CrashLogEntry {
    /** When it happened, in epoch ms. */
    public long time;
    public String type;
    public String message;
    public String stackTrace;
    public boolean critical;
}
