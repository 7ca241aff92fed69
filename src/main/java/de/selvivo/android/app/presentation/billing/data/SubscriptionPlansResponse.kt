package de.selvivo.android.app.presentation.billing.data

/**
 * The answer to the subscription plans request, written from its caller (the class is not in the tree): the user's
 * eligibility type (UserEligibilityType's value), its data (the offer), and the coupon codes for a new registration
 * (campaign) and for everyone else (free trial). Their JSON names are not known; Gson reads the property names.
 */
class SubscriptionPlansResponse {
    private var type: String? = null
    private var data: Any? = null
    private var campaignCode: String? = null
    private var freeTrialCode: String? = null

    fun getType(): String? = type

    fun getData(): Any? = data

    fun getCampaignCode(): String? = campaignCode

    fun getFreeTrialCode(): String? = freeTrialCode
}
