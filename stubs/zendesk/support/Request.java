// Stand-in for Zendesk's zendesk.support.Request (the Zendesk Support SDK is not served): a support ticket.
package zendesk.support;

public class Request {
}
