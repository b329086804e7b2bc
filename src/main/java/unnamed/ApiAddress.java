package unnamed;

/**
 * One API line of the API selection screen. latencyMs is -2 while its test is running, -1 when the
 * line could not be reached, and otherwise the time of the test request in milliseconds. name is
 * the server's name from the test answer, or null.
 */
public final class ApiAddress {
    public final String address;
    public int latencyMs = -2;
    public String name;

    public ApiAddress(String address) {
        this.address = address;
    }
}
