// Stand-in for the Scoreloop client library, which no registry serves: receives the
// outcome of a request, on the main thread.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidReceiveResponse(RequestController controller);

	void requestControllerDidFail(RequestController controller, Exception exception);
}
