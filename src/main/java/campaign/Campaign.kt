package campaign

import java.io.Serializable

/**
 * A subscription campaign (offer) the billing screens hand on: the benefits screen takes it from
 * the eligibility answer and passes it to the plans screen as a navigation argument.
 */
class Campaign : Serializable
