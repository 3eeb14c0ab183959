// Stand-in support for the ad SDK stand-ins: the error they report for a request without a code id.
package adstandin;

public final class EmptyCodeId {
    public static final int CODE = 40001;
    public static final String MESSAGE = "code id is empty";

    private EmptyCodeId() {
    }
}
