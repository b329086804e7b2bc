package unnamed;

/**
 * Outcome of loading one page into a list: success, empty (no more items; paging stops) or error
 * with a message.
 */
public final class LoadResult {
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;

    public final int state;
    public final String message;

    private LoadResult(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public static LoadResult success() {
        return new LoadResult(SUCCESS, null);
    }

    public static LoadResult empty() {
        return new LoadResult(EMPTY, null);
    }

    public static LoadResult error(String message) {
        return new LoadResult(ERROR, message);
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isError() {
        return state == ERROR;
    }
}
