/*
 * BaseRequest.run calls exactly one of these three methods per request and then returns.
 */
package com.alvira.datingapp.network.response;

import java.util.List;

/**
 * Outcome of a backend request, called on the request's worker thread: the parsed result, the
 * backend's error codes (ErrorCodes.errorNumber values), or a failure to reach or read the backend.
 * Java, so that listeners may declare the codes and the exception with the nullability they need.
 */
public interface ResponseListener<T> {
    void onFinish(T object);

    /**
     * The codes arrive as Integers, for example [5, 7], so match them against
     * ErrorCodes.errorNumber.
     */
    void onBackendError(List<?> errorCodes);

    void onRequestError(Exception e);
}
