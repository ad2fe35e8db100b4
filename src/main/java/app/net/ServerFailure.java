package app.net;

/**
 * Adds no behavior; server failures are told apart from other ApiError types only by class.
 */
public class ServerFailure extends ApiError {
    public ServerFailure(NetworkResponse response) {
        super(response);
    }
}
