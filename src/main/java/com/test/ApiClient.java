package com.test;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the speech service API: records the requests that succeeded and holds the manager
 * whose listener hears how requests end.
 */
public class ApiClient {

    public interface Listener {
        void onSuccess(ApiRequest request);

        void onError(ResponseError error);
    }

    public static class Manager {
        private final Listener listener;

        public Manager(Listener listener) {
            this.listener = listener;
        }

        public Listener getListener() {
            return listener;
        }
    }

    private final Manager manager;
    /**
     * onRequestSuccess only appends, so the list grows with every success for the client's
     * lifetime.
     */
    private final List<ApiRequest> succeeded = new ArrayList<>();

    public ApiClient(Manager manager) {
        this.manager = manager;
    }

    /**
     * Static accessors; the manager is fixed at construction.
     */
    public static Manager getManager(ApiClient client) {
        return client.manager;
    }

    public static void onRequestSuccess(ApiClient client, ApiRequest request) {
        client.succeeded.add(request);
    }
}
