package de.selvivo.android.module.freetrial

/**
 * What the free trial screen shows for one view state (written from its caller,
 * FreeTrialOnDemandFragment): the user's access level it was built for, and the icon, headline,
 * subline and not-verified text the state sets. An icon of 0 means none.
 */
class FreeTrialContent(private val status: String?) {
    private var iconRes = 0
    private var headline: String? = null
    private var subline: String? = null
    private var notVerifiedText: String? = null
    private var selvivoPremium = false

    fun setIcon(iconRes: Int) {
        this.iconRes = iconRes
    }

    fun setHeadline(headline: String?) {
        this.headline = headline
    }

    fun setSubline(subline: String?) {
        this.subline = subline
    }

    fun setNotVerifiedText(notVerifiedText: String?) {
        this.notVerifiedText = notVerifiedText
    }

    /** Marks the content as the premium offer (view state 7). */
    fun setSelvivoPremium() {
        selvivoPremium = true
    }

    fun getStatus(): String? = status

    fun getIconRes(): Int = iconRes

    fun getHeadline(): String? = headline

    fun getSubline(): String? = subline

    fun getNotVerifiedText(): String? = notVerifiedText
}
