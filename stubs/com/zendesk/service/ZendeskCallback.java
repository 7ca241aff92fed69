// Stand-in for Zendesk's com.zendesk.service.ZendeskCallback (the Zendesk Support SDK is not served):
// the answer of a Zendesk request, success or error.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
