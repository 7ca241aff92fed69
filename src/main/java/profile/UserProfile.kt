package profile

/**
 * The user's profile as UserRepository.fetchProfile answers it, written from its callers (the class is not in the
 * tree): the mediator routes by whether the user is subscribed and passes on the next payment date.
 */
class UserProfile(
    private val subscribed: Boolean = false,
    private val nextPaymentDate: String? = null
) {
    fun isSubscribed(): Boolean = subscribed

    fun nextPaymentDate(): String? = nextPaymentDate
}
