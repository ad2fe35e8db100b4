package app.net;

public class ResponseFailure extends NetError {
    public ResponseFailure(NetworkResponse response) {
        super(response);
    }

    /**
     * Overrides getMessage but only returns the NetError message unchanged.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
