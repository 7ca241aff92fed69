// Stand-in for Zendesk's com.zendesk.service.ErrorResponse (the Zendesk Support SDK is not served).
package com.zendesk.service;

public interface ErrorResponse {
}
